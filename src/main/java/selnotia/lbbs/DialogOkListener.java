/*
 * Runs the reply deletion when a dialog button this listener is attached to is pressed, reaching
 * the activity through the ReplyDeleteListener holder.
 */
package selnotia.lbbs;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final LbbsPostViewActivity.ReplyDeleteListener holder;

    DialogOkListener(LbbsPostViewActivity.ReplyDeleteListener holder) {
        this.holder=holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.activity.deleteReply();
    }

}
