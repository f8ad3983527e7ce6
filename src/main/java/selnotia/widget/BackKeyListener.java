/*
 * Closes the record's paint board when the Back key is released, and consumes that event.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final AudioTextRecord record;

    BackKeyListener(AudioTextRecord record) {
        this.record = record;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Only a key-up that was not canceled counts, so one press closes the board once. The
        // key-down returns false and goes on to the dialog's own handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP
                && !event.isCanceled()) {
            record.paintBoardDialog.close();
            return true;
        }

        return false;
    }
}
