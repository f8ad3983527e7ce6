package selnotia.widget;

/**
 * The upload of the clip answered (RecordResultListener): its result is taken on the main thread.
 */
class UploadResultTask implements Runnable {
    final AudioRecordLayout layout;

    UploadResultTask(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.isSending = false;
        layout.showLoading(false);
        layout.onUploadResult();
    }
}
