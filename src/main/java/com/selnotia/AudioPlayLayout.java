package com.selnotia;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import selnotia.audio.AudioLoadListener;
import selnotia.audio.AudioNetUtil;
import selnotia.util.LogUtil;

/**
 * A voice clip: shows its length and plays it when touched. The host activity may be a
 * LayoutRegistry (it keeps the layout) and a PlayListener (it may stop a play before it starts).
 */
public class AudioPlayLayout extends LinearLayout implements View.OnClickListener, AudioLoadListener {
	public static String TAG = "AudioPlayLayout-TAG";

	public interface PlayListener {
		/** True stops the play before it starts. */
		boolean beforePlay(AudioPlayLayout layout);

		void onPlayCompleted(boolean finished, String error, AudioPlayLayout layout);
	}

	public interface LayoutRegistry {
		void addAudioPlayLayout(AudioPlayLayout layout);
	}

	private String audioId = null;
	private long audioLen = 0;
	private MediaPlayer player = null;
	private final TextView lengthText;
	private final TextView shareText;
	private CSShareLayout.ShareFromCSListener shareListener = null;

	public AudioPlayLayout(Context context) {
		this(context, null);
	}

	public AudioPlayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		lengthText = new TextView(context);
		shareText = new TextView(context);
		shareText.setText(" ▶");
		shareText.setVisibility(GONE);
		addView(lengthText);
		addView(shareText);
		setOnClickListener(this);
		if (context instanceof LayoutRegistry)
			((LayoutRegistry) context).addAudioPlayLayout(this);
	}

	public void setAudio(String audioId, long lenMs) {
		this.audioId = audioId;
		this.audioLen = lenMs;
		lengthText.setText("♪ " + (lenMs + 999) / 1000 + "\"");
	}

	public boolean hasAudio() {
		return audioId != null && audioLen > 0;
	}

	public String getAudioId() {
		return audioId;
	}

	public long getAudioLen() {
		return audioLen;
	}

	public void setShareVisible(boolean visible) {
		shareText.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setShareFromCSListener(CSShareLayout.ShareFromCSListener listener) {
		this.shareListener = listener;
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void stopPlay() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
			completed(false, null);
		}
	}

	@Override
	public void onClick(View v) {
		if (isPlaying()) {
			stopPlay();
			return;
		}
		if (getContext() instanceof PlayListener && ((PlayListener) getContext()).beforePlay(this))
			return;
		String path = new AudioNetUtil(getContext()).getOrFetchAudio(audioId, this);
		if (path != null)
			onLoaded(path);
	}

	@Override
	public void onLoaded(String path) {
		if (path == null) {
			completed(false, "load failed");
			return;
		}
		try {
			player = new MediaPlayer();
			player.setDataSource(path);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
					player = null;
					completed(true, null);
				}
			});
			player.prepare();
			player.start();
		} catch (Exception e) {
			LogUtil.error(TAG, "" + e);
			player = null;
			completed(false, "" + e);
		}
	}

	private void completed(boolean finished, String error) {
		if (getContext() instanceof PlayListener)
			((PlayListener) getContext()).onPlayCompleted(finished, error, this);
	}
}
