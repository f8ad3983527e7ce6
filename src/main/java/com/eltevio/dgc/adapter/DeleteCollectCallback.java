/*
 * Handles the server reply to deleting a collected item shown by an ActsAdapter. It shows a toast
 * for the outcome and, on success, removes the item at the stored position and refreshes the list.
 */
package com.eltevio.dgc.adapter;

import android.widget.Toast;

import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.log.ExceptionLogger;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCollectCallback extends RequestCallback<String> {
    /**
     * Index into adapter.acts fixed when the request was made; the item at this index is removed
     * when the reply arrives.
     */
    final int position;
    final ActsAdapter adapter;

    DeleteCollectCallback(ActsAdapter actsAdapter, int position) {
        this.adapter = actsAdapter;
        this.position = position;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        Toast.makeText(adapter.context, "删除失败，原因：" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        ExceptionLogger.debug("删除收藏是否成功? json: " + response.result);
        try {
            JSONObject jo = new JSONObject(response.result);
            // The reply must be a JSON object whose "ret" is true. A missing "ret" or a body that
            // is not a JSON object raises JSONException, which ends in the same failure toast
            // below.
            if (jo == null || !jo.getBoolean("ret")) {
                Toast.makeText(adapter.context, "删除失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(adapter.context, "删除成功", Toast.LENGTH_SHORT).show();
                adapter.acts.remove(position);// 移除数据源的数据
                adapter.notifyDataSetChanged();// 刷新listview
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(adapter.context, "删除失败", Toast.LENGTH_SHORT).show();
        }

    }
}
