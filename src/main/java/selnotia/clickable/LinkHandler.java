/*
 * Base for link click handlers. A registered no-argument instance acts as a prototype.
 * createHandler makes a copy bound to the clicked TextView, link info and span range, and that
 * copy handles onClick.
 */
package selnotia.clickable;

import android.view.View;
import android.widget.TextView;

import selnotia.widget.CommTextView;

public abstract class LinkHandler {
	protected static String TAG="COMM_CS";
	
	protected TextView view=null;
	protected int start=-1;
	protected int end=-1;
	protected LinkInfo info=null;
	protected boolean directVisit = false;
	
	public LinkHandler(){
		this.view=null;
		this.info=null;
		this.start=0;
		this.end=0;
	}

	public LinkHandler(TextView view,LinkInfo info,int start,int end){
		this.view=view;
		this.info=info;
		this.start=start;
		this.end=end;
		// directVisit is read only from a CommTextView and stays false for any other view type or
		// a null view.
		if (view!=null&&this.view instanceof CommTextView) {
			directVisit=((CommTextView)this.view).getDirectVisitCS();
		}
	}

	public abstract LinkHandler createHandler(TextView view,LinkInfo info,int start,int end); 
	public abstract String getTypeName();
	public abstract void onClick(View widget);
	
}
