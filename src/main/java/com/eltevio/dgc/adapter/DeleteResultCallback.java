/*
 * Handles the server reply to deleting the post at a stored adapter position, parsing the body as
 * ResultApi with Gson. A positive result removes that row and refreshes the list. A negative
 * result, a parse failure or a network failure only shows a short toast.
 */
package com.eltevio.dgc.adapter;

import android.widget.Toast;

import com.google.gson.Gson;
import com.eltevio.dgc.activity.SectionMainActivity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

	class DeleteResultCallback extends ResponseCallback<String> {
		final HotPostsAdapter2 adapter;
		final int position;
		DeleteResultCallback(HotPostsAdapter2 adapter,int position) {
			this.adapter = adapter;
			this.position = position;
		}
		@Override
		public void onSuccess(ResponseInfo<String> response) {
			super.onSuccess(response);
			Gson gson = new Gson();
			try {
				ResultApi result = gson.fromJson(response.result, ResultApi.class);
				// Removal happens only when the adapter's context is a SectionMainActivity; from
				// any other context a successful delete changes nothing on screen.
				if (result.isRet()) {
					if(adapter.context instanceof SectionMainActivity) {
						((SectionMainActivity)adapter.context).showToast("删除成功");
						adapter.posts.remove(position);
						adapter.notifyDataSetChanged();
					}
				}else{
					Toast.makeText(adapter.context, ""+result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}catch(Exception e) {
				// Also reached when Gson yields a null result, for example from an empty body,
				// because result.isRet() then throws.
				Toast.makeText(adapter.context, adapter.context.getString(R.string.oc_json_error),Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			super.onFailure(error, msg);
			// The "" + msg keeps a null message from reaching makeText as null; it shows as the
			// text "null".
			Toast.makeText(adapter.context, ""+msg, Toast.LENGTH_SHORT).show();
		}

	}
