/*
 * Handles a tap on a recommended post's follow button: with no stored user name it opens the login
 * screen, otherwise it toggles the follow state of the post's channel through the row's helper and
 * rebinds the list.
 */
package com.eltevio.xiaonei.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.actions.PindaoFavoriteHelper;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.util.StatisticsUtil;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.log.ExceptionLogger;

/**
 * 功能：关注帖子所属频道，未登录时跳转登录
 */
 class FollowClickListener implements View.OnClickListener {
    final RecommendPostsAdapter adapter;

    final PindaoFavoriteHelper followHelper;

    final PindaoInfo pindaoInfo;

    FollowClickListener(RecommendPostsAdapter adapter, PindaoFavoriteHelper favoriteHelper, PindaoInfo pindaoInfo) {
        this.adapter = adapter;
        this.followHelper = favoriteHelper;
        this.pindaoInfo = pindaoInfo;
    }

    @Override
    public void onClick(View view) {
        ExceptionLogger.debug(AppPrefs.getInstance().getUserName() + ":name:");
        // A null user name counts as logged out; the login screen is started from the adapter's
        // context rather than the clicked view's.
        if (AppPrefs.getInstance().getUserName() == null) {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
        } else {
            StatisticsUtil.onEvent(view.getContext(), "RECOMMEND_FOLLOW");//推荐关注点击统计
            followHelper.toggleFavorite(pindaoInfo, null, null, true);
            // Rebinding makes getView build fresh helpers that check each visible row's follow
            // state again.
            adapter.notifyDataSetChanged();
        }
    }
}
