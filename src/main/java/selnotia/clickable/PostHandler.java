/*
 * Opens the post view for a post link, passing the link id as post_id and its text as subject.
 * createInfo builds post-type LinkInfo from a url and a post id.
 */
package selnotia.clickable;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.util.LogUtil;

public class PostHandler extends LinkHandler {
	protected  static String typeName = "话说";
	

	public PostHandler() {
		super();
	}

	public PostHandler(TextView view, LinkInfo info, int start, int end) {
		super(view, info, start, end);
	}

	@Override
	public LinkHandler createHandler(TextView view, LinkInfo info, int start, int end) {
		return new PostHandler(view, info, start, end);
	}

	@Override
	public String getTypeName() {
		return typeName;
	}

	@Override
	public void onClick(View widget) {
		LogUtil.debug("CSPost-TAG","into onClick!");
		if( info!=null && view!=null ){
			Context context=view.getContext();
			// Steps to the parent activity at most twice while the context is a post view, so a
			// post view nested in another post view resolves to the outer host.
			if (context instanceof LbbsPostViewActivity) {
				context = ((LbbsPostViewActivity) context).getParent();
		    }
			
			if( context instanceof LbbsPostViewActivity ){
				context=((LbbsPostViewActivity) context).getParent();
			}
			if( context == null ){ // a post page of no parent starts the post itself
				context=view.getContext();
			}
			// Both branches send the same extras. info is already known to be non-null here, and
			// startActivity is called on the view's own context rather than the resolved one.
			if(directVisit){
				Intent intent=new Intent(context,LbbsPostViewActivity.class);
				intent.putExtra("post_id", info.id);
				intent.putExtra("subject",info.text);		
				view.getContext().startActivity(intent);
			}else{
				Log.e("---------", "post");
				Intent intent=new Intent(context,LbbsPostViewActivity.class);
				intent.putExtra("post_id", info!=null?info.id:"0");
				intent.putExtra("subject", info!=null?info.text:"");
				view.getContext().startActivity(intent);
			}
		}
	}

	/**
	 * The post id becomes the LinkInfo content, tagged with this type name, which is the key this
	 * handler is registered under.
	 */
	public static LinkInfo createInfo(String url, String postId) {
		return new LinkInfo(typeName, url, postId);
	}

}
