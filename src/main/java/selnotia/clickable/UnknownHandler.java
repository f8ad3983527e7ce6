/*
 * Handles links whose type has no registered handler. With info, a bound view and an Activity
 * context, a click shows a PopupHelper popup built from the link info.
 */
package selnotia.clickable;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import selnotia.util.LogUtil;
import selnotia.widget.PopupHelper;

public class UnknownHandler extends LinkHandler {
	protected  static String typeName = "unkown";

	PopupHelper helper=null;
	
	public UnknownHandler() {
		super();
	}

	public UnknownHandler(TextView view, LinkInfo info, int start, int end) {
		super(view, info, start, end);
	}

	@Override
	public LinkHandler createHandler(TextView view, LinkInfo info, int start, int end) {
		return new UnknownHandler(view, info, start, end);
	}

	@Override
	public String getTypeName() {
		return typeName;
	}

	@Override
	public void onClick(View widget) {
		LogUtil.debug("CSUnkown-TAG","into onClick!");	
		if( info!=null && view!=null && view.getContext() instanceof Activity ){
			// The helper is cached on this instance. When clicks come through SpanParserManager's
			// click span, each click makes a new instance and so builds a new helper.
			if( helper==null )
				helper=new PopupHelper(view.getContext(),info);
			
			helper.showPopup();
		}
	}

}
