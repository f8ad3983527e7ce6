package com.eltevio.xiaonei.actions.favorite;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.mvp.callback.FollowCallback;
import com.eltevio.dgc.util.ThemeResources;
import com.eltevio.dgc.util.prefs.AppPrefs;

import selnotia.zbzq.R;

/**
 * The follow button of a post row: its text says whether the post's channel is followed.
 */
public class FollowButtonView implements FollowCallback {
    private final TextView followText;
    private final RelativeLayout followLayout;

    public FollowButtonView(TextView followText, RelativeLayout followLayout) {
        this.followText = followText;
        this.followLayout = followLayout;
    }

    @Override
    public void showFollowed() {
        followLayout.setBackgroundResource(R.drawable.oc_corners_green_un_chose_bg);
        followText.setText(AppPrefs.getInstance().getFocusButtonName());
    }

    @Override
    public void showUnfollowed() {
        followLayout.setBackgroundDrawable(ThemeResources.getDrawable("oc_skin_follow_btn_selector"));
        followText.setText(AppPrefs.getInstance().getUnfocusButtonName());
    }
}
