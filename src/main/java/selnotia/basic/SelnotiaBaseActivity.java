/*
 * Base activity that screens extend: it ties analytics, page watchers, upload panels and audio to
 * the pause and resume cycle, and resolves a device udid and a session id. onCreate builds the
 * key-value store, the async HTTP client and the URL builder, then calls initUdid. initUdid reads
 * the udid from AppPrefs, then from SdKeyValueDb, and otherwise starts a background thread that
 * posts device identifiers to the server. A good reply stores udid and safe_md5 and requests a
 * session id, whose reply UdidCallback handles. onDestroy cancels and recycles registered image
 * helpers, then nulls the store, client and URL builder.
 */
package selnotia.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;

import com.selnotia.AudioPlayLayout;
import com.selnotia.PageWatcher;
import com.selnotia.image.ImgUtil;
import com.elrinix.analytics.MobileClickAgent;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.tencent.stat.StatService;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.clickable.CsManager;
import selnotia.db.SelnotiaDbHelper;
import selnotia.db.SdKeyValueDb;
import selnotia.http.HttpAsyncClient;
import selnotia.http.HttpPostJson;
import selnotia.http.HttpUtil;
import selnotia.util.DeviceInfo;
import selnotia.util.LogUtil;
import selnotia.util.StringUtil;
import selnotia.widget.ImageUploadLayout;
import selnotia.zbzq.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelnotiaBaseActivity extends FragmentActivity  
                    implements 
                    AudioPlayLayout.PlayListener,
                    AudioPlayLayout.LayoutRegistry,
                    ImgUtil.RecycleRegistry, 
                    ImgUtil.CacheProvider{
	
	public static String TAG = "SelnotiaBaseActivity-tag";
	
	protected String version;
	protected String ibgKind;
	protected String deviceModel;
	protected String moduleCode;
	protected String moduleName;
	protected String sdkVersion;
	
	static final Handler uiHandler = new Handler(); 
	
	protected SelnotiaDbHelper prefStore = null;
    
    protected String imei = null;
    protected String imsi = null;
    protected String serialNum = null;
    protected String serialNum2;
    protected String androidId = null;
    protected String macAddress = null;
    
    public String udid = null;
    public String safeMd5 = null;
    
    public String sessionId = null;
    
    protected HttpAsyncClient httpClient = null;
    protected HttpUtil urlConfig = null;
    
    /**
     * Helpers added through registerImgUtil; recycleImages cancels and recycles each of them in
     * onDestroy.
     */
    protected List<ImgUtil> imgUtilsList = new ArrayList<ImgUtil>();
    /**
     * Helpers that getExistedImgUtil looks up by target size, so pages asking for the same size
     * reuse one helper.
     */
    protected List<ImgUtil> sharedImgUtilList = new ArrayList<ImgUtil>();
    
    protected List<PageWatcher> pageWatchers = new ArrayList<PageWatcher>();
    protected List<ImageUploadLayout> imageUploadLayouts = new ArrayList<ImageUploadLayout>();

    /** An upload panel shown on this page: it is paused with the page and gets the camera's and gallery's results. */
    public void addImageUploadLayout(ImageUploadLayout layout) {
        imageUploadLayouts.add(layout);
    }

    public void removeImageUploadLayout(ImageUploadLayout layout) {
        imageUploadLayouts.remove(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Iterates over a copy, so a layout may remove itself during its callback without a
        // ConcurrentModificationException.
        for (ImageUploadLayout layout : new ArrayList<ImageUploadLayout>(imageUploadLayouts)) {
            layout.onActivityResult(requestCode, resultCode, data);
        }
    }
    protected List<AudioPlayLayout> audioPlayLayouts = new ArrayList<AudioPlayLayout>();
    
    /**
     * LoginReceiver reacts only to an intent action equal to this value; while it is null, no
     * action matches.
     */
    String loginAction = null; 
    BroadcastReceiver loginReceiver = new LoginReceiver();
    
    private long lastRetryTime = 0;
    
    
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// The order matters: httpClient takes prefStore, and initUdid later reads and writes
    	// prefStore and builds URLs through urlConfig.
    	prefStore = new SelnotiaDbHelper(this);
    	httpClient = new HttpAsyncClient(prefStore);
    	urlConfig = new HttpUtil(this);
    	
    	// These resource values replace the field defaults of 120, 120 and 10 declared further
    	// down.
    	imgWidth = this.getResources().getInteger(R.integer.img_w);
    	imgHeight = this.getResources().getInteger(R.integer.img_h);
    	roundPixels = this.getResources().getInteger(R.integer.round_pix);
    	
    	shopImgUrl = 
            	this.getResources().getString(R.string.shop_show_img_url);
    	
    	defaultBitmap = 
    			BitmapFactory.decodeResource(this.getResources(), R.drawable.shop_default);
    	
    	 
    	// The subclass hook runs before initUdid, so views built there cannot rely on udid or
    	// sessionId being set yet.
    	initViews();
    	initUdid();
    	CsManager.init(this);
    }
	
	@Override
    public void onResume() {
		LogUtil.debug(TAG, "into onResume!");
    	super.onResume();
    	// Any Throwable from the analytics agents is logged, so a failure there does not break the
    	// resume.
    	try{
			StatService.onResume(this);
			MobileClickAgent.onResume(this);
		}
		catch(Throwable e){
			ExceptionLogger.error(e.getMessage(), e);
		}
    	// Watchers and upload panels resume only after super.onResume; onPause pauses them, and
    	// stops audio, before super.onPause.
    	resumeWatchers();
    	resumeImageUploads();
    }
    
    @Override
    public void onPause() {
    	LogUtil.debug(TAG, "into onPause!");
    	pauseWatchers();
    	pauseImageUploads();
    	stopPlayingAudio();
    	try{
			StatService.onPause(this);
			MobileClickAgent.onPause(this);
		}
		catch(Throwable e){
			ExceptionLogger.error(e.getMessage(), e);
		}
    	super.onPause();
    }

    protected void pauseWatchers()
    {
    	for(int i=0;i< pageWatchers.size();i++){
    		pageWatchers.get(i).pause();
    	}
    }
    
    protected void resumeWatchers()
    {
    	for(int i=0;i< pageWatchers.size();i++){
    		// Null entries in the list are skipped here, but pauseWatchers calls pause on every
    		// entry.
    		if(pageWatchers != null && pageWatchers.get(i) != null)
    			pageWatchers.get(i).resume();
    	}
    }
    
    
    protected void pauseImageUploads()
    {
    	for(int i=0;i< imageUploadLayouts.size();i++){
    		imageUploadLayouts.get(i).pause();
    	}
    }
    
    protected void resumeImageUploads()
    {
    	for(int i=0;i< imageUploadLayouts.size();i++){
    		imageUploadLayouts.get(i).resume();
    	}
    }
    
    
    @Override
	public boolean beforePlay(AudioPlayLayout cmdl) {
    	// A layout with an audio id and a positive length makes every playing layout stop and gets
    	// false back; any other layout gets true.
    	if(cmdl != null && cmdl.getAudioId()!= null && cmdl.getAudioLen() > 0){
			stopPlayingAudio();
			return false;
		}
		return true;
	}

	@Override
	public void onPlayCompleted(boolean bFinish,
			String error, AudioPlayLayout cmdl) {
		LogUtil.debug(TAG, "onPlayCompleted ret: bFinish:"+bFinish+",error:"+error);
	}

	@Override
	public void addAudioPlayLayout(AudioPlayLayout audioPlayLayout) {
		if(audioPlayLayout != null){
			// Duplicates are found with equals, so registering the same layout twice stores it
			// once.
			for(int i=0;i< audioPlayLayouts.size();i++){
				if(audioPlayLayouts.get(i).equals(audioPlayLayout))
					return;
			}
			
			audioPlayLayouts.add(audioPlayLayout);
		}
	}
    
	protected void stopPlayingAudio() {
		for(int i=0;i< audioPlayLayouts.size();i++){
			if(audioPlayLayouts.get(i).isPlaying()){
				audioPlayLayouts.get(i).stopPlay();
			}
				
		}
	}
    
	@Override
	public void registerImgUtil(ImgUtil imgUtil) {
		if(imgUtil != null){
			imgUtilsList.add(imgUtil);
		}
	}

	@Override
	public ImgUtil getExistedImgUtil(int w, int h) {
		// Both sizes must be positive and match targetSize and targetHeight exactly; for example,
		// a 120 by 120 request returns the first shared helper built for 120 by 120.
		// addSharedImgUtil does not skip duplicates, so the earliest match wins.
		if(w > 0 && h > 0 &&
				sharedImgUtilList != null && sharedImgUtilList.size() > 0){
			for(int i=0;i<sharedImgUtilList.size();i++){
				ImgUtil iu = sharedImgUtilList.get(i);
				if(iu != null && iu.targetSize == w && iu.targetHeight == h){
					LogUtil.debug(TAG, "w:"+w+" h:"+h+" sharedImgUtilList-size:"+
							(sharedImgUtilList!=null?sharedImgUtilList.size():0));
					LogUtil.debug(TAG, "getExistedImgUtil ret:success");
					return iu;
				}
			}
		}
		
		return null;
	}
	
	@Override
	public boolean addSharedImgUtil(ImgUtil imgUtil){
		
		if(imgUtil == null)
			return false;
		else{
			sharedImgUtilList.add(imgUtil);
			return true;
		}
	}
    
    protected void recycleImages()
    {
    	int i = 0;
    	LogUtil.debug(TAG, "into recycleImgs!");
    	try{
    		// Every helper's downloads are cancelled before any helper recycles its bitmaps. An
    		// exception stops the remaining helpers and is only printed.
    		for(i=0;i< imgUtilsList.size();i++){
	    		ImgUtil iu= imgUtilsList.get(i);
	    		if(iu != null)
	    			iu.cancelDownloads();
	    	}
    		
    		for(i=0;i< imgUtilsList.size();i++){
        		ImgUtil iu= imgUtilsList.get(i);
        		if(iu != null)
        			iu.recycleAll();
        	}   		
    	} catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    // ===========================Menu================================//
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
	
	@Override
	public void startActivity(Intent intent){
		super.startActivity(intent);
		// Each forward navigation slides in from the right; finish uses the reverse pair.
		this.overridePendingTransition(R.anim.s_right_in, R.anim.s_left_out);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode){
		super.startActivityForResult(intent, requestCode);
		this.overridePendingTransition(R.anim.s_right_in, R.anim.s_left_out);
	}
	
	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.e_left_in, R.anim.e_right_out);
	}
	
	protected void initViews(){
		
	}
	 
	@Override
	public void onBackPressed() {
		try
        {
            // Any Throwable from the default back handling is printed instead of reaching the
            // caller.
            super.onBackPressed();
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
	}
	
	public int imgWidth = 120;
  	public int imgHeight = 120;
  	public int roundPixels = 10;
  	public boolean customFlag = false;
  	
  	protected String shopImgUrl = null;
  	Bitmap defaultBitmap = null;
  	
  	 //==========================udid=========================//
    public void initUdid(){
    	
    	
    	String udidValue = AppPrefs.getInstance().getDeviceUdid();
    	String safeMd5Value = AppPrefs.getInstance().getSafeMd5();
    	
    	// A stored udid of "0" counts as missing, just like null.
    	if(udidValue == null || udidValue.equals("0") || safeMd5Value == null){
    		
    		SdKeyValueDb sdDb = new SdKeyValueDb(prefStore.getContext());
    		udidValue = sdDb.getValue(getString(R.string.device_tmp_user_udid));
			safeMd5Value = sdDb.getValue(getString(R.string.device_tmp_user_md5));
			
			// The value read back from SdKeyValueDb is copied into prefStore under ibg_udid, even
			// when it is null.
			prefStore.saveKeyValue("ibg_udid", udidValue, "");
			
			
			
			LogUtil.debug(TAG, "get device-tmp-udid from sd! udid:"+udidValue+ " md5:"+(safeMd5Value != null ? "***" : "null"));
    	}
    	
		// The same test runs again after the fallback. If the values are still missing,
		// identifiers are read on this thread and the request moves to a background thread;
		// otherwise the session request follows at once.
		if(udidValue == null || udidValue.equals("0") ||
				safeMd5Value == null)
		{
			readDeviceIds();
			readDeviceInfo();
			new UdidFetchThread().start();
		}
		else{
			udid = udidValue;
			safeMd5 = safeMd5Value;
			
			LogUtil.debug(TAG, "get udid from sqlite,udid-value:"+udidValue+ " safe_md5:***");
			
			requestSessionId();
		}
    }
    
    class UdidFetchThread extends Thread
    {
    	@Override
    	public void run()
    	{
    		int retry = 0;
    		
    		// The loop makes four attempts, with retry going from 1 to 4. After each failed
    		// attempt it sleeps 2 seconds, including after the last one, and an interrupt only
    		// cuts that sleep short.
    		for(;retry<=3;){
    			retry++;
    			
    			//get imei etc from service;
    			readDeviceIds();
    			readDeviceInfo();
    			
    			boolean success = requestUdid();
    			if(success)
    				break;
    			
    			try {
    				sleep(2000);
				} catch (Exception e1) {
				}
    			LogUtil.debug(TAG, "forceGetIbgUdid now!");
    		}
    		
         }
    }
    
    
    
    /**
     * Only udid is read again after a login broadcast; safeMd5 and sessionId keep their earlier
     * values.
     */
    class LoginReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String action = intent.getAction();
			
			if(action != null && 
			   action.equals(loginAction) 
			   )
			{
				String oldUdid = udid;
				
				udid = AppPrefs.getInstance().getDeviceUdid();
				
				LogUtil.debug(TAG, "login action-->reget:ibg_udid  old:"+oldUdid+" new:"+udid);
			}
		}
	}

    @Override
    public void onDestroy() {
    	
    	LogUtil.debug(TAG, "onDestroy():"+this);
    	
    	recycleImages();
		
    	try {
    		// After this, a UdidFetchThread that is still retrying finds urlConfig null, so
    		// requestUdid returns false without posting.
    		prefStore = null;
    		httpClient = null;
    		urlConfig = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
    	super.onDestroy();
    }
    
    boolean requestUdid() {
    	HttpUtil config = urlConfig; // null once the page is destroyed, while this thread may still retry
    	if (config == null)
    		return false;
    	
    	// The fields posted are the ones readDeviceIds and readDeviceInfo filled in just before.
    	// The reply, or null, goes to handleUdidResponse.
    	JSONObject o = HttpPostJson.postJson(config.buildUrl(R.string.phone_user_udid_url), 
				"imei", imei,
				"imsi", imsi,
				"serial_num", serialNum,
				"mac", macAddress,
				"android_id", androidId, 
				
				"ibg_kind", ibgKind,
				"ibg_ver", version, 
				
				"m", moduleCode,
				"model", deviceModel,
				"sdk_ver", sdkVersion,
				"module", moduleName
				
				);
    	
    	return handleUdidResponse(o);
	}
    
    void saveSessionId(JSONObject o){
    	
    	if(o != null){
	    	try {
	    		LogUtil.debug(TAG, "session-id-json received");
	    		
				// Only a reply with ret true is stored: the row is inserted when session_id is
				// absent and updated otherwise. A missing key throws a JSONException, which is
				// logged.
				if (o != null && o.getBoolean("ret")) {

					sessionId = o.getString("session_id");

					if(prefStore.getValue("session_id") == null)
						prefStore.insertKeyValue("session_id", sessionId,"");
					else
						prefStore.updateKeyValue("session_id", sessionId,"");
				}
			} catch (Exception e) {
				LogUtil.debug(TAG, ""+(e!=null?e.getLocalizedMessage():"null"));
			}
    	}
    }
    
    void requestSessionId(){
    	
    	// The network call is made only when AppPrefs holds no session id; its reply reaches
    	// saveSessionId through UdidCallback.
    	sessionId = AppPrefs.getInstance().getSessionId();
    	if(sessionId == null )
    	{
    		
	    	String url = urlConfig.buildUrl(R.string.get_sessionid_url);
	    	
	    	httpClient.requestJson(url, new UdidCallback(this), 
	    			"udid", udid, "safe_md5", safeMd5);
    	}
    }
    
    boolean handleUdidResponse(JSONObject o) {
    	boolean ret = false;
    	
    	if(o == null)
    		return false;
		 	
		try {
			// getString throws when udid or safe_md5 is absent, even in a reply with ret false.
			// The catch below then leaves the result false.
			String udidValue = o.getString("udid");
			String safeMd5Value = o.getString("safe_md5");
			
			LogUtil.debug(TAG, "dealUdidRetJson:"+udidValue);
			LogUtil.debug(TAG, "dealUdidRetJson-ret:"+o.getString("ret"));
			
			
			if(o.getBoolean("ret")){
				
				// The udid must pass StringUtil.isBigInteger and safe_md5 must be non-empty;
				// otherwise nothing is stored and the attempt counts as a failure.
				if(udidValue == null || !StringUtil.isBigInteger(udidValue) || 
						safeMd5Value== null || safeMd5Value.length() <= 0)
					return false;
				
				prefStore.saveKeyValue("ibg_udid", udidValue,"");
				
				prefStore.saveKeyValue("safe_md5", safeMd5Value, "");
				
				
				//for store tmp-udid in sd!
				if(prefStore.getValue(this.getString(R.string.device_tmp_user_udid)) == null ||
						prefStore.getValue(this.getString(R.string.device_tmp_user_md5)) == null){
					
					LogUtil.debug(TAG, "save device-tmp-udid:"+udidValue+ " md5:***");
					
					prefStore.saveKeyValue(this.getString(R.string.device_tmp_user_udid), udidValue, "");
					prefStore.saveKeyValue(this.getString(R.string.device_tmp_user_md5), safeMd5Value, "");
					
					SdKeyValueDb sdDb = new SdKeyValueDb(prefStore.getContext());
					
					sdDb.saveKeyValue(this.getString(R.string.device_tmp_user_udid), udidValue, "");
					sdDb.saveKeyValue(this.getString(R.string.device_tmp_user_md5), safeMd5Value, "");
				}
				
				
				udid = udidValue;
				
				safeMd5 = safeMd5Value;
				
				// A successful udid chains straight into the session request; the fetch thread
				// then stops retrying because this returns true.
				requestSessionId();
				
				ret = true;
			}
			else {
				
				LogUtil.debug(TAG, "dealUdidRetJson-failed-msg:"+o.getString("msg"));
				ret = false;
			}
			
		} catch (Exception e) {
			LogUtil.debug(TAG, ""+e.getLocalizedMessage());
		}
		
		return ret;
	}
	
	public void readDeviceIds(){
		
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	    // These TelephonyManager reads need the phone-state permission; without it they throw a
	    // SecurityException.
	    imei = tm.getDeviceId();
	    imsi = tm.getSubscriberId();
	    
	    androidId = Settings.Secure.getString(getContentResolver(),
		          Settings.Secure.ANDROID_ID); 
	    
	    try {
	        // This calls the hidden SystemProperties.get(key, default) through reflection to read
	        // ro.serialno, falling back to "unknown"; the second read falls back to "Unknown".
	        Class<?> c = Class.forName("android.os.SystemProperties");
	        Method get = c.getMethod("get", String.class, String.class );
	        serialNum = (String)(get.invoke(c, "ro.serialno", "unknown" ));
	   } 
	   catch (Exception ignored) {
		   LogUtil.debug(TAG, ""+ignored.getLocalizedMessage());
       }
	    
	   try{
           Class<?> pro = Class.forName("android.os.SystemProperties");
           Object[] m = {"ro.serialno","Unknown"};
           serialNum2 = (String)pro.getMethod("get", String.class, String.class).invoke(pro, m);
	   }
       catch(Exception e)
       {
    	   LogUtil.debug(TAG, ""+e.getLocalizedMessage());
       }
	    
	    LogUtil.debug(TAG, 
		   "imei:"+imei+", imsi:"+imsi+" serialNum1:"+serialNum+","
		   + "serialNum2:"+serialNum2
		   +"androidId:"+androidId
		   
		   );
	    // The first read wins unless it is null or exactly "unknown". When the property is absent,
	    // the first read yields "unknown", so serialNum becomes serialNum2's "Unknown".
	    serialNum = 
	    	        serialNum != null && !serialNum.equals("unknown")?serialNum:serialNum2;
	}
	
	protected void readDeviceInfo() {
		ibgKind = this.getResources().getString(R.string.ibg_kind);
		version = this.getResources().getString(R.string.version);
		
		// The manufacturer and device name end up in moduleCode and moduleName, which requestUdid
		// posts as "m" and "module".
		moduleCode = DeviceInfo.getManufacturer();
		deviceModel = DeviceInfo.getModel();
		sdkVersion = ""+DeviceInfo.getSdkInt();
		moduleName = ""+DeviceInfo.getDevice();
	}
}
