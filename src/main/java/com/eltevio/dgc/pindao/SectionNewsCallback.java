/*
 * Handles the reply to updateFollowList and always clears the manager's newsLoading guard. A reply
 * with "ret" true has its list written to the listed PindaoInfo columns, and "pin_dao_load" is
 * posted.
 */
package com.eltevio.dgc.pindao;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.api.SectionNewsApi;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import de.greenrobot.event.EventBus;

class SectionNewsCallback extends ResponseCallback<String> {
	final PindaoManager manager;
	SectionNewsCallback(PindaoManager manager) {
		this.manager = manager;
	}
	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		ExceptionLogger.debug("-news--" + response.result);
		// The guard is cleared before parsing, so a bad reply cannot leave later requests blocked.
		manager.newsLoading = false;
		SectionNewsApi sectionNewsApi;
		Gson gson = new Gson();
		try {
			sectionNewsApi = gson.fromJson(response.result, SectionNewsApi.class);
		} catch (Exception e) {
			ExceptionLogger.error(e.getMessage(), e);
			// An unparseable reply is treated as a refusal.
			sectionNewsApi = new SectionNewsApi();
			sectionNewsApi.setRet(false);
		}
		if(sectionNewsApi.isRet()) {
			// This writes only to the database and does not update the cached pindaoList.
			PindaoManager.updatePindaoList(sectionNewsApi.getList());
			EventBus.getDefault().post(new PindaoListEvent("pin_dao_load"));
		}	
	}

	@Override
	public void onFailure(HttpException error, String msg) {
        manager.newsLoading = false;
		ExceptionLogger.debug(msg + "获取频道通知失败");
	}
}
