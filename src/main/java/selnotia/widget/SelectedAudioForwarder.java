package selnotia.widget;

class SelectedAudioForwarder implements UserAudioListDialog.OnAudioSelectedListener {
    final AudioListOpener owner;

    SelectedAudioForwarder(AudioListOpener fmt) {
        owner = fmt;
    }

    @Override
    public void onResult(boolean bFlag, String msg, String id, long len) {

        if (owner.parent.listener != null)
            owner.parent.listener.onAudioResult(bFlag, msg, id, len);

    }

}
