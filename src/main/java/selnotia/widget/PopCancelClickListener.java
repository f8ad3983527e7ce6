package selnotia.widget;

import android.view.View;

/**
 * The recording pop-up's cancel button: the recording stops and is dropped.
 */
class PopCancelClickListener implements View.OnClickListener {
    final AudioRecordLayout layout;

    PopCancelClickListener(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.recorder.stopRecording();
        layout.dismissRecordPopWin();
        layout.listener.onReset();
    }
}
