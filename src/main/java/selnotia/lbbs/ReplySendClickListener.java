package selnotia.lbbs;

import android.view.View;

class ReplySendClickListener implements View.OnClickListener {

    final ReplyRunnable parent;

    ReplySendClickListener(ReplyRunnable parent) {
        this.parent = parent;
    }


    public void onClick(View view) {
        parent.activity.replyContent = parent.activity.progressDialog.getInputView().getText();
        parent.activity.replyAudioId = parent.activity.progressDialog.getInputView().getAudioId();
        parent.activity.replyAudioLen = parent.activity.progressDialog.getInputView().getAudioLen();
        parent.activity.sendReply(parent.activity.replyContent);
    }
}
