package selnotia.widget;

import android.content.DialogInterface;

/**
 * "取消": the question closes; the recording is kept unsent.
 */
class UnsendCancelClickListener implements DialogInterface.OnClickListener {
    final AudioRecordLayout layout;

    UnsendCancelClickListener(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
