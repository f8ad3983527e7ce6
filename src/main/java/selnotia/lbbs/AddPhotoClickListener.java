/*
 * Handles clicks on the add-photo control of LbbsPostViewActivity. If the activity's widgetGroup
 * already holds selected images, it only redraws and shows the image panel. Otherwise it opens
 * AddPhotosActivity with request code 0, so the picked photos come back through the activity's
 * result handling.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import com.ixmerel.tools.activity.AddPhotosActivity;

class AddPhotoClickListener implements View.OnClickListener {
	final LbbsPostViewActivity activity;

	AddPhotoClickListener(LbbsPostViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// 已有图片时刷新图片栏，否则跳至相册多图选择界面
		if (activity.widgetGroup.selectedImages != null && activity.widgetGroup.selectedImages.size() > 0) {
			activity.widgetGroup.refreshImages();
			activity.widgetGroup.showImagePanel();
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, AddPhotosActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
