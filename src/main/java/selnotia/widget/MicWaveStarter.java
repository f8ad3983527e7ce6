/*
 * Loads the mic wave animation from resources and starts it on the layout's wave image. Each run
 * loads a new animation instance.
 */
package selnotia.widget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import selnotia.zbzq.R;

class MicWaveStarter implements Runnable {
    final AudioRecordLayout layout;

    MicWaveStarter(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {

        Animation animation = AnimationUtils.loadAnimation(layout.getContext(),
                R.anim.record_mic_wave);

        layout.waveImage.startAnimation(animation);

    }
}
