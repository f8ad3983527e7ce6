package selnotia.widget;

/**
 * The upload of the clip answered (RecordResultListener): its result is taken on the main thread.
 */
class RecordTimeTask implements Runnable {
    final AudioRecordLayout layout;

    RecordTimeTask(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.isSending = false;
        layout.showLoading(false);
        layout.onUploadResult();
    }
}
