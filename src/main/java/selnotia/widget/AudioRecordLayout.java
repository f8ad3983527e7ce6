/*
 * Records voice clips: a touch listener on the send button, a centred popup with a wave animation
 * and a seconds counter fed by a background timer thread, and an AudioRecorder writing a temporary
 * file. A finished clip goes first to the RecordListener through onSendResult. Only if that
 * returns false does the widget rename the file with its length and upload it itself.
 * onUploadResult turns the server reply held in uploadResult into a toast and an onAudioResult
 * call.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import selnotia.zbzq.R;
import selnotia.audio.AudioNetUtil;
import selnotia.audio.AudioRecorder;
import selnotia.db.SelnotiaDbHelper;
import selnotia.http.HttpAsyncClient;
import selnotia.http.HttpUtil;
import selnotia.util.LogUtil;

import java.io.File;

import org.json.JSONObject;

public class AudioRecordLayout extends LinearLayout {

	public static String TAG = "AudioPlayLayout-TAG";
	
	View sendAudioButton = null;
	ImageView waveImage = null;
	PopupWindow recordPopWin = null;
	PopupWindow loadingPopWin = null;
	
	AudioRecorder recorder = null;
	AudioNetUtil audioFileStore = null;
	MediaPlayer player = null;
	TextView timeText = null;
	TextView hintText = null;
	RecordListener listener = null;
	
	HttpAsyncClient audioUploader = null;
	SelnotiaDbHelper dbHelper = null;
	View anchorView = null;
	Context  context = null;
	String saveUrl = null;
	
	String recordKey = null;
	String recordSubKey = null;
	String recordTag = null;
	boolean hasStarted = false;
	boolean hasSent = false;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the view, normally the
	 * main thread, so runnables posted through it or mainHandler may touch views.
	 */
	final Handler uiHandler = new Handler();
	
	long startTime = 0;
	long endTime = 0;
	View popupView = null;
	boolean isRecording = false;
	/**
	 * Replaced on every recording, since a Thread can be started only once.
	 */
	RecordTimerThread timerThread = new RecordTimerThread();
	
	/**
	 * onUploadResult reads this field rather than a parameter, so it must be set before that
	 * method runs; null counts as a failed save.
	 */
	JSONObject uploadResult = null;
	String uploadError = null;
	boolean isSending = false;
	
	class RecordTimerThread extends Thread{
		@Override
		public void run() {
			// Ticks about twice a second off the main thread and ends by itself once the record
			// popup is dismissed.
			while( recordPopWin.isShowing() ){
				try{
				RecordTimerThread.sleep(500);
				}catch(Exception e){}
				updateTimer();
			}
		}
	}
	
	public AudioRecordLayout(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}
	
	public AudioRecordLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}
	
	/**
	 * A null uploadUrl falls back to the default upload URL built from resources.
	 */
	public void setRecordInfo(String recordTag,String recordSubKey,String uploadUrl){
		this.recordTag = recordTag;
		this.recordSubKey = recordSubKey;
		
		this.setSaveUrl( uploadUrl );
	}
	
	void setSaveUrl( String uploadUrl ){
		
		if( uploadUrl == null ){
			HttpUtil urlMgr = new HttpUtil( context );
			this.saveUrl = urlMgr.buildUrl( R.string.comm_up_audio_url );
		}else{
			this.saveUrl = uploadUrl;
		}
	}
	
	void initLayout(){
		
		 LayoutInflater.from( context ).inflate(R.layout.audio_record, this, true);
		 
		 dbHelper = new SelnotiaDbHelper( context );
		 audioUploader = new HttpAsyncClient( dbHelper );
		 listener = defaultListener;
		 audioFileStore = new AudioNetUtil( context );
		 anchorView = this;
		 
		 HttpUtil urlMgr = new HttpUtil( context );
		 saveUrl = urlMgr.buildUrl( R.string.comm_up_audio_url );
		 
		 bindSendButton();
	}
	
	public void setAnchorView( View v ){
		anchorView = v;
	}
	
    void bindSendButton(){
    	
    	sendAudioButton = findViewById( R.id.send_audio );
    	if( sendAudioButton != null ){
    	  sendAudioButton.setOnTouchListener( 
    			  new SendAudioTouchListener( this ) );
    	}
    }
    
    void startRecording(){
    	
    	listener.onReset();
    	recorder = new AudioRecorder( context );
    	// For example tag "post" and sub key "7" give "post_7_tmp" plus the current millis; unset
    	// values appear as the text "null". The name returned by setFileName replaces this one.
    	String fileName = recordTag + "_" + recordSubKey + "_tmp" + System.currentTimeMillis();
    	fileName = recorder.setFileName(fileName);
		
    	LogUtil.debug( TAG, "audio-save-file-name:" + fileName );
    	String ret = recorder.startRecording();
    	// Only the exact string "success" means started; anything else, null included, is shown in
    	// the toast as the error.
    	if( ret != null && ret.equals("success") ){
    		LogUtil.debug( TAG , "show pop win");
    		showRecordPopWin( false );
    		startTime = System.currentTimeMillis();
    		timerThread = new RecordTimerThread();
    		timerThread.start();
    		
    	}else{
    	  Toast.makeText( context, "出错了！"+ret, Toast.LENGTH_SHORT).show();
    	  dismissRecordPopWin();
    	}
    }
    
    void initRecordPopWin(){
    	
    	// The popup is built once and reused; being focusable (the last PopupWindow argument) lets
    	// the key listener on pop_win_area receive key events.
    	if( recordPopWin == null ){
	    	LayoutInflater inflater = LayoutInflater.from( context );
	    	popupView = inflater.inflate(R.layout.user_audio_popwin2,null);
	    	
	    	View sendAudioBtn = popupView.findViewById( R.id.send );
	    	View cancelBtn = popupView.findViewById( R.id.cancel );
	    	View audioLibBtn = popupView.findViewById( R.id.audio_lib );
	    	
	    	waveImage = (ImageView) popupView.findViewById( R.id.wave );
	    	sendAudioBtn.setOnClickListener( new PopSendClickListener( this ) );
	    	
	    	cancelBtn.setOnClickListener( new PopCancelClickListener( this )); 
	    	
	    	audioLibBtn.setOnClickListener( new AudioLibClickListener( this ) );
	    	
	    	recordPopWin = new PopupWindow( 
	    			popupView ,
	    			LayoutParams.WRAP_CONTENT,
	    			LayoutParams.WRAP_CONTENT
	    			,true);
	    	
	    	popupView.findViewById( R.id.pop_win_area ).
	    	setOnKeyListener( new PopWinKeyListener( this ) );
    	}
    	
    }
    
    void initLoadingPopWin(){
    	
    	
    	LayoutInflater inflater = LayoutInflater.from( context );
    	// This local shadows the field, so the record popup's view is untouched; a new loading
    	// window is built on every call.
    	View popupView = inflater.inflate(R.layout.loading,null);
    	loadingPopWin = new PopupWindow( 
    			popupView ,
    			LayoutParams.WRAP_CONTENT,
    			LayoutParams.WRAP_CONTENT
    			,true);

    }
    
    /**
     * Acts only when the wanted state differs from the current one, and does nothing before
     * initLoadingPopWin has run.
     */
    void showLoading( boolean flag ){
    	
    	if( loadingPopWin != null ){
    		
    	  if( loadingPopWin.isShowing() && !flag ){
    		  loadingPopWin.dismiss();
    	  }else if( !loadingPopWin.isShowing() && flag ){
    		  loadingPopWin.showAtLocation( anchorView, 
    				Gravity.CENTER, 0, 0 ); 
    	  }
    	}
    }
    
    void showRecordPopWin( boolean flag ){
    	
    	LogUtil.debug( TAG, "into showAudioPopWin: flag:" + flag + " bShowing:" +  
    			( recordPopWin != null ? recordPopWin.isShowing() : recordPopWin ) );
    	
    	// With flag false showAtLocation runs before the null check below, so initRecordPopWin
    	// must have run first.
    	if( flag == false )
    		recordPopWin.showAtLocation( anchorView , 
        			Gravity.CENTER, 0, 0 ); 
    	
    	if( recordPopWin != null ){
    	  
    	  if( recordPopWin.isShowing() && !flag ){
    		  recordPopWin.showAtLocation( anchorView , 
          			Gravity.CENTER, 0, 0 ); 
    		  animateWave( true );
    		  
    	  }else if( !recordPopWin.isShowing()  && flag ){
    		  this.isRecording = false;
    		  recordPopWin.dismiss();
    		  animateWave( false );
    	  }
    	}
    }
    
    /**
     * animateWave(false) also resets the counter to zero and stops the wave.
     */
    void dismissRecordPopWin(){
    	
    	this.isRecording = false;
    	recordPopWin.dismiss();
    	animateWave( false );
    }
    
    void resetTimeText(){
    	TextView tx = (TextView) 
    		this.popupView.findViewById( R.id.now_time );
    	
    	tx.setText( Html.fromHtml( "已录<font color=#7bc5f4>0</font>秒.." ) );
    }
    
    /**
     * Runs on the timer thread; the update is posted because views may only change on the main
     * thread.
     */
    void updateTimer(){
    	
		mainHandler.post( new RecordTimeUpdater( this ) );
    }
    
    final Handler mainHandler = new Handler();

    final Runnable uploadResultTask = new UploadResultTask( this );
    
    /**
     * Field initialisers run before any constructor body, so initLayout already sees this default
     * despite its position in the class.
     */
    RecordListener defaultListener = new RecordEventListener( this );
    
    void animateWave( boolean flag ){
    	
    	if( waveImage != null ){
    		
    	  if( flag ){
    		      uiHandler.postDelayed(  new WaveAnimTask( this ), 50 );
    		      
    	  }else{
    		  
    		  	  resetTimeText();
    		  
    	    	  // A background that is not an AnimationDrawable throws here; the error is only
    	    	  // printed and the static frame is set anyway.
    	    	  try{
    	    		  ((AnimationDrawable)waveImage.getBackground()).stop();
    	    	  }catch(Exception e){
    	    		  e.printStackTrace();
    	    	  }
    	    	  waveImage.setBackgroundResource( R.drawable.record_brave1 );
    	  }
    	}
    }
    
    void showUnsendDialog( boolean flag ){
    	
    	LogUtil.debug( TAG, "into " + 
    			"showUnsendAudioMsg:" + flag );
    	
    	// Stopping and stamping endTime before the dialog fixes the clip length whichever button
    	// is chosen; flag is only logged.
    	recorder.stopRecording();
    	endTime = System.currentTimeMillis();
    	dismissRecordPopWin();
    	
    	new AlertDialog.Builder(context)
		.setMessage( "正在录制语音，确定放弃该录音？" )
		.setPositiveButton( "放弃", new GiveUpClickListener( this ) )
		.setNeutralButton( "发送", new UnsendSendClickListener( this ) )
		.setNegativeButton( "取消", new UnsendCancelClickListener( this ) ).create().show();
    }
    
    void sendAudio(){
    	
    	LogUtil.debug( TAG, "mListener:" + listener );
    	// Returning true means the listener handled the clip and no upload starts; the length is
    	// endTime minus startTime in milliseconds.
    	if( !listener.onSendResult(
    				true, null, 
    				(endTime - startTime), recorder.filePath ) ){
    	
    	  LogUtil.debug( TAG, "bSending:" + isSending );	
    	  if( false == isSending ){
    	     isSending = true;
    	  
    	     showLoading( true );
    	  		
    	     String url = saveUrl;
    		  
    	      // A null return from the rename keeps the old path.
    	      String renamed = audioFileStore.renameWithLength(
    		   recorder.filePath, endTime - startTime );
    		  
	      LogUtil.debug( TAG, "rename audio file:" + renamed );
  		
    		  recorder.filePath = renamed == null ? 
    				  recorder.filePath : renamed;
    		  
    	      audioUploader.uploadFileSafe( url, recorder.filePath , 
    				new File( recorder.filePath ), new RecordResultListener( this ) );
    	  }
    	}
    }
    
    void onUploadResult(){
    	
    	JSONObject result = uploadResult;
    	try{
    		// Success needs a non-null result with "ret" true; a missing key throws a
    		// JSONException and ends in the catch as a failure.
    		if( result != null && result.getBoolean( "ret" ) ){
    			
    			Toast.makeText( context, "保存语音成功.", Toast.LENGTH_SHORT ).show();
    			// The file is copied into the audio directory under the returned audio_id before
    			// the listener hears of success.
    			boolean copied = audioFileStore.copyToAudioDir( recorder.filePath, result.getString( "audio_id" ) );
    			LogUtil.debug( TAG, "cp record file to net_dir! copied:" + copied );
    			listener.onAudioResult( true , result.getString( "msg" ) , result.getString( "audio_id" ) , 
    					result.getLong("xlen") );
    		}else{
    			String msg = ((result != null) ? "原因:" + result.getString( "msg" ) : "");
    			Toast.makeText( context, "保存语音失败." + msg , Toast.LENGTH_SHORT ).show();
    			listener.onAudioResult( false , result != null ? result.getString( "msg" ): null , null , 
    					0 );
    		}
    	}catch(Exception e){
    		LogUtil.debug( TAG, "" +( (e != null) ? e.getLocalizedMessage() : "null" ) );
    		Toast.makeText( context, "保存语音失败！", Toast.LENGTH_SHORT ).show();
    		listener.onAudioResult( false , "保存语音失败，发生异常。" , null , 
    				0 );
    	}
    }

	public void setListener(RecordListener mListener) {
		if( mListener == null )
			this.listener = defaultListener;
		else
		  this.listener = mListener;
	}
	
	// callbacks for recording, sending and upload results
	public static interface RecordListener{
		
		/**
		 * Return true to take over the clip; audioUrl receives the local file path.
		 */
		public boolean onSendResult(boolean success, String msg , long audioLen ,
				String audioUrl );
		
		/**
		 * On failure audioId is null and audioLen zero.
		 */
		public void onAudioResult( boolean success, String msg,String audioId,long audioLen );
		
		public void onReset();
	}
}
