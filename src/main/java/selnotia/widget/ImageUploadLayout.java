package selnotia.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The image upload panel. While its page is paused, a finished upload's result waits; it is
 * delivered when the page resumes.
 */
public class ImageUploadLayout extends LinearLayout {
	public String TAG = "ImageUploadLayout-TAG";

	Handler handler = new Handler();
	Runnable runnable = null;
	boolean paused = false;

	public ImageUploadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void pause() {
		paused = true;
		if (runnable != null)
			handler.removeCallbacks(runnable);
	}

	public void resume() {
		paused = false;
		if (runnable != null)
			handler.post(runnable);
	}
}
