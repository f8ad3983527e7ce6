/*
 * After the server accepts a flag request for one post, records in the adapter's flagMap, keyed by
 * post id, that the post is now collected (type 0) or reported (type 1). The reply is parsed as
 * ResultApi. A refusal or a network failure only shows a toast, and any other type value changes
 * nothing.
 */
package com.eltevio.dgc.adapter;

import android.widget.Toast;

import com.google.gson.Gson;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.log.ExceptionLogger;

	class FlagRequestCallback extends ResponseCallback<String> {
		final HotPostsAdapter2 adapter;
		final String postId;
		final int type;
		FlagRequestCallback(HotPostsAdapter2 adapter,String postId, int type) {
			this.adapter = adapter;
			this.postId = postId;
			this.type = type;
		}
		@Override
		public void onSuccess(ResponseInfo<String> response) {
			super.onSuccess(response);
			ResultApi result = new Gson().fromJson(response.result, ResultApi.class);
			ExceptionLogger.debug(response.result);
			if(result.isRet()) {
				// An existing ActFlag is updated in place, so a post already reported keeps that
				// mark when it is later collected, and the other way round; a new ActFlag is made
				// only when the map has no entry.
				ActFlag af = adapter.flagMap.get(postId);
				if(type == 0) {
					if(af == null) af = new ActFlag();
					af.setPost_id(postId);
					af.setCollect(true);
					adapter.flagMap.put(postId, af);
					
				}else if(type == 1) {
					if(af == null) af = new ActFlag();
					af.setPost_id(postId);
					af.setReport(true);
					adapter.flagMap.put(postId, af);
				}
			}else {
				Toast.makeText(adapter.context, ""+result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			super.onFailure(error, msg);
			Toast.makeText(adapter.context, ""+msg, Toast.LENGTH_SHORT).show();
		}

	}
