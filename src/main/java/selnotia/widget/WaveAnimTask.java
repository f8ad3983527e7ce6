package selnotia.widget;

/**
 * Starts the microphone's wave while recording.
 */
class WaveAnimTask implements Runnable {
    final AudioRecordLayout layout;

    WaveAnimTask(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.isRecording) {
            new MicWaveStarter(layout).run();
        }
    }
}
