package com.eltevio.dgc.activity;

import android.content.Intent;
import android.os.Bundle;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.api.SectionMainApi;
import com.eltevio.dgc.util.http.HttpClient2;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.channel.BaseSectionFragment;
import com.eltevio.xiaonei.channel.DefaultSectionFragment;
import com.eltevio.xiaonei.widget.ImgSectionFragment;
import com.google.gson.Gson;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.http.client.HttpRequest;

import selnotia.lbbs.LbbsBaseActivity;
import selnotia.zbzq.R;

/**
 * The channel page (opened with the extra "kind_id", and the channel as "data" or
 * "from_section_fragment", or its "kind_name", "kind_desc" and "kind_img_id"): its head and its
 * posts, as pictures for a picture channel (k_status 2).
 */
public class SectionMainActivity extends LbbsBaseActivity {
    private PindaoInfo pindaoInfo;
    private BaseSectionFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_main);
        pindaoInfo = (PindaoInfo) getIntent().getSerializableExtra("data");
        if (pindaoInfo == null) {
            pindaoInfo = (PindaoInfo) getIntent().getSerializableExtra("from_section_fragment");
        }
        if (pindaoInfo == null) {
            pindaoInfo = new PindaoInfo();
            pindaoInfo.setTitle(getIntent().getStringExtra("kind_name"));
            pindaoInfo.setDesc(getIntent().getStringExtra("kind_desc"));
            pindaoInfo.setImg_id(getIntent().getStringExtra("kind_img_id"));
        }
        if (getIntent().getStringExtra("kind_id") != null) {
            pindaoInfo.setId(getIntent().getStringExtra("kind_id"));
        }
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(pindaoInfo.getTitle());
        fragment = pindaoInfo.getK_status() == 2 ? new ImgSectionFragment() : new DefaultSectionFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.section_fragment_container, fragment).commit();
        getSupportFragmentManager().executePendingTransactions();
        refreshData();
    }

    /** A manager of every channel (pm -2), or of this one (its id among the user's kind ids). */
    public boolean isAdmin() {
        return isAdmin(getIntent().getStringExtra("kind_id"));
    }

    /** A manager of every channel (pm -2), or of this one. */
    public static boolean isAdmin(String kindId) {
        AppPrefs prefs = AppPrefs.getInstance();
        return prefs.getPm() == -2 || (prefs.getPm() != -1 && prefs.getKindPm().contains(kindId + "_"));
    }

    /** Loads the channel, its pinned posts and its posts again. */
    public void refreshData() {
        RequestParams params = new RequestParams();
        params.addParams("id", pindaoInfo.getId(), "uid", AppPrefs.getInstance().getDeviceUdid());
        new HttpClient2().send(HttpRequest.HttpMethod.POST, ImageUrls.getUrl(this, R.string.bbs_kind_main_url), params,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        super.onSuccess(response);
                        SectionMainApi api = new Gson().fromJson(response.result, SectionMainApi.class);
                        if (!api.isRet()) {
                            showToast("" + api.getMsg());
                            return;
                        }
                        if (api.getKind() != null) {
                            pindaoInfo = api.getKind();
                            ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(pindaoInfo.getTitle());
                        }
                        fragment.bindInfo(pindaoInfo, api);
                        fragment.onRefresh();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            refreshData(); // the manager's edit: the title bar shows the new name too
        }
    }
}
