/*
 * TextView with the same CsManager rendering as CommEditText but without catching errors, plus
 * web-only auto-linking and a long-click listener whenever auto-link is on. XML attributes set
 * directVisitCS and an image display mode.
 */
package selnotia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

import selnotia.attrs.Attrs;
import selnotia.clickable.CsManager;
import selnotia.clickable.EmojiParser;
import selnotia.zbzq.R;

public class CommTextView extends TextView{
	
	public static String TAG = "CommTextView-TAG";
	
	private final boolean isCustomRender = true;

	Context context = null;
	
	protected boolean directVisitCS = false, imgGoodShow = false, imgMiddleShow = false;
	protected int mode = 0;
	
	protected ArrayList<String> linkList = null;
	
	protected ArrayList<Object> tagList = null;
	
	public CommTextView(Context context) {
		this(context, null);
		
		// The two-argument constructor already calls initAttrs with null attrs, so initAttrs runs
		// twice here; the second run only repeats enableAutoLink.
		initAttrs( context ,null );
	}
	
	public CommTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initAttrs( context , attrs );
	}
	
	public CommTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initAttrs( context , attrs );
	}

	public boolean getDirectVisitCS() {
		return directVisitCS;
	}
	
	public boolean getImgGoodShow() {
		return imgGoodShow;
	}
	
	public void setImgGoodShow(boolean flag){
		
		this.imgGoodShow = flag;
	}
	
	public boolean getImgMiddleShow(){
		return imgMiddleShow;
	}
	
	public void onRefresh(){
		
		if (CsManager.imageManager != null) {
			CsManager.imageManager.refresh(this);
		}
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		// isCustomRender is a constant true, so parsing and decoration always run.
		if (isCustomRender) {
			EmojiParser parser = CsManager.emojiParser;
			if (parser != null) {
				text = parser.parse(text, (int) getTextSize());
			}
			
			if (CsManager.parserManager != null) {
				text = CsManager.parserManager.parse(this, text);
			}
		}
		
		super.setText(text, type);
		if (isCustomRender) {
			if (CsManager.imageManager != null) {
				CsManager.imageManager.apply(this);
			}
			
			if( CsManager.audioManager != null ){
				CsManager.audioManager.setTextWithImages(this);
			}
		}
		
		// Any nonzero auto-link mask, which enableAutoLink sets to web URLs, gets the long-click
		// listener on each setText.
		if( this.getAutoLinkMask() != 0 ){
			
			this.setOnLongClickListener( longClickListener );
		}
	}
	
	int autoLinkMask = 0;
	OnLongClickListener longClickListener = new CopyLongClickListener( this );
	
	public void enableAutoLink(){
		
		if( this.autoLinkMask == 0 ){
			// Saved only while the field is 0: for a mask of WEB_URLS | PHONE_NUMBERS this keeps
			// WEB_URLS; the view's own mask then becomes WEB_URLS alone.
			autoLinkMask = this.getAutoLinkMask() & (~Linkify.PHONE_NUMBERS) ;
		}
		
		this.setAutoLinkMask( Linkify.WEB_URLS );
	}
	
	void initAttrs( Context context, AttributeSet attrs  ){ 
		
		if( attrs != null ){
		    TypedArray a = context.obtainStyledAttributes( attrs, Attrs.Styleable.MyTextView );
		    directVisitCS = a.getBoolean( R.styleable.MyTextView_directVisitCS, false );
		    // This local shadows the mode field, which stays 0. Mode 1 sets imgGoodShow, 2 sets
		    // imgMiddleShow, and the -1 default for a missing attribute leaves both false.
		    int mode = a.getInt( R.styleable.MyTextView_mode, -1 );
		    imgGoodShow = (mode == 1);
		    imgMiddleShow = (mode == 2);
		    a.recycle();
		}
		
		this.context = context;
		
		this.enableAutoLink(); 
	}
}
