/*
 * Image-load callback that paints the target view's background white and then lets the base class
 * display the bitmap. It then adds the bitmap to the activity's bitmaps after every completed
 * load.
 */
package selnotia.lbbs;

import android.graphics.Bitmap;
import android.view.View;

import com.ixmerel.tools.bitmap.callback.ImageLoadCallback;
import com.ixmerel.tools.bitmap.callback.LoadSource;
import com.ixmerel.tools.bitmap.config.DisplayConfig;

import selnotia.zbzq.R;

class PostImageLoadListener extends ImageLoadCallback {
	final LbbsPostViewActivity activity;

	PostImageLoadListener(LbbsPostViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(View view, String uri,
			Bitmap bitmap, DisplayConfig config, LoadSource loadSource) {
		view.setBackgroundResource(R.color.white);
		super.onImageLoaded(view, uri, bitmap, config, loadSource);
		this.activity.bitmaps.add(bitmap);
	}
}
