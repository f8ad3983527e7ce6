package selnotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import selnotia.zbzq.R;

/**
 * The emoji button: it opens a grid of emoji and hands the one chosen, as "[f000]", to its listener.
 */
public class EmojiInputLayout extends LinearLayout {
	public static String tag = "EmojiInputLayout-TAG";

	/** The emoji images, in the order of R.array.emoji_titles. */
	public static int[] emojiImgs = {R.drawable.emoji_f000, R.drawable.emoji_f001, R.drawable.emoji_f002, R.drawable.emoji_f003};

	public interface EmojiListener {
		void onEmojiSelected(String emoji);
	}

	String[] emojiTitles = null;
	Context context = null;
	EmojiListener mListener = new EmojiLogListener(this);
	MyAlertDialog emojiDialog = null;

	public EmojiInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		ImageView button = new ImageView(context);
		button.setImageResource(emojiImgs[0]);
		addView(button);
		setOnClickListener(new EmojiOpenListener(this));
	}

	public void setListener(EmojiListener listener) {
		this.mListener = listener;
	}

	void initAudioPopWin() {
		if (emojiDialog != null)
			return;
		GridView grid = new GridView(context);
		grid.setNumColumns(6);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return Math.min(emojiTitles.length, emojiImgs.length);
			}

			@Override
			public Object getItem(int position) {
				return emojiTitles[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
				view.setImageResource(emojiImgs[position]);
				return view;
			}
		});
		grid.setOnItemClickListener(new EmojiItemClickListener(this));
		grid.setOnKeyListener(new EmojiBackKeyListener(this));
		emojiDialog = MyAlertDialog.create(context);
		emojiDialog.setCustomView(grid);
		emojiDialog.setButtonText(context.getString(R.string.oc_cancel), 2, new EmojiDialogDismissListener(this));
	}

	void showPopWin(boolean show) {
		if (emojiDialog == null)
			return;
		if (show)
			emojiDialog.show();
		else
			emojiDialog.close();
	}
}
