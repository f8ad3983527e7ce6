package selnotia.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import selnotia.util.FileStore;
import selnotia.zbzq.R;

import java.io.File;
import java.util.Calendar;

/**
 * stopRecording releases the MediaRecorder, so each recording needs a new instance.
 */
public class AudioRecorder{

	public static String logTag = "AudioRecorder-TAG";
	public static String fileSuffix = ".bgamr";
	public String dirName = "audio_record";

	public int outputFormat = MediaRecorder.OutputFormat.RAW_AMR;  
	MediaRecorder recorder = new MediaRecorder();
	Context context = null;
	// initialized before the constructor assigns the context
	public String filePath = createTempPath();


	public AudioRecorder(Context context){
		this.context = context;
	}

	/**
	 * A name without a dot gets the suffix: "memo" becomes <dir>/memo.bgamr. A null name or
	 * missing directory leaves filePath null, which startRecording reports.
	 */
	public String setFileName(String fileName){
		filePath = buildFilePath(fileName);
		return filePath;
	}

	private String buildFilePath(String fileName){
		if(fileName == null)
			return null;

		if(!fileName.contains("."))
			fileName += fileSuffix;

		String dir = getRecordDir();
		if(dir == null)
			return null;

		return dir+"/"+fileName;

	}

	public String createTempPath(){
		String dir = getRecordDir();
		if(dir == null)
			return null;

		Calendar d = Calendar.getInstance();
		// Millisecond timestamp name, e.g. tmp_<millis>.bgamr.
		String tmpName = "tmp_"+d.getTimeInMillis()+fileSuffix;
		return dir+"/"+tmpName;
	}

	public String getRecordDir(){
		return FileStore.getDistrictPath(context, dirName);
	}

	/**
	 * Returns "success" or a localized error message; callers compare against "success".
	 */
	public String startRecording(){
		boolean mounted = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		String error = null;
		if (!mounted) {
			error = context.getString(R.string.oc_voice_error);
			return error;
		}

		if (filePath == null) { // no name, or no record folder
			error = context.getString(R.string.oc_voice_error_two);
			return error;
		}
		File f = new File(filePath);
		File pf = f.getParentFile();
		if(!pf.exists()){
			boolean success =pf.mkdirs();
			if(!success){
				error = context.getString(R.string.oc_voice_error_two);
				return error;
			}
		}

		// MediaRecorder needs source, then format, then encoder and file, all before prepare.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);  
		recorder.setOutputFormat(outputFormat);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(filePath);  

		try{
			recorder.prepare();
			recorder.start();

		}catch(Exception ex){
			ex.printStackTrace();
			error = context.getString(R.string.oc_voice_error_three);
			return error;
		}

		return "success";
	}

	public void stopRecording(){
		try{
			recorder.stop();

		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			recorder.release(); // also when stop fails: the microphone is let go
		}
	}
}
