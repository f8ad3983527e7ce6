/*
 * Keeps the local channel store and syncs it with the server. init opens a database and a prefs
 * file, both keyed by the device udid, and ensures the PindaoInfo table exists. It then starts the
 * requests whose callbacks fill that table. In prefs, "ver" holds the last server version and
 * "temp" holds a JSON list not yet uploaded. The static dbHelper, prefs and pindaoList are shared
 * with this package's callbacks, and updateFollowList uses newsLoading to skip overlapping
 * requests.
 */
package com.eltevio.dgc.pindao;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.entity.CloudPinDaoInfo;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.util.DbFactory;
import com.eltevio.dgc.util.http.HttpClient2;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.exception.DbException;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.log.ExceptionLogger;

import de.greenrobot.event.EventBus;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

public class PindaoManager {

	private HttpClient2 httpClient;
	private Context context;
	/**
	 * Set by init, or lazily by getDbHelper. The callbacks read it directly.
	 */
	static com.ixmerel.tools.db.DbManager dbHelper;
	/**
	 * Stays null until init runs, which is why saveLocalCache and uploadFollowList check it.
	 */
	public static SharedPreferences prefs;
	/**
	 * A sorted cache of rows, filled by getPindaoList or loadPindaoList.
	 */
	private static List<PindaoInfo> pindaoList;
	public PindaoManager(Context context) {
		this.context = context;
		httpClient = new HttpClient2();
	}
	
