/*
 * Hands a chosen audio's result, unchanged, from the list dialog to the opener's parent listener.
 * It is skipped when that listener is null.
 */
package selnotia.widget;

class SelectedAudioForwarder implements UserAudioListDialog.OnAudioSelectedListener {
    final AudioListOpener owner;

    SelectedAudioForwarder(AudioListOpener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean ok, String msg, String id, long len) {

        if (owner.parent.listener != null)
            owner.parent.listener.onAudioResult(ok, msg, id, len);

    }

}
