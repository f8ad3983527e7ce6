/*
 * Opens the personal main screen for a private-message link, passing the link id as uid and its
 * text as name.
 */
package selnotia.clickable;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.PersonalMainActivity;

import selnotia.util.LogUtil;

public class UserMsgHandler extends LinkHandler {
	protected  static String typeName = "私信";

	public UserMsgHandler() {
		super();
	}

	public UserMsgHandler(TextView view, LinkInfo info, int start, int end) {
		super(view, info, start, end);
	}

	@Override
	public LinkHandler createHandler(TextView view, LinkInfo info, int start, int end) {
		return new UserMsgHandler(view, info, start, end);
	}

	@Override
	public String getTypeName() {
		return typeName;
	}

	@Override
	public void onClick(View widget) {
		LogUtil.debug("CSUserMsg-TAG","into onClick!");	
		// Unlike several other handlers, this one needs no Activity context. startActivity runs on
		// whatever context the view has.
		if( info!=null && view!=null ){
			Intent intent=new Intent(view.getContext(),PersonalMainActivity.class);
			intent.putExtra("uid", info.id);
			intent.putExtra("name", info.text);
			view.getContext().startActivity(intent);
		}
	}

}
