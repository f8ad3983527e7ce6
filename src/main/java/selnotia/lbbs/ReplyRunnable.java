/*
 * Opens the reply dialog pre-filled with the saved draft text and audio, wires its send button to
 * ReplySendClickListener and records dialogId 1.
 */
package selnotia.lbbs;

class ReplyRunnable implements Runnable {

    final LbbsPostViewActivity activity;

    ReplyRunnable(LbbsPostViewActivity activity) {
        this.activity = activity;
    }


public void run() {
    activity.buildReplyDialog("post_reply",
            activity.replyAudioId,activity.replyAudioLen, activity.replyContent)
      .setTitle("参与该话题")
      .setButtonText("发言", 1, new ReplySendClickListener(this));

    activity.dialogId = 1;
}
}
