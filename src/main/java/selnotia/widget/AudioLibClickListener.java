package selnotia.widget;

/**
 * The recording pop-up's library button: one of the user's uploaded clips instead of a new one.
 */
class AudioLibClickListener extends AudioListOpener {

    AudioLibClickListener(AudioRecordLayout layout) {
        super(layout);
    }
}
