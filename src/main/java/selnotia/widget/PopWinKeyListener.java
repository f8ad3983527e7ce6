package selnotia.widget;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key while recording asks whether to give the recording up.
 */
class PopWinKeyListener implements View.OnKeyListener {
    final AudioRecordLayout layout;

    PopWinKeyListener(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            layout.showUnsendDialog(true);
            return true;
        }
        return false;
    }
}
