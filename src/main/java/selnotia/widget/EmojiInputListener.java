package selnotia.widget;

/**
 * An emoji picked goes into the composer's text where the cursor is.
 */
class EmojiInputListener implements EmojiInputLayout.EmojiListener {
    final AudioTextRecord record;

    EmojiInputListener(AudioTextRecord record) {
        this.record = record;
    }

    @Override
    public void onEmojiSelected(String emoji) {
        record.insertText(emoji);
    }
}
