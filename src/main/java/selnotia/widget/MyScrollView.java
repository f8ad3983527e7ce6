package selnotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	private boolean interceptFlag = true;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Whether the view takes touches from its children to scroll. */
	public void setInterceptFlag(boolean flag) {
		this.interceptFlag = flag;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return interceptFlag && super.onInterceptTouchEvent(ev);
	}
}
