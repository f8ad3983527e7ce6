package selnotia.widget;

import android.view.View;

/**
 * The recording pop-up's send button: the recording stops and is sent.
 */
class PopSendClickListener implements View.OnClickListener {
    final AudioRecordLayout layout;

    PopSendClickListener(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.recorder.stopRecording();
        layout.endTime = System.currentTimeMillis();
        layout.dismissRecordPopWin();
        layout.sendAudio();
    }
}
