/*
 * Shows follow state on a button made of a container view, an icon and a label. The followed state
 * uses a muted background, hides the icon and shows the followed label from AppPrefs. The
 * unfollowed state shows the icon, the themed follow selector and the unfollowed label.
 */
package com.eltevio.dgc.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.mvp.callback.FollowCallback;
import com.eltevio.dgc.util.ThemeResources;
import com.eltevio.dgc.util.prefs.AppPrefs;

import selnotia.zbzq.R;

public class FollowButtonBinder implements FollowCallback {
    private View followView;
    private ImageView imageView;
    private TextView textView;

    public FollowButtonBinder(ImageView imageView, TextView textView, View followView) {
        this.imageView = imageView;
        this.textView = textView;
        this.followView = followView;
    }

    @Override
    public void showFollowed() {
        followView.setBackgroundDrawable(followView.getContext().getResources().getDrawable(R.drawable.oc_corners_green_un_chose_bg));
        imageView.setVisibility(View.GONE);
        textView.setText(AppPrefs.getInstance().getFocusButtonName());
    }

    @Override
    public void showUnfollowed() {
        followView.setBackgroundDrawable(followView.getContext().getResources().getDrawable(R.drawable.oc_skin_follow_btn_selector));
        // Applied after the bundled drawable, so the ThemeResources version is the background left
        // on the view.
        followView.setBackgroundDrawable(ThemeResources.getDrawable("oc_skin_follow_btn_selector"));
        imageView.setVisibility(View.VISIBLE);
        textView.setText(AppPrefs.getInstance().getUnfocusButtonName());
    }
}
