package selnotia.widget;

import android.widget.Toast;

/**
 * The composer's voice clip: a recording is uploaded (onSendResult says so), and the clip saved or
 * picked becomes the composer's.
 */
class AudioRecordListener implements AudioRecordLayout.RecordListener {
    final AudioTextRecord record;

    AudioRecordListener(AudioTextRecord record) {
        this.record = record;
    }

    @Override
    public boolean onSendResult(boolean success, String msg, long audioLen, String audioUrl) {
        return !success;
    }

    @Override
    public void onAudioResult(boolean success, String msg, String audioId, long audioLen) {
        if (success) {
            record.setAudio(record.getText(), audioId, audioLen);
        } else if (msg != null) {
            Toast.makeText(record.context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReset() {
    }
}
