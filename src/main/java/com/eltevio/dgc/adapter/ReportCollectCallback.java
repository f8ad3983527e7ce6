/*
 * Records a successful collect or report from HotPostsAdapter.submitReport in the adapter's flag
 * map, creating the post's flag when none is cached. A failed result from the server, or a network
 * error, is shown as a toast.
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

class ReportCollectCallback extends ResponseCallback<String> {

    final HotPostsAdapter adapter;
    final String post_id;
    final int type;

    ReportCollectCallback(HotPostsAdapter adapter,String post_id,int type){
        this.adapter=adapter;
        this.post_id=post_id;
        this.type=type;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        ResultApi result = new Gson().fromJson(response.result, ResultApi.class);
        ExceptionLogger.debug(response.result);
        if (result.isRet()) {
            ActFlag flg = adapter.flagMap.get(post_id);
            // Type 0 marks the post collected and type 1 marks it reported; any other type leaves
            // the map unchanged. Once a post is marked, submitReport stops early for that action
            // and the popup shows the already-done label.
            if (type == 0) {


                if (flg == null) {
                    flg = new ActFlag();
                }
                flg.setPost_id(post_id);
                flg.setCollect(true);
                adapter.flagMap.put(post_id, flg);
            } else if (type == 1) {
                if (flg == null) {
                    flg = new ActFlag();
                }
                flg.setPost_id(post_id);
                flg.setReport(true);
                adapter.flagMap.put(post_id, flg);
            }
        } else {
            Toast.makeText(adapter.context, "" + result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        Toast.makeText(this.adapter.context, "" + msg, Toast.LENGTH_SHORT).show();
    }
}
