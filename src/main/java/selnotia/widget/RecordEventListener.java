/*
 * Record listener that only logs. A reset does nothing, and both the send result and the audio
 * result are written to the debug log under the layout's tag, with success, message, length and
 * either the path or the audio id.
 */
package selnotia.widget;

import selnotia.util.LogUtil;

class RecordEventListener implements AudioRecordLayout.RecordListener {
    final AudioRecordLayout layout;

    RecordEventListener(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onReset() {
        
    }

    // returns true only when sending failed
    @Override
    public boolean onSendResult(boolean success, String msg, long len, String path) {
        LogUtil.debug(AudioRecordLayout.TAG, "bFlag:" + success + " msg:" + msg
                + " len:" + len + " path:" + path);

        return !success;
    }

    @Override
    public void onAudioResult(boolean success, String msg, String id, long len){
        LogUtil.debug(AudioRecordLayout.TAG, "bFlag:" + success + " msg:" + msg + " audio_id:" + id) ;
    }

}
