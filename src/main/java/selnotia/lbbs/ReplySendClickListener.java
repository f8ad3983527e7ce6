/*
 * Sends the reply typed in the dialog's record view.
 */
package selnotia.lbbs;

import android.view.View;

class ReplySendClickListener implements View.OnClickListener {

    final ReplyRunnable parent;

    ReplySendClickListener(ReplyRunnable parent) {
        this.parent = parent;
    }


    public void onClick(View view) {
        // Storing the text and audio on the activity keeps the draft, so ReplyRunnable can refill
        // a rebuilt dialog with it.
        parent.activity.replyContent = parent.activity.progressDialog.getRecordView().getText();
        parent.activity.replyAudioId = parent.activity.progressDialog.getRecordView().getAudioId();
        parent.activity.replyAudioLen = parent.activity.progressDialog.getRecordView().getAudioLen();
        parent.activity.sendReply(parent.activity.replyContent);
    }
}
