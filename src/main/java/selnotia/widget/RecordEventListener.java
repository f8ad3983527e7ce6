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
    public boolean onSendResult(boolean bFlag, String msg, long len, String path) {
        LogUtil.debug(AudioRecordLayout.TAG, "bFlag:" + bFlag + " msg:" + msg
                + " len:" + len + " path:" + path);

        if (bFlag == false)
            return true;

        return false;
    }

    @Override
    public void onAudioResult(boolean bFlag, String msg, String id, long len){
        LogUtil.debug(AudioRecordLayout.TAG, "bFlag:" + bFlag + " msg:" + msg + " audio_id:" + id) ;
    }

}
