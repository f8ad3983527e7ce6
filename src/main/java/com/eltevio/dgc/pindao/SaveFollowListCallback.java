/*
 * Handles the reply to uploadFollowList. When "ret" is true it clears the pending "temp" list and
 * stores the server's "ver", so the next init pulls the list instead of uploading again.
 */
package com.eltevio.dgc.pindao;

import android.content.SharedPreferences;

import com.eltevio.dgc.util.http.ResponseCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

import org.json.JSONException;
import org.json.JSONObject;

class SaveFollowListCallback extends ResponseCallback<String> {
	final PindaoManager manager;
	SaveFollowListCallback(PindaoManager manager) {
		this.manager = manager;
	}
	@Override
	public void onSuccess(ResponseInfo<String> response) {
		super.onSuccess(response);
		JSONObject jsonObject;
		ExceptionLogger.debug("-save follow list:--" + response.result);
		try {
			jsonObject = new JSONObject(response.result);
			// A missing or non-JSON field throws a JSONException, which is printed. "temp" then
			// stays, and the upload is retried on the next init.
			if(jsonObject.getBoolean("ret")) {
				ExceptionLogger.debug("-save follow list:--" + PindaoManager.prefs);
				if(PindaoManager.prefs != null){
					SharedPreferences.Editor editor = PindaoManager.prefs.edit();
					editor.putString("temp", null);
					// If "ver" is missing, getInt throws before apply, so the cleared "temp" is
					// not saved either.
					editor.putInt("ver", jsonObject.getInt("ver"));	
					editor.apply();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		// On failure "temp" is kept for a later retry.
		ExceptionLogger.debug("save follow list:：" + msg);
	}

}
