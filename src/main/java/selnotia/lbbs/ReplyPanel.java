package selnotia.lbbs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import selnotia.zbzq.R;

/**
 * The post page's reply bar: the text, and the pictures picked for the reply with the server ids
 * they were uploaded under.
 */
public class ReplyPanel extends LinearLayout {
	public EditText editText;
	final List<String> selectedImages = new ArrayList<String>();
	final Map<String, String> uploadedImageIds = new LinkedHashMap<String, String>();
	private TextView imagesText;

	public ReplyPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		editText = (EditText) findViewById(R.id.reply_panel_text);
		imagesText = (TextView) findViewById(R.id.reply_panel_images);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	/** The pictures picked, as many as there are. */
	void refreshImages() {
		imagesText.setText(getContext().getString(R.string.oc_reply_images, selectedImages.size(), uploadedImageIds.size()));
	}

	void showImagePanel() {
		imagesText.setVisibility(View.VISIBLE);
	}

	void clear() {
		editText.setText("");
		selectedImages.clear();
		uploadedImageIds.clear();
		refreshImages();
		imagesText.setVisibility(View.GONE); // until a picture is picked again
	}
}
