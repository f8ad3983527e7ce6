package com.eltevio.dgc.util.http;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.ResultApi;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixmerel.tools.exception.HttpException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.widget.listview.XListView;

import java.util.List;

import selnotia.zbzq.R;

/**
 * A page of a list (ret, msg, not_have, list) into its XListView: a refused or broken answer or a failure is
 * the list's error, and the list loads more while the server has more. The subclass puts the rows in.
 */
public abstract class ListPageCallback<A extends ListPageCallback.PageApi<?>> extends ResponseCallback<String> {
    private final BaseFragmentActivity activity;
    private final XListView listView;
    private final Class<A> apiClass;

    public static class PageApi<T> extends ResultApi {
        public boolean not_have;
        public List<T> list;
    }

    protected ListPageCallback(BaseFragmentActivity activity, XListView listView, Class<A> apiClass) {
        this.activity = activity;
        this.listView = listView;
        this.apiClass = apiClass;
    }

    /** Shows the page's rows: the first page replaces the list, the next ones add to it. */
    protected abstract void showPage(A api);

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        super.onSuccess(response);
        A api;
        listView.stopRefresh();
        listView.stopLoadMore();
        try {
            api = new Gson().fromJson(response.result, apiClass);
            if (api == null) throw new JsonParseException("empty body");
        } catch (Exception e) {
            activity.showToast(activity.getString(R.string.oc_json_error));
            listView.setDataError(activity.getString(R.string.oc_json_error));
            return;
        }
        if (!api.isRet()) {
            listView.setDataError("" + api.getMsg());
            return;
        }
        showPage(api);
        listView.setPullLoadEnable(!api.not_have);
        if (api.not_have) {
            listView.showNoMore();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setDataError("" + msg);
    }
}
