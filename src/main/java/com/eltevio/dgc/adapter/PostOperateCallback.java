/*
 * Handles the server reply to a post operation: Gson parses the body into ResultApi, the operation
 * code and enable flag choose a success toast, and the hosting activity is told to refresh. A
 * false ret shows the server's message, a parse failure shows the JSON error string, and an HTTP
 * failure shows the failure text.
 */
package com.eltevio.dgc.adapter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.eltevio.dgc.activity.SectionMainActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.zbzq.R;

class PostOperateCallback  extends ResponseCallback<String> {

        final Context context;
        final int operation;
        final boolean enable;

        /**
         * The context is used for every toast and, on success, checked for its activity type to
         * decide which screen refreshes.
         */
        PostOperateCallback(int operation, Context context, boolean enable){super();this.operation=operation;this.context=context;this.enable=enable;}

        @Override
        public void onSuccess(ResponseInfo<String> httpResponse) {
            super.onSuccess(httpResponse);
            Gson gson = new Gson();
            try {
                ResultApi resultApi = gson.fromJson(httpResponse.result, ResultApi.class);
                // Example: operation 2 with enable false takes the second string of that branch,
                // the cancel text; any code other than 1, 2 or 4 falls through to the generic
                // success text.
                if (resultApi.isRet()) {
                    if(operation == 1){ //1是操作置顶
                        BaseFragmentActivity.showToast(context, enable ? context.getString(R.string.oc_posts_top_success_toast)
                                    : context.getString(R.string.oc_posts_cancel_top_success_toast));

                    }else if(operation == 2){ //2是精选
                        BaseFragmentActivity.showToast(context, enable ? context.getString(R.string.oc_posts_details_to_better_flag)
                                : context.getString(R.string.oc_posts_details_to_better_flag_cancel));

                    } else if(operation == 4){ //4是热门
                        BaseFragmentActivity.showToast(context, enable ? context.getString(R.string.oc_posts_details_to_hot_flag)
                                : context.getString(R.string.oc_posts_details_to_hot_flag_cancel));
                    } else {
                        BaseFragmentActivity.showToast(context,
                                enable ? context.getString(R.string.oc_posts_details_operator_flag_success)
                                       : context.getString(R.string.oc_posts_details_operator_flag_success));
                    }

                    // SectionMainActivity reloads its data, while LbbsPostViewActivity is passed
                    // the flag and the operation code; any other context only gets the toast.
                    if (context instanceof SectionMainActivity) {
                        ((SectionMainActivity) context).refreshData();
                    }else if (context instanceof LbbsPostViewActivity) {
                        ((LbbsPostViewActivity) context).onPostOperated(enable,operation);
                    }
                } else {
                    Toast.makeText(context, resultApi.getMsg()+"", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any exception from parsing or from the branches above, including a null parsed
                // result, ends here with the JSON error toast.
                Toast.makeText(context, context.getString(R.string.oc_json_error), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(HttpException httpError, String s) {
            super.onFailure(httpError, s);
            // The failure message from the HTTP layer is shown directly.
            Toast.makeText(context, s+"", Toast.LENGTH_SHORT).show();
        }
    }
