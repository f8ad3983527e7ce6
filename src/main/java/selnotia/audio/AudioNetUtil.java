package selnotia.audio;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import selnotia.http.FileDownloader;
import selnotia.http.HttpUtil;
import selnotia.util.FileStore;
import selnotia.util.LogUtil;
import selnotia.zbzq.R;

import java.io.File;

public class AudioNetUtil {
	public static String logTag = "AudioNetUtil-TAG";
	Context context = null;

	public static String audioDir = "audio_net";
	
	/**
	 * Bound to the looper of the thread that builds this object; toasts and listener results run
	 * there.
	 */
	final Handler handler = new Handler();

	public AudioNetUtil(Context context){
		this.context = context;
	}

	/**
	 * Blocks for the whole download, so it is run on AudioFetchThread. Returns the local path on
	 * success, otherwise null.
	 */
	public String downloadAudio(String audioId){
		HttpUtil urls = new HttpUtil(context);
		String baseUrl = urls.buildUrl(R.string.sns_get_audio_url);

		String strUrl = baseUrl + "?id="+audioId;
		LogUtil.debug(logTag, "url:" + strUrl);

		String audioPath = null;

		if(FileStore.getDistrictPath(context, audioDir) == null){
			LogUtil.debug(logTag, "sd card not mount,and not save the img to sd card!");
			return null; // no path for the listener
		}

		try{
			// Named by the audio id, e.g. id 42 gives <dir>/42.bgamr, the same path
			// getOrFetchAudio checks, so a finished download is found next time.
			audioPath = FileStore.getDistrictPath(context, audioDir)+
				"/"+audioId+AudioRecorder.fileSuffix;
			
			String ret = FileDownloader.downloadFile(strUrl,
					audioPath);

			// Only the exact string "success" counts; any other value is shown to the user as the
			// reason.
			if(ret != null && ret.equals("success")){
				return audioPath;

			}else{
				audioPath = null;
				final String reason = ret;
				handler.post(new Runnable() { // this runs on the fetch thread, which has no looper
					@Override
					public void run() {
						Toast.makeText(context, "获取语音消息失败！原因:"+reason,
								Toast.LENGTH_SHORT).show();
					}
				});
			}

		}catch(Exception ex){
			LogUtil.debug(logTag, ""+
					(ex!=null? ex.getLocalizedMessage():"null"));
			audioPath = null;
		}

		return audioPath;
	}

	/**
	 * Inserts the length before the suffix: "/a/b.bgamr" with len 1500 gives "/a/b.1500.bgamr". A
	 * path with any dot count other than one, directories included, gives null.
	 */
	public String renameWithLength(String path, long len){
		String ret=null;

		if(path == null || len < 0)
			return null;

		File old = new File(path);
		if(!old.exists())
			return null;

		String[] pa = path.split("\\.");
		if(pa == null || pa.length != 2)
			return null;
		String after = pa[0]+"."+len+AudioRecorder.fileSuffix;

		File renamed = new File(after);
		if(old.renameTo(renamed))
			ret = after;

		return ret;
	}

	public boolean copyToAudioDir(String path, String tmpId){
		if(path == null)
			return false;

		File old = new File(path);
		if(!old.exists() || !old.canRead()){
			LogUtil.debug(logTag, "file un exist or can not read!");
			return false;
		}

		// Named by tmpId like a download, so getOrFetchAudio(tmpId) finds the copy without
		// fetching.
		String after = FileStore.getDistrictPath(context, audioDir)+
			"/"+tmpId+AudioRecorder.fileSuffix;

		return FileStore.copyFileByPath(path, after);
	}

	/**
	 * Returns the cached path at once if present; otherwise null now and the listener is called
	 * later. A null or empty id returns null and never calls the listener.
	 */
	public String getOrFetchAudio(String netId, AudioLoadListener listener){
		if(netId == null || netId.equals(""))
			return null;

		String path = FileStore.getDistrictPath(context, audioDir)+
			"/"+netId+AudioRecorder.fileSuffix;

		if(new File(path).exists()){
			return path;	
		}else{
			new AudioFetchThread(netId, listener).start();	
			return null;
		}
	}

	class AudioFetchThread extends Thread{
		AudioLoadListener listener = null;
		String audioId = null;
		public AudioFetchThread(String audioId, AudioLoadListener listener){
			this.audioId = audioId;
			this.listener = listener;
		}

		@Override
		public void run(){
			LogUtil.debug(logTag, "GetAudioFromNetworkThread start,and load audio_id:"+audioId);
			String ret = downloadAudio(audioId);
			// Posted on failure too, so the listener always gets exactly one call, with a path or
			// null.
			handler.post(new ResultRunnable(listener, ret));
			LogUtil.debug(logTag, "GetAudioFromNetworkThread start,and load audio_id:"+audioId+" ret:"+ret);
		}
	}

	class ResultRunnable implements Runnable{
		AudioLoadListener listener = null;
		String result = null;

		public ResultRunnable(AudioLoadListener listener, String result){
			this.listener = listener;
			this.result = result;
		}

		@Override
		public void run(){
			if(listener != null)
				listener.onLoaded(result);
		}
	}
}
