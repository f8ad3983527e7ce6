package selnotia.clickable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotia.image.BitmapCallback;
import com.selnotia.image.ImageLoader;
import com.selnotia.image.RecycledBitmapDrawable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows each [img:id] tag of a text view as the image, loaded through an ImageLoader.
 */
public class ImageTagManager {
	static final Pattern imgPattern = Pattern.compile("\\[img:([0-9]{1,20})\\]");
	int imageSize = 200;
	ImageLoader imageUtil;

	public ImageTagManager(Context context) {
		imageUtil = new ImageLoader(context, imageSize, imageSize);
	}

	public void apply(final TextView textView) {
		SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
		Matcher matcher = imgPattern.matcher(builder.toString());
		boolean changed = false;
		int maxWidth = -1;
		while (matcher.find()) {
			if (builder.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0)
				continue;
			Bitmap bitmap = imageUtil.loadImage(matcher.group(1), new BitmapCallback() {
				@Override
				public void onBitmapLoaded(Bitmap bmp) {
					refresh(textView);
				}
			});
			if (bitmap == null)
				continue;
			if (maxWidth < 0)
				maxWidth = maxWidth(textView);
			Drawable drawable = new RecycledBitmapDrawable(bitmap);
			int width = Math.min(bitmap.getWidth(), maxWidth); // no wider than the view
			drawable.setBounds(0, 0, width, bitmap.getHeight() * width / bitmap.getWidth());
			builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			changed = true;
		}
		if (changed)
			setKeepingCursor(textView, builder);
	}

	/** The widest a picture may be in the view; until the view is laid out, the screen's width, and the pictures are shown again once it is. */
	private int maxWidth(final TextView textView) {
		if (textView.getWidth() == 0) {
			textView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					v.removeOnLayoutChangeListener(this);
					v.post(new Runnable() {
						@Override
						public void run() {
							refresh(textView);
						}
					});
				}
			});
			return textView.getResources().getDisplayMetrics().widthPixels;
		}
		return textView.getWidth() - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
	}

	/** Shows the images again, from the text without its image spans. */
	public void refresh(TextView textView) {
		setKeepingCursor(textView, textView.getText().toString());
		apply(textView);
	}

	/** An edited text keeps its cursor where it was. */
	private static void setKeepingCursor(TextView textView, CharSequence text) {
		int cursor = textView.getSelectionStart();
		textView.setText(text);
		if (textView instanceof EditText && cursor >= 0)
			((EditText) textView).setSelection(Math.min(cursor, textView.length()));
	}

	public void updateEditText(EditText editText) {
		apply(editText);
		editText.setSelection(editText.getText().length());
	}
}
