/*
 * Opens the section screen for a channel link, passing the link's id and text as the section kind
 * id and name.
 */
package selnotia.clickable;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.SectionMainActivity;

import selnotia.util.LogUtil;

public class ChannelHandler extends LinkHandler {
	protected  static String typeName = "频道";

	public ChannelHandler() {
		super();
	}

	public ChannelHandler(TextView view, LinkInfo info, int start, int end) {
		super(view, info, start, end);
	}

	@Override
	public LinkHandler createHandler(TextView view, LinkInfo info, int start, int end) {
		return new ChannelHandler(view, info, start, end);
	}

	@Override
	public String getTypeName() {
		return typeName;
	}

	@Override
	public void onClick(View widget) {
		LogUtil.debug("CSPindao-TAG","on click!");		
		// Both info and view must be set. The no-argument prototype registered in CsManager has
		// neither, so only copies made by createHandler act on a click.
		if( info!=null && view!=null ){
			Intent intent=new Intent();
			intent.putExtra("from", "lbbs_post_view_activity");
			intent.putExtra("kind_id", info.id);
			intent.putExtra("kind_name",info.text);
			intent.setClass(view.getContext(), SectionMainActivity.class);
			view.getContext().startActivity(intent);
		}
	}

}
