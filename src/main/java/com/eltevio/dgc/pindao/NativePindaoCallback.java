/*
 * Handles the reply to the report request sent by PindaoManager.reportInit. It parses the list,
 * rewrites kinds the same way as the cloud callback, and replaces every NativePindaoInfo row.
 * Unlike the cloud callback, it posts no event.
 */
package com.eltevio.dgc.pindao;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.NativePindaoInfo;
import com.eltevio.dgc.entity.api.NativePinDaoListApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

class NativePindaoCallback extends ResponseCallback<String> {
	final PindaoManager manager;
	NativePindaoCallback(PindaoManager manager) {
		this.manager = manager;
	}
	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		Gson gson = new Gson();
		ExceptionLogger.info("-update native--" + response.result);
		NativePinDaoListApi nativePinDaoListApi;
		try{
		// If parsing fails it returns silently, and the stored rows are kept.
		nativePinDaoListApi = gson.fromJson(response.result,NativePinDaoListApi.class);
		} catch (Exception e){
			return;
		}
		if (nativePinDaoListApi == null || !nativePinDaoListApi.isRet() || nativePinDaoListApi.getList() == null) {
			return; // a refused or empty answer keeps the stored channels
		}
		for(int i=0;nativePinDaoListApi.getList() != null && i<nativePinDaoListApi.getList().size();i++){
			// A kind other than "huashuo_pd" becomes the title, and the kind is set to
			// "huashuo_pd".
			if(!nativePinDaoListApi.getList().get(i).getKind().equals("huashuo_pd")) {
				nativePinDaoListApi.getList().get(i).setTitle(nativePinDaoListApi.getList().get(i).getKind());
				nativePinDaoListApi.getList().get(i).setKind("huashuo_pd");
			}
		}
		try {			
			// Rows are cleared before saving so the table mirrors the reply. An exception from
			// either step is only printed.
			PindaoManager.dbHelper.deleteAll(NativePindaoInfo.class);
			PindaoManager.dbHelper.saveAll( nativePinDaoListApi.getList());
		} catch (Exception e2) {
			e2.printStackTrace();
		}		
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		// Only logged, and nothing is changed.
		ExceptionLogger.debug("-update native--" + msg);
	}

}
