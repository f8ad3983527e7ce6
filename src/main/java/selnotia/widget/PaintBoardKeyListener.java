package selnotia.widget;

/**
 * The back key closes the drawing board (as BackKeyListener does).
 */
class PaintBoardKeyListener extends BackKeyListener {

    PaintBoardKeyListener(AudioTextRecord record) {
        super(record);
    }
}
