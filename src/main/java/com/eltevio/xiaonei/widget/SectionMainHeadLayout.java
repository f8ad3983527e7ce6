package com.eltevio.xiaonei.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.actions.PindaoFavoriteHelper;
import com.eltevio.dgc.activity.EditChannelActivity;
import com.eltevio.dgc.activity.SectionMainActivity;
import com.eltevio.dgc.adapter.PostsTagAdapter;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.api.SectionMainApi;
import com.eltevio.dgc.mvp.callback.FollowCallback;
import com.eltevio.dgc.pindao.PindaoManager;
import com.ixmerel.tools.bitmap.ImageLoader;
import com.ixmerel.tools.widget.InnerListView;

import selnotia.zbzq.R;

/**
 * The head of a channel's page: its logo, name, description and followers, the follow button, the
 * edit button for its manager, and its pinned posts.
 */
public class SectionMainHeadLayout extends LinearLayout implements FollowCallback {
    private final TextView followView;
    private final PindaoFavoriteHelper favoriteHelper;
    private PindaoInfo pindaoInfo;

    public SectionMainHeadLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.section_main_head, this, true);
        followView = (TextView) findViewById(R.id.section_follow);
        favoriteHelper = new PindaoFavoriteHelper(context, this);
        followView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pindaoInfo == null) return;
                boolean followed = PindaoFavoriteHelper.indexOf(pindaoInfo, PindaoManager.loadPindaoList()) >= 0;
                if (favoriteHelper.toggleFavorite(pindaoInfo, null, null, false)) { // the head counts the follow at once
                    pindaoInfo.setUser_num(pindaoInfo.getUser_num() + (followed ? -1 : 1));
                    setPindaoInfo(pindaoInfo);
                }
            }
        });
        findViewById(R.id.section_edit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).startActivityForResult(new Intent(getContext(), EditChannelActivity.class)
                        .putExtra("data", pindaoInfo), 1);
            }
        });
    }

    /** Shows the channel as its manager has just edited it. */
    public void updatePindaoInfo(PindaoInfo info) {
        setPindaoInfo(info);
    }

    public void setPindaoInfo(PindaoInfo info) {
        pindaoInfo = info;
        ((TextView) findViewById(R.id.section_name)).setText(info.getTitle());
        ((TextView) findViewById(R.id.section_desc)).setText(info.getDesc());
        ((TextView) findViewById(R.id.section_user_num)).setText(getContext().getString(R.string.oc_section_user_num, info.getUser_num()));
        if (!TextUtils.isEmpty(info.getImg_id()) && !"0".equals(info.getImg_id())) {
            new ImageLoader(getContext()).display((ImageView) findViewById(R.id.section_logo),
                    ImageUrls.getUrl(getContext(), R.string.comm_cut_img_url, info.getImg_id()));
        }
        favoriteHelper.checkFavorite(info, null, null);
    }

    /** The channel as the server has it, with its pinned posts. */
    public void bindData(PindaoInfo info, SectionMainApi api) {
        if (api.getKind() != null) {
            setPindaoInfo(api.getKind());
        }
        boolean admin = getContext() instanceof SectionMainActivity && ((SectionMainActivity) getContext()).isAdmin();
        findViewById(R.id.section_edit).setVisibility(admin ? VISIBLE : GONE);
        ((InnerListView) findViewById(R.id.section_top_list)).setAdapter(new PostsTagAdapter(getContext(), api.getTop_list()));
    }

    @Override
    public void showFollowed() {
        followView.setText(getContext().getString(R.string.oc_focus_btn_name));
    }

    @Override
    public void showUnfollowed() {
        followView.setText(getContext().getString(R.string.oc_un_focus_btn_name));
    }
}
