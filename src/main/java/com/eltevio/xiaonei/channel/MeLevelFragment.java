/*
 * Extends the user-centre screen with a level row made of a level label, an experience count and a
 * progress bar. initViews binds these views before the base setup, then hides three hint labels
 * and drops their presenters. updateLoginState shows either the phone hint or the level row,
 * depending on whether a phone number is stored. Level data is read again from AppPrefs on login
 * updates, and on DynamicInfoEvent while the row is visible.
 */
package com.eltevio.xiaonei.channel;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.entity.event.DynamicInfoEvent;
import com.eltevio.dgc.fragment.MeFragment;
import com.eltevio.dgc.util.TextStyleUtil;
import com.eltevio.dgc.util.prefs.AppPrefs;

import selnotia.zbzq.R;

/**
 *
 * 用户中心
 */

public class MeLevelFragment extends MeFragment {

    private RelativeLayout levelLayout;
    /**
     * Package-visible so that LevelClickListener can put the current progress into the level page
     * URL.
     */
    ProgressBar progressBar;
    private TextView expText;
    private TextView roleText;
    private TextView levelText;

    @Override
    protected void initViews() {
        roleText = (TextView) rootLayout.findViewById(R.id.me_juese_kind);
        roleText.setVisibility(View.GONE);
        levelLayout = (RelativeLayout) rootLayout.findViewById(R.id.me_dj_rl);
        levelText = (TextView) rootLayout.findViewById(R.id.me_lv_tv);
        progressBar = (ProgressBar) rootLayout.findViewById(R.id.me_dj_progressbar);
        expText = (TextView) rootLayout.findViewById(R.id.me_dj_exp);
        // These fields are assigned before super.initViews runs, so overrides such as
        // updateLoginState find them set if the base setup calls them.
        levelLayout.setOnClickListener(new LevelClickListener(this));
        super.initViews();
        rootLayout.findViewById(R.id.me_my_wallet_hint_tv).setVisibility(View.GONE);
        rootLayout.findViewById(R.id.me_my_chat_hint_tv).setVisibility(View.GONE);
        rootLayout.findViewById(R.id.me_my_dynamic_hint_tv).setVisibility(View.GONE);
        // Nulling the presenters after the base setup drops any it assigned for the labels hidden
        // above.
        walletHintPresenter = null;
        chatHintPresenter = null;
        dynamicHintPresenter = null;
    }

    @Override
    public void updateLoginState(boolean isLogined) {
        super.updateLoginState(isLogined);
        // A null stored phone number decides which view shows, not the isLogined argument; in the
        // other case the role text is left to showRole.
        if (AppPrefs.getInstance().getPhoneNum() == null) {
            phoneText.setVisibility(View.VISIBLE);
            levelLayout.setVisibility(View.GONE);
            roleText.setVisibility(View.GONE);
        } else {
            phoneText.setVisibility(View.GONE);
            levelLayout.setVisibility(View.VISIBLE);
            updateLevelInfo();
        }
    }

    public void updateLevelInfo() {
        // The returned pair is read as [progress, max]: index 0 becomes the bar's progress and
        // index 1 its maximum.
        int[] expArray = TextStyleUtil.getLevelProgress(AppPrefs.getInstance().getUserExp());
        progressBar.setMax(expArray[1]);
        progressBar.setProgress(expArray[0]);
        // Concatenating with "" makes setText receive text rather than a numeric argument.
        expText.setText("" + AppPrefs.getInstance().getUserExp());
        TextStyleUtil.showLevel(levelText, AppPrefs.getInstance().getUserLevel());
        TextStyleUtil.showRole(roleText, AppPrefs.getInstance().getPm(), false);
    }

    @Override
    public void onEventMainThread(DynamicInfoEvent dynamicInfoEvent) {
        super.onEventMainThread(dynamicInfoEvent);
        // The level is refreshed only while the row is shown, that is, while a phone number is
        // stored; the null check covers events that arrive before initViews.
        if (levelLayout != null && levelLayout.getVisibility() == View.VISIBLE) {
            updateLevelInfo();
        }
    }

}
