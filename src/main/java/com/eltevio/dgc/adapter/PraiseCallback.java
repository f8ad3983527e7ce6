/*
 * Applies the server's answer to a praise toggle started by HotPostsAdapter.togglePraise. On
 * success it flips the praise mark in the adapter's flag map and moves the shown and stored praise
 * count by one from the count read before sending. On a failed result or an HTTP error it toasts
 * the message.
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

import selnotia.zbzq.R;

class PraiseCallback extends ResponseCallback<String> {


    final HotPostsAdapter adapter;
    final ActFlag flag;
    final String post_id;
    final HotPostsAdapter.ViewHolder holder;
    final int praiseNum;
    final int position;

    PraiseCallback(HotPostsAdapter adapter,ActFlag flag,String post_id, HotPostsAdapter.ViewHolder holder,int praiseNum,int position){

        this.adapter=adapter;
        this.flag=flag;
        this.post_id=post_id;
        this.holder=holder;
        this.praiseNum=praiseNum;
        this.position=position;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        // The body is parsed as ResultApi, and isRet tells whether the action succeeded.
        ResultApi result = new Gson().fromJson(response.result, ResultApi.class);
        ExceptionLogger.debug(response.result);
        if (result.isRet()) {
            // The direction comes from the flag captured before sending. Here praiseNum 12 becomes
            // 11, written both to the visible text and to the post, so a later rebind shows the
            // same count.
            if (flag != null && flag.isPraise()) {// 取消点赞,收藏与举报的标记留下
                flag.setPraise(false);
                holder.goodCount.setText(holder.goodCount.getResources().getString(R.string.oc_un_zan) + (praiseNum - 1));
                adapter.posts.get(position).setPraise_num("" + (praiseNum - 1));
            } else {
                // Praising reuses the cached flag if there is one, or creates one for this post,
                // so the next toggle takes the unpraise path; for example, praiseNum 12 becomes
                // 13.
                ActFlag flg = adapter.flagMap.get(post_id);
                if (flg == null) {
                    flg = new ActFlag();
                    flg.setPost_id(post_id);
                }
                flg.setPraise(true);
                adapter.flagMap.put(post_id, flg);
                holder.goodCount.setText(holder.goodCount.getResources().getString(R.string.oc_un_zan) + (praiseNum + 1));
                adapter.posts.get(position).setPraise_num("" + (praiseNum + 1));

            }
        } else {
            Toast.makeText(adapter.context, "" + result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        Toast.makeText(adapter.context, "" + msg, Toast.LENGTH_SHORT).show();
    }
}
