package selnotia.widget;

import android.content.DialogInterface;

/**
 * "发送": the recording stopped by the back key is sent after all.
 */
class UnsendSendClickListener implements DialogInterface.OnClickListener {
    final AudioRecordLayout layout;

    UnsendSendClickListener(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        layout.sendAudio();
    }
}
