/*
 * Composite editor combining an EditText with emoji input, a voice recorder, a playback strip,
 * image upload and an optional paint board. initView inflates the layout, reads optional XML
 * attributes and attaches a listener object to each child. setInfo or setInitInfo then sets the
 * record keys and visibility and calls setAudio to load text and audio. The view is its own
 * paint-board listener, so a finished drawing goes to the image uploader in onPaintResult.
 */
package selnotia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selnotia.AudioPlayLayout;
import com.selnotia.CSShareLayout;
import com.net.android.widget.PaintBoardDialog;
import com.net.android.widget.PaintBoardLayout;

import selnotia.zbzq.R;
import selnotia.attrs.Attrs;
import selnotia.clickable.EmojiParser;
import selnotia.util.LogUtil;

public class AudioTextRecord extends LinearLayout 
implements PaintBoardLayout.OnPaintListener {
	
	public static String TAG = "AudioTextRecord-TAG";
	
	EditText editText = null;
	View textArea = null;
	AudioRecordLayout audioRecord = null;
	AudioPlayLayout audioPlay = null;
	EmojiInputLayout emojiInput = null;
	EmojiParser emojiParser = null;
	ImageUploadWidget imgUpload = null;
	PaintBoardDialog paintBoardDialog = null;
	View paintBoardBtn = null;
	
	View delBtn = null;
	View audioPlayArea = null;
	
	Context  context = null;
	
	String audioId = null;
	String text = null;
	String recordKey = null;
	String recordSubKey = null;
	long audioLen;
	boolean showRecord = true;
	boolean alwaysShowAudio = false;
	boolean focusListen = false; 
	boolean isShareMode = false;
	
	int maxLines = 6;
	int minLines = 2;
	
	CSShareLayout.ShareListener shareListener = null;
	
	public void setShareListener( boolean isShareMode , CSShareLayout.ShareListener shareListener ){
		this.isShareMode = isShareMode;
		this.shareListener = shareListener;
	}
	
	public AudioTextRecord(Context context) {
		super(context);
		initView( context , null );
	}
	
	public AudioTextRecord(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView( context, attrs );
	}
	
	/**
	 * 是否可录制语音.
	 * @param visible
	 */
	
	public void setRecordVisible( boolean visible ){
		
		// GONE also frees the recorder's space in the layout, unlike INVISIBLE.
		if( visible )
			audioRecord.setVisibility( View.VISIBLE );
		else
			audioRecord.setVisibility( View.GONE );
	}
	
	public void setInfo(
			String audioId,long audioLen,
			String text, String recordKey,String recordSubKey,
			boolean showRecord,boolean alwaysShowAudio ){
		
		this.recordKey = recordKey;
		this.recordSubKey = recordSubKey;
		// Passing null as URL resets the recorder to the default upload URL, so a URL from
		// setRecordUploadUrl has to be set again after this call.
		this.audioRecord.setRecordInfo(this.recordKey, this.recordSubKey, null);
		this.showRecord = showRecord;
		this.alwaysShowAudio = alwaysShowAudio;
		// showRecord false hides emoji input, the text area and the paint button if the layout has
		// one; the recorder itself is shown or hidden only through setRecordVisible.
		if( this.showRecord ){
			
			emojiInput.setVisibility( View.VISIBLE );
			this.textArea.setVisibility( View.VISIBLE );
			if( this.paintBoardBtn != null ){
				this.paintBoardBtn.setVisibility( View.VISIBLE );
			}
			
		}else{
			
			emojiInput.setVisibility( View.GONE );
			this.textArea.setVisibility( View.GONE );
			if( this.paintBoardBtn != null ){
				this.paintBoardBtn.setVisibility( View.GONE );
			}
		}
		
		setAudio( text , audioId , audioLen );
	}
	
	public void setInitInfo( TextRecordInfo inf ){
		
		setInfo( inf.audioId , inf.audioLen , inf.text,
				inf.recordKey, inf.recordSubKey , 
				inf.showRecord , inf.alwaysShowAudio );
	}
	
	public void setAudio( String text, String audioId, long audioLen ){
		
		this.audioId = audioId;
		this.audioLen = audioLen;
		this.text = text;
		// Null text is stored and shown as an empty string.
		this.text = ( this.text == null ? "" : this.text );
		
		editText.setText( this.text );
		
		audioPlay.setAudio( this.audioId , audioLen );
		
		// The playback area shows when audioPlay reports audio, or when alwaysShowAudio is set
		// even with no clip.
		if( audioPlay.hasAudio() || alwaysShowAudio  ){
			
			audioPlayArea.setVisibility( View.VISIBLE );
			
		}else
			audioPlayArea.setVisibility( View.GONE );
	}
	
	public AudioPlayLayout getAudioPlay(){
		return audioPlay;
	}
	
	@Override
	public void onPaintResult(boolean flag, String content) {
		if( flag ){
			imgUpload.upload( content ); // a picture of the post: its [img:id] tag goes in once uploaded
		}else{
			// A false flag means no drawing; content is then only logged as a message.
			LogUtil.debug(TAG, "bFlag:" + flag+ " msg:" + content );
		}
	}
	
	/**
	 * Holder for setInitInfo; defaults are null text and audio id, zero length, showRecord true
	 * and alwaysShowAudio false.
	 */
	public static class TextRecordInfo{
		
		public String audioId = null;
		
		public String text = null;
		
		public String recordKey = null;
		
		public String recordSubKey = null;
		
		public long audioLen = 0;
		
		public boolean alwaysShowAudio = false;
		
		public boolean showRecord = true;
		
		public TextRecordInfo(){
			
		}
		
		public TextRecordInfo( String recordKey, String recordSubKey ,
				boolean showRecord,boolean alwaysShowAudio ){
			
			this.recordKey = recordKey;
			this.recordSubKey = recordSubKey;
			
			this.alwaysShowAudio = alwaysShowAudio;
			this.showRecord = showRecord;
		}
	}
	
	void initView( final Context context, AttributeSet attrs  ){
		
		this.context = context;
		emojiParser = new EmojiParser( context );
		LayoutInflater.from( context ).inflate( R.layout.audio_text_record , this, true );
		
		// attrs is null for views built in code, so such views keep focusListen false and the 6
		// and 2 line defaults; from XML, focusListen defaults to true.
		if( attrs != null ){
			TypedArray a = context.obtainStyledAttributes( 
					attrs, Attrs.Styleable.AudioTextRecord ); 
			
			focusListen = a.getBoolean( R.styleable.AudioTextRecord_focusListen, true );
			
			maxLines = a.getInt( R.styleable.AudioTextRecord_textMaxLines, maxLines );
			minLines = a.getInt( R.styleable.AudioTextRecord_textMinLines, minLines );
			// A TypedArray must be recycled after use.
			a.recycle();
		}
		
		editText = (EditText) findViewById( R.id.text );
		textArea = findViewById( R.id.textArea);
		
		if( focusListen ){
			
		    editText.setOnFocusChangeListener(
				new TextFocusListener( this ) );
		}
		
		audioRecord = (AudioRecordLayout) findViewById( R.id.audio_record );
		audioPlay = (AudioPlayLayout) findViewById( R.id.audio_play );
		emojiInput = (EmojiInputLayout) findViewById( R.id.emoji_input );
		imgUpload = (ImageUploadWidget) findViewById(R.id.img_upload);
		// Hidden until setActivity passes it an activity and shows it.
		imgUpload.setVisibility( View.GONE );
		
		delBtn = findViewById( R.id.del );
		audioPlayArea = findViewById( R.id.audio_play_area );
		if( audioPlayArea != null ){
			audioPlayArea.setVisibility( View.GONE ); 
		}
		delBtn.setOnClickListener( new DelClickListener( this ) );
		
		// Popups from the recorder centre on root_view, the whole composite, instead of on the
		// recorder alone.
		View anchorView = findViewById( R.id.root_view );
		audioRecord.setAnchorView( anchorView );
		// recordKey and recordSubKey are still null here; setInfo supplies them later.
		audioRecord.setRecordInfo(recordKey, recordSubKey, null);
		audioRecord.setListener( new AudioRecordListener( this ) );
		
		emojiInput.setListener( new EmojiInputListener( this ) );
		
		imgUpload.setListener( new ImgUploadListener( this ) );
		
		paintBoardBtn = this.findViewById( R.id.paint_board_btn );
		
		if( paintBoardBtn != null ){
			paintBoardBtn.setOnClickListener( new PaintBoardClickListener( this ) );
		}
	}
	
	/**
	 * A new dialog on each call, with this view as its listener so the drawing returns through
	 * onPaintResult.
	 */
	void showPaintBoard(){
		
		paintBoardDialog = PaintBoardDialog.create(context);
		
		paintBoardDialog.setListener( this );
		
		paintBoardDialog.setOnKeyListener( new PaintBoardKeyListener( this ) );
		paintBoardDialog.show();
	}
	
	void insertText( String str ){
		
		if( str == null )
			return;
		
		int index = editText.getSelectionStart();//获取光标所在位置

	    Editable edit = editText.getEditableText();//获取EditText的文字

	    // A cursor at the end, or none (negative), appends; with text "abc" and str "xy", a cursor
	    // at 3 gives "abcxy", while at 1 it gives "axybc" and moves the cursor to 3.
	    if (index < 0 || index >= edit.length() ){

	      index = edit.length();
	      edit.append( str);

	    }else{
	    	
	      edit.insert(index, str);//光标所在位置插入

	    }

	    // Setting the text again passes it through any setText override so a subclass can
	    // re-process it; this resets the cursor, hence the setSelection below, clamped in case the
	    // result is shorter.
	    editText.setText(editText.getText());
	    
	    index += str.length();
	    
	    if( editText.getText() != null )
	    	editText.setSelection( Math.min( index, editText.getText().length() ) );
	}
	
	public void setActivity( Activity activity ){
		
		this.imgUpload.setInitInfo( activity );
		this.imgUpload.setVisibility( View.VISIBLE );
	} 
	
	public ImageUploadWidget getImgUploadWidget(){
		return imgUpload;
	}
	
	/**
	 * Keeps the current keys and swaps only the upload URL; a later setInfo resets it to the
	 * default.
	 */
	public void setRecordUploadUrl( String url ){
		this.audioRecord.setRecordInfo( recordKey, recordSubKey, url );
	}
	
	public String getText(){
		// Refreshes the cached text from the editor on every call.
		text = this.editText.getText().toString();
		return text;
	}
	
	public void setText( String text ){
		this.text = text;
		this.text = (this.text==null) ? "" : this.text;
		this.editText.setText( this.text );
	}
	
	public String getAudioId(){
		return this.audioId;
	}
	
	public long getAudioLen(){
		
		return this.audioLen;
	}
}
