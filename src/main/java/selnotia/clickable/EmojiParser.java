/*
 * Replaces emoji codes in text with image spans. The constructor pairs each title from the
 * emoji_titles array with the drawable at the same index in EmojiInputLayout.emojiImgs. parse
 * finds bracketed codes, strips the brackets and looks the rest up in that map. It then overlays
 * an image span and an EmojiSpan on the code.
 */
package selnotia.clickable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import selnotia.widget.EmojiInputLayout;
import selnotia.zbzq.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiParser {
	public  static String TAG="EmojiParser-TAG";
	/**
	 * Icon size as a multiple of the font size; see parse.
	 */
	public  static double scale=1.5;
	private Context context;
	private Pattern pattern;
	private String[] titles;
	public  HashMap<String, Integer> emojiMap;

	public EmojiParser(Context context) {
		this.context=context;
		this.titles=this.context.getResources().getStringArray(R.array.emoji_titles);
		emojiMap=buildEmojiMap();
		pattern=buildPattern();
	}

	private HashMap<String, Integer> buildEmojiMap() {
		HashMap<String, Integer> emojiMap=new HashMap<String, Integer>(titles.length);
		for(int i=0;i<titles.length;i++){
			// A title with no drawable at its index throws and is skipped, so the map can hold
			// fewer entries than there are titles.
			try{
				int index=EmojiInputLayout.emojiImgs[i];
				emojiMap.put(titles[i], index);
			}catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return emojiMap;
	}

	private Pattern buildPattern() {
		StringBuilder patternString = new StringBuilder(titles.length * 10);
		// Matches only "[f" followed by three digits, the first being 0 or 1, then "]", such as
		// [f012]. The titles affect only the builder's capacity, not the pattern.
		patternString.append("\\[f[0-1][0-9][0-9]\\]");
		
		return Pattern.compile(patternString.toString());
	}

	public CharSequence parse(CharSequence text, int fontSize) {
		if( text==null ) return "";
		// Example: fontSize 20 gives (int)(20*1.5+1.5) = 31 pixels square.
		int iconSize=(int)(fontSize*scale+1.5);
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = pattern.matcher(text);
		
		while(matcher!=null && matcher.find() ){
			String word=matcher.group();
			if( word.charAt(0)=='[' && word.charAt(word.length()-1)==']' ){
				word=word.substring(1,word.length()-1);
			}
			
			Integer id=emojiMap.get(word);
			if( id!=null ){
				Drawable d=this.context.getResources().getDrawable(id);
				if( d!=null ){
					d.setBounds(0, 0, iconSize, iconSize);
				}
				// Both spans cover the same code range. A code whose stripped text is not a map
				// key stays as plain text.
				builder.setSpan(new ImageSpan(d), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				builder.setSpan(
						new EmojiSpan(this), 
						matcher.start(), 
						matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
				     );
			}
		}
			
		return builder;
	}
}
