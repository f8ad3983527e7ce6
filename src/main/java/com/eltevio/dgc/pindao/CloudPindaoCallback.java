/*
 * Handles the server's reply to the user channel-list request. It parses the JSON and saves the
 * returned version under "ver" in the shared prefs. It then decodes the nested list, drops
 * "comm_fuc" entries and moves any other non-null kind into the title under kind "huashuo_pd".
 * Finally it rebuilds the PindaoInfo table and posts "pin_dao_load". It reads the static prefs and
 * dbHelper that PindaoManager.init sets up.
 */
package com.eltevio.dgc.pindao;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.CloudPinDaoInfo;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.api.CloudPinDaoApi;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.ixmerel.tools.exception.DbException;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import de.greenrobot.event.EventBus;

class CloudPindaoCallback extends ResponseCallback<String> {
	final PindaoManager manager;
	CloudPindaoCallback(PindaoManager manager) {
		this.manager = manager;
	}
	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		Gson gson = new Gson();
		ExceptionLogger.debug("云同步频道:" + response.result);
		CloudPinDaoApi cloudPinDaoApi;
		try {
			// A parse failure returns before "ver" is written, so the next request still sends the
			// old version.
			cloudPinDaoApi = gson.fromJson(response.result, CloudPinDaoApi.class);
		} catch (Exception e) {
			ExceptionLogger.debug("Cloud Sync:" + e.getMessage());
			return;
		}
		if(cloudPinDaoApi.isRet()) {
			SharedPreferences.Editor editor = PindaoManager.prefs.edit();
			ExceptionLogger.debug("云同步频道网络 ver:" + cloudPinDaoApi.getVer());
			editor.putInt("ver", cloudPinDaoApi.getVer());
			editor.apply();

			// The list arrives as a JSON string nested inside the reply, so it is parsed a second
			// time. A null or empty string leaves the table untouched, although "ver" has already
			// been saved.
			if(cloudPinDaoApi.getList() != null && !cloudPinDaoApi.getList().equals("")){
				CloudPinDaoInfo cloudPinDaoInfo;
				try{
					cloudPinDaoInfo = gson.fromJson(cloudPinDaoApi.getList(), CloudPinDaoInfo.class);
				} catch (Exception e){
					ExceptionLogger.error(e.getMessage(), e);
					return;
				}
				if(cloudPinDaoInfo.getList() != null){
					for(int i=0;i<cloudPinDaoInfo.getList().size();i++){
						String kind = cloudPinDaoInfo.getList().get(i).getKind();
						if(kind != null && kind.equals("comm_fuc")){
							// Stepping i back revisits the slot the next element shifted into.
							// With "comm_fuc" at indexes 2 and 3, removing 2 moves the old 3 to 2,
							// and the i-- then i++ checks 2 again.
							cloudPinDaoInfo.getList().remove(i);
							i--;
						}
					}
					for(int i=0;i<cloudPinDaoInfo.getList().size();i++){
						if(cloudPinDaoInfo.getList().get(i).getKind() != null && !cloudPinDaoInfo.getList().get(i).getKind().equals("huashuo_pd")) {
							// For example, kind "news" becomes title "news" with kind
							// "huashuo_pd".
							cloudPinDaoInfo.getList().get(i).setTitle(cloudPinDaoInfo.getList().get(i).getKind());
							cloudPinDaoInfo.getList().get(i).setKind("huashuo_pd");
						}
					}

					try {
                        // Dropping the table makes the stored rows exactly the cloud list. A
                        // DbException is only printed, and the event below is posted anyway.
                        PindaoManager.dbHelper.dropTable(PindaoInfo.class);
						PindaoManager.dbHelper.saveAll(cloudPinDaoInfo.getList());										
					} catch ( DbException e2) {
						e2.printStackTrace();
					}
					EventBus.getDefault().post(new PindaoListEvent("pin_dao_load"));
				}
			}
		}	
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		// Only logged, so prefs and rows stay as they were.
		ExceptionLogger.debug("---" + msg);
	}

}
