package selnotia.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.audio.AudioLoadListener;
import selnotia.audio.AudioNetUtil;
import selnotia.clickable.LinkInfo;
import selnotia.util.LogUtil;

/**
 * Plays one voice clip in a dialog; back stops it, and "重试" fetches it again after a failure.
 */
public class AudioPlayDialog implements AudioLoadListener {
	public static String TAG = "AudioPlayDialog-TAG";

	public interface RefreshCallback {
		void onRefresh();
	}

	final Context context;
	final String audioId;
	final long duration;
	MediaPlayer player = null;
	RefreshCallback callback = null;
	Dialog dialog = null;
	TextView stateText = null;

	/** A link of type 话音 carries "audioId" or "audioId:mp3". */
	public AudioPlayDialog(Context context, LinkInfo info) {
		this(context, info.id == null ? null : info.id.split(":")[0], 0);
	}

	public AudioPlayDialog(Context context, String audioId, long durationMs) {
		this.context = context;
		this.audioId = audioId;
		this.duration = durationMs;
		this.callback = new RefreshCallback() {
			@Override
			public void onRefresh() {
				load();
			}
		};
	}

	public void showPlayer() {
		show();
	}

	public void show() {
		if (dialog == null) {
			dialog = new Dialog(context);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			stateText = new TextView(context);
			Button refresh = new Button(context);
			refresh.setText("重试");
			refresh.setOnClickListener(new RefreshClickListener(this));
			root.addView(stateText);
			root.addView(refresh);
			dialog.setContentView(root);
			dialog.setOnKeyListener(new DialogKeyListener(this));
		}
		dialog.show();
		load();
	}

	void load() {
		stateText.setText("正在加载语音…");
		String path = new AudioNetUtil(context).getOrFetchAudio(audioId, this);
		if (path != null)
			onLoaded(path);
	}

	@Override
	public void onLoaded(String path) {
		try {
			if (player != null)
				player.release();
			player = new MediaPlayer();
			player.setDataSource(path);
			player.prepare();
			player.start();
			stateText.setText("正在播放 " + (duration + 999) / 1000 + "\"");
		} catch (Exception e) {
			LogUtil.error(TAG, "" + e);
			player = null;
			stateText.setText("语音加载失败");
		}
	}
}
