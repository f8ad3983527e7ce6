package com.eltevio.dgc.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.PagedListActivity;
import com.eltevio.dgc.adapter.HotPostsAdapter2;
import com.eltevio.dgc.binding.MuteButtonBinder;
import com.eltevio.dgc.entity.api.PostsCollectionApi;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.fragment.GagDialogFragment;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.bitmap.ImageLoader;
import com.ixmerel.tools.http.ResponseInfo;

import selnotia.zbzq.R;

/**
 * A user's page (extra "user_id", or "uid" and "name" from a 私信 link): the user and the user's
 * posts; a manager mutes the user from here.
 */
public class PersonalMainActivity extends PagedListActivity<PostsCollectionApi> {
    private String uid;
    private String name;
    private HotPostsAdapter2 postsAdapter;
    private View headView;
    private MuteButtonBinder muteBinder;
    private boolean muted;

    static class UserApi extends ResultApi {
        String name;
        String img_id;
        int user_level;
        boolean disabletalk;
    }

    public PersonalMainActivity() {
        super(PostsCollectionApi.class);
    }

    @Override
    protected void initView() {
        uid = getIntent().getStringExtra("user_id") != null ? getIntent().getStringExtra("user_id") : getIntent().getStringExtra("uid");
        name = getIntent().getStringExtra("name");
        postsAdapter = new HotPostsAdapter2(this);
        initList(name == null ? "" : name, postsAdapter);
        headView = getLayoutInflater().inflate(R.layout.personal_main_head, null);
        listView.addHeaderView(headView);
        Button muteButton = (Button) headView.findViewById(R.id.personal_mute_btn);
        muteBinder = new MuteButtonBinder(muteButton);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPrefs.getInstance().getPm() == -1) return;
                if (muted) {
                    mute(-1);
                    return;
                }
                GagDialogFragment dialog = GagDialogFragment.newInstance(uid, name);
                dialog.setListener(new GagDialogFragment.OnGagSelectedListener() {
                    @Override
                    public void onSelected(int duration) {
                        mute(duration);
                    }
                });
                dialog.show(getSupportFragmentManager(), "gag");
            }
        });
    }

    @Override
    protected void initData() {
        loadUser();
        loadPosts();
    }

    private void loadUser() {
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                UserApi user = new Gson().fromJson(response.result, UserApi.class);
                if (!user.isRet()) {
                    showToast("" + user.getMsg());
                    return;
                }
                name = user.name;
                ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(user.name);
                ((TextView) headView.findViewById(R.id.personal_name_tv)).setText(user.name);
                ((TextView) headView.findViewById(R.id.personal_level_tv)).setText("Lv" + user.user_level);
                if (!TextUtils.isEmpty(user.img_id) && !"0".equals(user.img_id)) { // else the default head stays
                    new ImageLoader(PersonalMainActivity.this).display((ImageView) headView.findViewById(R.id.personal_avatar_iv),
                            ImageUrls.getUrl(PersonalMainActivity.this, R.string.comm_cut_img_url, user.img_id));
                }
                muted = user.disabletalk;
                muteBinder.setVisible(muted);
            }
        }).post(ImageUrls.getUrl(this, R.string.get_user_info_url), false, "phone_uid", uid, "visitor", AppPrefs.getInstance().getDeviceUdid());
    }

    private void loadPosts() {
        loadPage(R.string.user_topics_url, "uid", uid);
    }

    @Override
    protected boolean showPage(PostsCollectionApi api, boolean firstPage) {
        if (firstPage) {
            postsAdapter.setData(api.getList(), api.getAct_flag());
        } else {
            postsAdapter.addData(api.getList(), api.getAct_flag());
        }
        return !api.isNot_have();
    }

    /** Mutes the user for that many minutes (0: for good; -1 lifts it). */
    private void mute(final int duration) {
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                ResultApi result = new Gson().fromJson(response.result, ResultApi.class);
                showToast("" + result.getMsg());
                if (result.isRet()) {
                    muted = duration != -1;
                    muteBinder.setVisible(muted);
                }
            }
        }).post(ImageUrls.getUrl(this, R.string.user_gag_url), false, "gag_uid", uid, "duration", duration);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadPosts();
    }
}
