/*
 * Turns each audio tag of the form [yy:digits:digits] in a TextView's text into a rendered audio
 * player picture that opens a playback dialog when tapped. applyAudioSpans drives the work. It
 * fits the shared ImageLoader to the view's context and size, finds tags with the compiled
 * pattern, takes each picture from the loader's cache or renders one with createAudioBitmap, and
 * lays an image span and a click span over the tag. buildAudioTag produces the tag text that this
 * parsing later reads back.
 */
package selnotia.clickable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotia.AudioPlayLayout;
import com.selnotia.image.ImgUtil;
import com.selnotia.image.ImageLoader;
import com.selnotia.image.RecycledBitmapDrawable;

import selnotia.util.LogUtil;
import selnotia.util.ScreenUtil;
import selnotia.util.StringUtil;
import selnotia.widget.AudioPlayDialog;
import selnotia.zbzq.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudioTagManager {
	public static String TAG = "YYImageParser-TAG";
	public static double minScale = 1.0;
	public static double maxScale = 1.6;
	
	/**
	 * Replaced by prepareImageUtil whenever its context or target size no longer matches the view
	 * being processed.
	 */
	ImageLoader imageUtil = null;
	Bitmap defaultBitmap = null;
	
	private Pattern tagPattern;
	/**
	 * Views currently inside applyAudioSpans; only the presence of a key matters, the empty string
	 * value is never read.
	 */
	HashMap<TextView, String> loadingViews = new HashMap<TextView, String>();
    private Context context;
    
    /**
     * Base size in pixels: the constructor builds the loader at 200, while prepareForView asks for
     * twice this, 400.
     */
    int imageSize = 200;

	public AudioTagManager(Context context){
		this.context = context;
		
		imageUtil = new ImageLoader(context, imageSize, imageSize);
		tagPattern = compileTagPattern();
	}

	private Pattern compileTagPattern() {
		StringBuilder tagBuilder = new StringBuilder(100);
	 	
		// Matches for example [yy:42:30]: an id and a duration of 1 to 15 digits each, so
		// Long.parseLong on the duration cannot overflow.
		tagBuilder.append("\\[yy:[0-9]{1,15}:[0-9]{1,15}\\]");
		
		return Pattern.compile(tagBuilder.toString());
	}
	
    void prepareImageUtil(Context c, int maxW) {
    	// Rebuilds the loader when there is none, when its target size differs from maxW, or when
    	// it belongs to another context. A loader offered by a CacheProvider context is reused
    	// only when the field is null. A newly built loader gets the attachment placeholder as its
    	// default bitmap.
    	if (imageUtil == null || imageUtil.targetSize != maxW || !imageUtil.getContext().equals(c)) {
    		if (imageUtil == null && c instanceof ImgUtil.CacheProvider) {
    			imageUtil = (ImageLoader) ((ImgUtil.CacheProvider)c).getExistedImgUtil(maxW, maxW);
    			
    			if (imageUtil != null) {
    				return;
    			}
    		}
    		
    		LogUtil.debug(TAG, "create new imgUtil-w:" + maxW);
    		
    		imageUtil = new ImageLoader(c, maxW, maxW);
			
    		defaultBitmap = imageUtil.loadResourceBitmap(R.drawable.attach_img_new);
    		imageUtil.defaultBitmap = defaultBitmap;
			imageUtil.defaultResId = R.drawable.attach_img_new;
    	}
    }

    void prepareForView(TextView textView) {
    	prepareImageUtil(textView.getContext(), imageSize * 2);
    }
    
	public void setTextWithImages(TextView textView) {
		applyAudioSpans(textView, true);
	}
	
	/**
	 * Builds the text that applyAudioSpans parses, e.g. ("42", 30) gives [yy:42:30]; returns an
	 * empty string when StringUtil rejects the id.
	 */
	public static String buildAudioTag(String version_id, long duration) {
		if (!StringUtil.isBigInteger(version_id))
			return "";
		
		return "[yy:" + version_id + ":" + duration + "]";
	}
	
	//载入AudioPlay 显示 图片
	protected Bitmap createAudioBitmap(TextView textView, String audio_id, long duration) {
		// Renders a player layout offscreen into a bitmap and caches it under audioPlay:<id>, the
		// key applyAudioSpans looks up first. It returns the cached bitmap if the soft reference
		// still holds it, otherwise the freshly rendered one.
		AudioPlayLayout audioLayout = new AudioPlayLayout(textView.getContext());
		
		audioLayout.setShareVisible(true);
		if (audioLayout.getLayoutParams() != null)
			audioLayout.getLayoutParams().width = 300;
		
		audioLayout.setAudio(audio_id, duration);
		
		Bitmap bitmap = ScreenUtil.convertViewToBitmap(audioLayout);
		SoftReference<Bitmap> bRef = imageUtil.cacheBitmap("audioPlay:" + audio_id, bitmap);
		if (bRef != null)
			return bRef.get();
		
		return bitmap;
	}

	/**
	 * Replaces each [yy:id:duration] tag in the view's text with a clickable
	 * audio player image.
	 *
	 * @param placeImages 
	 *            - not used.
	 */
	protected void applyAudioSpans(final TextView textView, boolean placeImages) {
		// The entry added below is removed at the end, so this only blocks a nested call for the
		// same view while one is running.
		if (textView == null || loadingViews.get(textView) != null) {
			return;
		}
		
		loadingViews.put(textView, "");
		
		prepareForView(textView);
		
		SpannableStringBuilder strBuilder = new SpannableStringBuilder(textView.getText());
		Matcher matcher = tagPattern.matcher(textView.getText().toString());

		
		while (matcher != null && matcher.find()) {
			// A range already carrying an ImageSpan was converted by an earlier call and is left
			// alone, so repeated calls do not stack spans.
			ImageSpan[] spans = strBuilder.getSpans(matcher.start(), matcher.end(), ImageSpan.class);
			if (spans != null && spans.length > 0) {
				continue;
			}
			
			final String tag = matcher.group();

			// Drops the leading "[yy:" (four characters) and the closing bracket: [yy:42:30]
			// becomes 42:30, which splits into id 42 and duration 30.
			String time_len_str = tag.substring("yy:".length()+1, tag.length() - 1);
			String[] time_len_arr = time_len_str.split(":");
			
			if (time_len_arr.length != 2)
				continue;
			
			String audio_id = time_len_arr[0];
			long duration = Long.parseLong(time_len_arr[1]);
						
			Bitmap bitmap = null;
			
			bitmap = imageUtil.getCachedBitmap("audioPlay:" + audio_id);
			if (bitmap == null) {
				bitmap = createAudioBitmap(textView, audio_id, duration);
			}

			if (bitmap != null) {
				Drawable drawable = new RecycledBitmapDrawable(bitmap);
				
				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				// The image and click spans cover the same range, so the tag text is drawn as the
				// picture and a tap on it opens the dialog.
				strBuilder.setSpan(new ImageSpan(drawable), matcher.start(),
						matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				strBuilder.setSpan(new AudioClickSpan(textView, audio_id, duration), matcher.start(), matcher.end(), 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		// Without LinkMovementMethod the TextView does not pass taps on to ClickableSpan.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(strBuilder);

		// Replacing the text resets an EditText's cursor, so it is put back at the end.
		if (textView instanceof EditText && textView.getText() != null)
			((EditText) textView).setSelection(textView.getText().length());
		
		loadingViews.remove(textView);
	}
	
    class AudioClickSpan extends ClickableSpan {

    	TextView textView = null;
    	String audio_id = "0";
    	long duration = 0;
    	
        public AudioClickSpan(TextView textView, String audio_id, long duration) {
        	this.textView = textView;
        	this.audio_id = audio_id;
        	this.duration = duration;
        }

        @Override
        public void onClick(View widget) {
        	(new AudioPlayDialog(textView.getContext(), audio_id, duration)).show();
        }
    }
}
