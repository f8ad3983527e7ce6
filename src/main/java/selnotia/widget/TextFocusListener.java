package selnotia.widget;

import android.view.View;

/**
 * The text keeps its lines between the composer's least and most while it has the focus.
 */
class TextFocusListener implements View.OnFocusChangeListener {
    final AudioTextRecord record;

    TextFocusListener(AudioTextRecord record) {
        this.record = record;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        record.editText.setMinLines(hasFocus ? record.minLines : 1);
        record.editText.setMaxLines(record.maxLines);
    }
}
