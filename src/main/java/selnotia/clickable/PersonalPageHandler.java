/*
 * Handles links of the personal-page type. A click logs, checks for info, a bound view and an
 * Activity context, and takes no action after that. As with the other handlers, the registered
 * instance is a prototype that createHandler copies per click.
 */
package selnotia.clickable;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import selnotia.util.LogUtil;

public class PersonalPageHandler extends LinkHandler{
	protected  static String typeName = "个人主页";
	
	public PersonalPageHandler() {
		super();
	}
	
	public PersonalPageHandler(TextView view, LinkInfo info, int start, int end) {
		super(view, info, start, end);
	}
	
	@Override
	public LinkHandler createHandler(TextView view, LinkInfo info, int start, int end) {
		return new PersonalPageHandler(view, info, start, end);
	}


	@Override
	public String getTypeName() {
		return typeName;
	}
	
	@Override
	public void onClick(View widget) {
		LogUtil.debug("CSUserPage-TAG","into onClick!");		
		if( info!=null && view!=null && view.getContext() instanceof Activity ){
			
		}
	}

}
