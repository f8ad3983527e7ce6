package selnotia.widget;

import android.view.View;

/**
 * Stops the recording and opens the user's uploaded clips; the one picked goes to the recorder's
 * listener (SelectedAudioForwarder).
 */
class AudioListOpener implements View.OnClickListener {
    final AudioRecordLayout parent;

    AudioListOpener(AudioRecordLayout parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.recorder.stopRecording();
        parent.dismissRecordPopWin();
        new UserAudioListDialog(parent.getContext()).show(new SelectedAudioForwarder(this));
    }
}
