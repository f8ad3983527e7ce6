package com.eltevio.dgc.activity.basic;

import android.widget.ListAdapter;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.widget.listview.XListView;

import java.util.Arrays;

import selnotia.zbzq.R;

/**
 * A screen of one list that the server hands out ten rows a page (personal_main_layout): a pull
 * loads the first page again, the list's end the next one. A subclass asks for its page in
 * initData (loadPage) and shows each page that comes (showPage).
 */
public abstract class PagedListActivity<A extends ResultApi> extends BaseFragmentActivity implements XListView.IXListViewListener {
    protected XListView listView;
    protected int pageIndex = 0;
    private final Class<A> apiClass;

    protected PagedListActivity(Class<A> apiClass) {
        this.apiClass = apiClass;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.personal_main_layout);
    }

    protected void initList(String title, ListAdapter adapter) {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(title);
        listView = (XListView) findViewById(R.id.x_list_view);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
    }

    /** Asks for the page pageIndex: the url's parameters, then begin and plen. */
    protected void loadPage(int urlRes, Object... params) {
        Object[] all = Arrays.copyOf(params, params.length + 4);
        all[params.length] = "begin";
        all[params.length + 1] = pageIndex * 10;
        all[params.length + 2] = "plen";
        all[params.length + 3] = 10;
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                listView.stopRefresh();
                listView.stopLoadMore();
                A api;
                try {
                    api = new Gson().fromJson(response.result, apiClass);
                    if (api == null) throw new JsonParseException("empty body");
                } catch (JsonParseException e) {
                    listView.setDataError(getString(R.string.oc_json_error));
                    return;
                }
                if (!api.isRet()) {
                    listView.setDataError("" + api.getMsg());
                    return;
                }
                listView.setPullLoadEnable(showPage(api, pageIndex == 0));
            }
        }).post(ImageUrls.getUrl(this, urlRes), false, all);
    }

    /** Shows the page that came (the first one replaces the rows); true while the server has more. */
    protected abstract boolean showPage(A api, boolean firstPage);

    @Override
    public void onRefresh() {
        pageIndex = 0;
        initData();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        initData();
    }
}
