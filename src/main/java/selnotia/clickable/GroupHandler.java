/*
 * Opens the main screen for a community link, taking the community name and kind from the link
 * text.
 */
package selnotia.clickable;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.MainActivity;

import selnotia.util.LogUtil;

public class GroupHandler extends LinkHandler {
	protected  static String typeName = "社群";

	public GroupHandler() {
		super();
	}

	public GroupHandler(TextView view, LinkInfo info, int start, int end) {
		super(view, info, start, end);
	}

	@Override
	public LinkHandler createHandler(TextView view, LinkInfo info, int start, int end) {
		return new GroupHandler(view, info, start, end);
	}

	@Override
	public String getTypeName() {
		return typeName;
	}

	@Override
	public void onClick(View widget) {
		LogUtil.debug("CSSheQun-TAG","on click!");	
		if( info!=null && view!=null ){
			Intent intent=buildIntent();
			if( intent!=null ){
				view.getContext().startActivity(intent);
			}
		}
	}
	
	public Intent buildIntent(){
		Intent ret=null;
		// Text without a dot yields null, and onClick then starts nothing.
		if( info==null || info.text==null || info.text.lastIndexOf('.')<0 ){
			
		}else{
			ret=new Intent(view.getContext(),MainActivity.class);
			// The split is at the last dot, so "a.b.c" gives name "a.b" and kind "c". desc and
			// logo are sent as empty and zero.
			int pos=info.text.lastIndexOf('.');
			String name=info.text.substring(0,pos);
			String kind=info.text.substring(pos+1,info.text.length());
			ret.putExtra("app_kind",kind);
			ret.putExtra("desc","");
			ret.putExtra("logo",0);
			ret.putExtra("name",name);			
		}
		
		return ret;
	}

}
