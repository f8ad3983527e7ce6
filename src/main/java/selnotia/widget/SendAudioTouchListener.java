package selnotia.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the record button starts recording; the recording pop-up then sends or cancels it.
 */
class SendAudioTouchListener implements View.OnTouchListener {
    final AudioRecordLayout layout;

    SendAudioTouchListener(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !layout.isRecording) {
            layout.isRecording = true;
            layout.initRecordPopWin();
            layout.startRecording();
        }
        return true;
    }
}
