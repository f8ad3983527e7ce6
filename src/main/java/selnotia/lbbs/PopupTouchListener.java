/*
 * Dismisses the adapter's shared popup when a touch lands outside it and clears the field;
 * returning false keeps normal touch handling.
 */
package selnotia.lbbs;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final PostReplyAdapter adapter;

	PopupTouchListener(PostReplyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
			adapter.popupWindow.dismiss();
			adapter.popupWindow = null;
		}
		return false;
	}
}
