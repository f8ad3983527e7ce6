package selnotia.widget;

import android.content.DialogInterface;

import java.io.File;

/**
 * "放弃": the recording is deleted.
 */
class GiveUpClickListener implements DialogInterface.OnClickListener {
    final AudioRecordLayout layout;

    GiveUpClickListener(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new File(layout.recorder.filePath).delete();
        layout.listener.onReset();
    }
}
