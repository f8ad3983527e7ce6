package selnotia.widget;

import android.view.View;

/**
 * Takes the voice clip off the composer.
 */
class DelClickListener implements View.OnClickListener {
    final AudioTextRecord record;

    DelClickListener(AudioTextRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        record.setAudio(record.getText(), null, 0);
    }
}
