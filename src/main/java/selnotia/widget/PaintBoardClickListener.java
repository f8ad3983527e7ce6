package selnotia.widget;

import android.view.View;

/**
 * Opens the drawing board.
 */
class PaintBoardClickListener implements View.OnClickListener {
    final AudioTextRecord record;

    PaintBoardClickListener(AudioTextRecord record) {
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        record.showPaintBoard();
    }
}
