/*
 * EditText that runs any text it is given through the shared CsManager emoji and tag parsers
 * before display, then lets the image and audio managers decorate the view, reporting exceptions
 * to Bugly instead of crashing.
 */
package selnotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;

import selnotia.clickable.CsManager;
import selnotia.clickable.EmojiParser;

public class CommEditText extends EditText {

		
		public CommEditText(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			// Skipped in the layout editor preview, where isInEditMode is true.
			if (!isInEditMode()) {
				CsManager.init(context);
			}
		}

		public CommEditText(Context context, AttributeSet attrs) {
			super(context, attrs);
			if (!isInEditMode()) {
				CsManager.init(context);
			}
		}

		public CommEditText(Context context) {
			super(context, null);
			if (!isInEditMode()) {
				CsManager.init(context);
			}
		}
		
		@Override
		public void setText(CharSequence text, TextView.BufferType type) {
			
			try{
			EmojiParser parser = CsManager.emojiParser;
			if (parser != null) {
				text = parser.parse(text, (int) getTextSize());
			}
			
			if (CsManager.parserManager != null) {
				text = CsManager.parserManager.parse(this, text);
			}
			}catch(Exception e){
				CrashReport.postCatchedException( e );
			}
			
			super.setText(text, type);
			try{
			
			if (CsManager.imageManager != null) {
				CsManager.imageManager.apply(this);
			}
			
			if( CsManager.audioManager != null ){
				CsManager.audioManager.setTextWithImages(this);
			}
			}catch( Exception e ){
				CrashReport.postCatchedException(e);
			}
		}
		
		@Override
		 public boolean dispatchTouchEvent(MotionEvent e) {

		  boolean bRet = false;
		  
		  try{
			  bRet = super.dispatchTouchEvent( e );
		  }catch(Exception ex){
			  CrashReport.postCatchedException( ex );
		  }
		  
		  return bRet;
		 }
}
