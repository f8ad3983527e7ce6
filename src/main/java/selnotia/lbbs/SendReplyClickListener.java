/*
 * Sends the text in the bottom input as a reply, or sends a logged-out user to the login screen.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.util.prefs.AppPrefs;

class SendReplyClickListener implements View.OnClickListener {

    final LbbsPostViewActivity activity;

    SendReplyClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }


    public void onClick(View view) {
        String userName = AppPrefs.getInstance().getUserName();
        if (userName != null && userName.length() > 0) {
            // While replyEnabled is false, a tap does nothing and shows no message.
            if (activity.replyEnabled) activity.sendReply(activity.widgetGroup.editText.getText().toString());
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
