/*
 * Handles links of the common-function type. A click logs, checks for info, a bound view and an
 * Activity context, and takes no action after that.
 */
package selnotia.clickable;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import selnotia.util.LogUtil;

public class CommFuncHandler extends LinkHandler {
	protected  static String typeName = "常用功能";
	

	public CommFuncHandler() {
		super();
	}

	public CommFuncHandler(TextView view, LinkInfo info, int start, int end) {
		super(view, info, start, end);
	}

	@Override
	public LinkHandler createHandler(TextView view, LinkInfo info, int start, int end) {
		return new CommFuncHandler(view, info, start, end);
	}

	@Override
	public String getTypeName() {
		return typeName;
	}

	@Override
	public void onClick(View widget) {
		LogUtil.debug("CSCommFunc-TAG","into onClick!");	
		if( info!=null && view!=null && view.getContext() instanceof Activity ){
		}
	}

}
