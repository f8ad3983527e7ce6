package com.eltevio.xiaonei.activity;

import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.actions.PindaoFavoriteHelper;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.api.PinDaoListApi;
import com.eltevio.dgc.mvp.callback.FollowCallback;
import com.eltevio.dgc.pindao.PindaoManager;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.adapter.PindaoAdapter;
import com.google.gson.Gson;
import com.ixmerel.tools.http.ResponseInfo;
import com.eltevio.dgc.util.http.ResponseCallback;

import selnotia.zbzq.R;

/**
 * The interests: the channels in a grid (PindaoAdapter), those that the server marks (tj_kind)
 * picked already; the button follows the ones picked that are not followed yet.
 */
public class InterestActivity extends BaseFragmentActivity implements FollowCallback {
    private PindaoAdapter adapter;
    private View doneButton;

    @Override
    protected void initLayout() {
        setContentView(R.layout.xn_activity_interest);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_interest_title));
        adapter = new PindaoAdapter(this);
        ((GridView) findViewById(R.id.xn_interest_gv)).setAdapter(adapter);
        doneButton = findViewById(R.id.xn_interest_done_btn);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followSelected();
            }
        });
    }

    @Override
    protected void initData() {
        String url = ImageUrls.getUrl(this, R.string.bbs_kinds_new2_url);
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                PinDaoListApi api = new Gson().fromJson(response.result, PinDaoListApi.class);
                if (api.isRet()) {
                    adapter.setPindaos(api.getList());
                } else {
                    showToast("" + api.getMsg());
                }
            }
        }).post(url, true, "app_kind", getString(R.string.ibg_kind), "uid", AppPrefs.getInstance().getDeviceUdid(),
                "day", 30, "begin", 0, "plen", 30);
    }

    public void onSelectionChanged(boolean hasSelection) {
        doneButton.setEnabled(hasSelection);
    }

    void followSelected() {
        SparseArray<PindaoInfo> selected = adapter.getSelected();
        PindaoFavoriteHelper helper = new PindaoFavoriteHelper(this, this);
        for (int i = 0; i < selected.size(); i++) {
            if (PindaoFavoriteHelper.indexOf(selected.valueAt(i), PindaoManager.loadPindaoList()) < 0
                    && !helper.toggleFavorite(selected.valueAt(i), null, null, false)) {
                break; // the login is asked for once
            }
        }
        finish();
    }

    @Override
    public void showFollowed() {
    }

    @Override
    public void showUnfollowed() {
    }
}