	/**
	 * localOnly only takes effect on a first run. When the table already exists it is forced to
	 * false.
	 */
	public void init(boolean localOnly){
		dbHelper = DbFactory.create(context, AppPrefs.getInstance().getDeviceUdid());
		prefs = context.getSharedPreferences(AppPrefs.getInstance().getDeviceUdid(), Context.MODE_PRIVATE);
		boolean isExist = false;
        try {
            isExist = dbHelper.tableIsExist(PindaoInfo.class);
            // Listeners are told to load as soon as the table check passes, before any server
            // reply.
            EventBus.getDefault().post(new PindaoListEvent("pin_dao_load"));
            ExceptionLogger.info("--------表：-------"+isExist);
            dbHelper.createTableIfNotExist(PindaoInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor;
        if(!isExist){
        	// On a first run "ver" is reset to 0 and any pending upload is cleared, so the request
        	// below asks for the full list.
        	editor = prefs.edit();
			editor.putInt("ver", 0);
			editor.putString("temp", null);
			editor.apply();
        } else {
        	localOnly = false;
        }
        // The report is sent even when localOnly is true.
        reportInit(localOnly);
        if(!localOnly){
            // A pending "temp" list is uploaded instead of pulling. SaveFollowListCallback clears
            // it once the server accepts it.
            if(prefs.getString("temp", null) == null) {
                requestUserList();
            }
            else {
                uploadFollowList();
            }
        }
    }
	
	
	private void reportInit(boolean localOnly){
		HttpClient2 client = new HttpClient2();

		RequestParams params = new RequestParams();
		params.addParams("s_ibg_kind", context.getString(R.string.ibg_kind));
		String url = ImageUrls.getUrl(context,R.string.pindao_init_tj_url);
		// The reply goes to NativePindaoCallback, which replaces the NativePindaoInfo rows.
		client.send(com.ixmerel.tools.http.client.HttpRequest.HttpMethod.POST, url, params, new NativePindaoCallback(this));

	}
	
	private void requestUserList() {
		RequestParams params = new RequestParams();			
		ExceptionLogger.debug("request ver:" + prefs.getInt("ver", 0));
		// Sends the stored version, which is 0 after a first run.
		params.addParams("uid", AppPrefs.getInstance().getDeviceUdid(), "ver", prefs.getInt("ver", 0));
		String url = ImageUrls.getUrl(context,R.string.pindao_get_user_list_url);
		httpClient.send(com.ixmerel.tools.http.client.HttpRequest.HttpMethod.POST, url, params, new CloudPindaoCallback(this));
	}
	
	/**
	 * Reads every row, moves kinds other than "huashuo_pd" into the title, saves the result as
	 * JSON with the device udid under "temp", then writes the rows back.
	 */
	public void saveLocalCache(){
		List<PindaoInfo> stored = null;
		try {
			stored = dbHelper.findAll(PindaoInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
			return; // nothing was read: the rows and the list to upload stay as they are
		}
		CloudPinDaoInfo cloudPinDaoInfo = new CloudPinDaoInfo();
		cloudPinDaoInfo.setIbg_udid(AppPrefs.getInstance().getDeviceUdid());
		// kind 不是 huashuo_pd 的频道：原 kind 存为 title
		for(int i=0;stored != null && i<stored.size();i++){
			if(stored.get(i).getKind() != null && !stored.get(i).getKind().equals("huashuo_pd")) {
				stored.get(i).setTitle(stored.get(i).getKind());
				stored.get(i).setKind("huashuo_pd");
			}
		}
		cloudPinDaoInfo.setList(stored);
		Gson gson = new Gson();
		String result = gson.toJson(cloudPinDaoInfo);
		if(prefs != null){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("temp", result);
			// Writes back the current version, so "ver" keeps its value.
			editor.putInt("ver", prefs.getInt("ver", 0));	
			editor.apply();
			ExceptionLogger.info("增删 本地缓存存储" + result);
		}
		try {
			if(stored != null){
				ExceptionLogger.debug("--------------------" + stored.size());
				dbHelper.saveAll(stored);
			}else{
				// This is reached only if findAll returned null; a DbException has already
				// returned above.
				dbHelper.deleteAll(PindaoInfo.class);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}		
	}
	
	
	public void uploadFollowList(){
		// Nothing is sent if init has not run or nothing is pending.
		if(prefs == null 	|| prefs.getString("temp", null) == null || context == null){
			ExceptionLogger.error("-30s null save follow list:--");
			return;
		}
		String uid = AppPrefs.getInstance().getDeviceUdid();
		String list = prefs.getString("temp", null);
		RequestParams params = new RequestParams();
		// The "temp" JSON from saveLocalCache is sent unchanged.
		params.addParams("uid", uid, "list", list);
		String url = ImageUrls.getUrl(context,R.string.pindao_save_user_pindaolist_url);
		httpClient.send(com.ixmerel.tools.http.client.HttpRequest.HttpMethod.POST, url, params, new SaveFollowListCallback(this));
	}
	
	/**
	 * Package-visible so SectionNewsCallback can reset it on both success and failure.
	 */
	boolean newsLoading = false;
	
	public void updateFollowList(){
		
		// No request is sent until the cache has been loaded and holds at least one channel.
		if(null == pindaoList || pindaoList.size() <= 0){
			ExceptionLogger.debug("getSectionNews:");
			return;
		}
		
		// A forced refresh bypasses the in-flight guard.
		if(newsLoading && !AppPrefs.getInstance().isForceRefresh()){
			ExceptionLogger.debug("isGetNewsIng:");
			return;
		}
		
		RequestParams params = new RequestParams();
		params.addParams("uid", AppPrefs.getInstance().getDeviceUdid());
		String url = ImageUrls.getUrl(context, R.string.xn_update_follow_list_url);
		newsLoading = true;//正在获取频道通知
		httpClient.send(com.ixmerel.tools.http.client.HttpRequest.HttpMethod.POST, url, params, new SectionNewsCallback(this));
	}
	
	/**
	 * Loads only once and then returns the same list. Rows written later appear only after
	 * loadPindaoList runs again.
	 */
	public  static List<PindaoInfo> getPindaoList(){
		if(null == pindaoList){
			pindaoList = loadPindaoList();
		}
		return pindaoList;
	}
	
	public static List<PindaoInfo> loadPindaoList() {
		List<PindaoInfo> tempList = null;
		try {
			// Pinned channels sort first. On a DbException the list falls back to empty rather
			// than null.
			tempList = (List<PindaoInfo>) getDbHelper().findAllBy(com.ixmerel.tools.db.sql.Selector.from( PindaoInfo.class).orderBy("top_pindao desc,create_time",true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(tempList == null){
			tempList = new ArrayList<>();
		}
		pindaoList = tempList;
		return tempList;
	}

	/**
	 * Uses the application context, so static callers work even before init.
	 */
	public static com.ixmerel.tools.db.DbManager getDbHelper() {
		if(null == dbHelper){
			dbHelper = DbFactory.create(MainApplication.getAppContext(), AppPrefs.getInstance().getDeviceUdid());
		}
		return dbHelper;
	}

	public static void updatePindao(final PindaoInfo pindaoInfo){
		try {
			ExceptionLogger.debug("update db--:----");
			getDbHelper().update(pindaoInfo, "kind","img_id","desc","user_num","post_num","cur_post_num",
					"title","can_post","unread_cnt","top_pindao","create_time");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public static void updatePindaoList(final List<PindaoInfo> infoList){
		try {
			ExceptionLogger.info("update pin dao list :----");
			// Unlike updatePindao, this column list leaves out top_pindao, so batch updates keep
			// each row's pinned state.
			getDbHelper().updateAll(infoList, new String[]{"kind","img_id","desc","user_num","post_num","cur_post_num",
					"title","can_post","unread_cnt","create_time"});
		} catch (DbException e) {
			e.printStackTrace();
		}	
	}

	public static void deletePindao(final PindaoInfo pindaoInfo){
		try {
			// Any DbException is only printed.
			getDbHelper().delete(pindaoInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}				
	}
}
