/*
 * Sets a mute button's label, background and visibility from the flag passed in and from
 * AppPrefs.getPm().
 */
package com.eltevio.dgc.binding;

import android.view.View;
import android.widget.Button;

import com.eltevio.dgc.callback.VisibilityCallback;
import com.eltevio.dgc.util.ThemeResources;
import com.eltevio.dgc.util.prefs.AppPrefs;

import selnotia.zbzq.R;

public class MuteButtonBinder implements VisibilityCallback {
    private Button button;

    public MuteButtonBinder(Button button) {
        this.button = button;
    }

    @Override
    public void setVisible(boolean isCancel) {
        // When getPm is not -1, the button is always shown with the themed background, labelled
        // "取消禁言" for a true flag or "禁言" for a false one. When it is -1, a true flag shows it as
        // "禁言中" on a muted background, and a false flag hides it.
        if (AppPrefs.getInstance().getPm() != -1) {
            button.setVisibility(View.VISIBLE);
            button.setBackgroundDrawable(ThemeResources.getDrawable("oc_skin_follow_btn_selector"));
            if (isCancel) {
                button.setText("取消禁言");
            } else {
                button.setText("禁言");
            }
        } else {
            if (isCancel) {
                button.setVisibility(View.VISIBLE);
                button.setText("禁言中");
                button.setBackgroundResource(R.drawable.oc_corners_green_un_chose_bg);
            } else {
                button.setVisibility(View.GONE);
            }
        }

    }
    @Override
    public void setVisible(boolean isVisible,boolean isRight) {
        button.setVisibility(View.GONE);
    }
}
