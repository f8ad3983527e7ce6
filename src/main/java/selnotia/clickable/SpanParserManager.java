/*
 * Turns link markup in text into clickable spans. Handlers register under their type names. parse
 * finds each link with LinkParser and picks the handler for its type, or the unknown-type one. It
 * covers the match with a click span and a smaller font size. On a click, the span asks the
 * prototype handler for a fresh copy bound to the view, info and range, and passes the click to
 * it.
 */
package selnotia.clickable;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import selnotia.util.LogUtil;

import java.util.HashMap;
import java.util.regex.Pattern;

public class SpanParserManager {
	public static String TAG="CSParserManager-TAG";
	Pattern pattern=null;
	HashMap<String,LinkHandler> handlers=new HashMap<String, LinkHandler>();
	
	public SpanParserManager(Context context){
		this.context=context;
		pattern=LinkParser.getPattern();
	}
	
	private Context context;
	
	public boolean register(LinkHandler handler){
		if( handler==null ) return false;
		
		// A later handler with the same type name replaces the earlier one.
		handlers.put(handler.getTypeName(), handler);
		
		return true;
	}
	
	class HandlerClickSpan extends ClickableSpan {
		TextView view=null;
		int start=0;
		int end=0;
		LinkInfo info=null;
		LinkHandler handler=null;

		public HandlerClickSpan(TextView view,LinkHandler handler,LinkInfo info,int start,int end) {
			super();
			this.view=view;
			this.handler=handler;
			this.info=info;
			this.start=start;
			this.end=end;
		}

		@Override
		public void onClick(View widget) {
			LogUtil.debug(TAG, "is click! info:"+info+"\t"+handler);
			// Each click makes a new handler, so per-instance state such as a cached dialog or
			// popup does not carry over between clicks.
			LinkHandler clicked=handler.createHandler(view, info, start, end); 
			clicked.onClick(widget);
		}
		
	}


	public CharSequence parse(TextView view,CharSequence cs){
		if( view==null || cs==null ) return "";
		String content=cs.toString();
		
		SpannableStringBuilder style=new SpannableStringBuilder(cs);
		LinkParser.LinkMatcher matcher=LinkParser.LinkMatcher.create(content);
		
		while( matcher!=null && matcher.find() ){
			String match=matcher.group();
			LinkInfo info=new LinkInfo();
			// Matches that LinkParser.parse rejects are left as plain text.
			if( LinkParser.parse(match,info) ){
				LinkHandler handler=handlers.get(info.type);
				if( handler==null ){
					// Falls back to the handler registered under UnknownHandler's type name.
					handler=handlers.get(UnknownHandler.typeName);
				}
				style.setSpan(
						new HandlerClickSpan(view,handler,info,matcher.start(),matcher.end()), 
						matcher.start(), 
						matcher.end(), 
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
					);
				
				style.setSpan(
						new AbsoluteSizeSpan(
								(int)(view.getTextSize() / 6.0f*5.0f+0.5)),
							matcher.start(),
							matcher.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
					);
			}
			
		}
		

		return style;
	}

}
