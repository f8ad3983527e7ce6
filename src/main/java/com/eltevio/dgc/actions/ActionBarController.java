/*
 * Drives the top title bar from whichever fragment is current: updateTitleBar sets bar visibility,
 * title, left button and right icons through the TitleBarCallback, and onPostButtonClick sends the
 * bar's post button to a menu, a picture post, the new-post screen or a login dialog. A user
 * counts as logged in when AppPrefs holds a non-empty user name, a test that both refreshLoginHint
 * and the post button use.
 */
package com.eltevio.dgc.actions;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.eltevio.dgc.activity.PostedNewActivity;
import com.eltevio.dgc.fragment.HomeFragment;
import com.eltevio.dgc.fragment.MeFragment;
import com.eltevio.dgc.fragment.PostWaterfallFragment;
import com.eltevio.dgc.fragment.SuperLinkFragment;
import com.eltevio.dgc.callback.TitleBarCallback;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.LoginDialog;

import selnotia.zbzq.R;

/**
 * 顶部ActionBar的控制器
 */
public class ActionBarController {

    private Context context;
    private TitleBarCallback view;

    public ActionBarController(Context context, TitleBarCallback view) {
        this.context = context;
        this.view = view;
    }


    public void updateTitleBar(Fragment fragment, String title) {
        if (fragment instanceof SuperLinkFragment) {
            view.setVisible(View.GONE);
        } else {
            view.setVisible(View.VISIBLE);
        }
        if (fragment instanceof HomeFragment) {
            view.setTitle(context.getString(R.string.app_name));
        } else {
            // Concatenating with an empty string makes a null title show as the text "null"
            // instead of throwing.
            view.setTitle("" + title);
        }
        // Resets the left button to visible (0 is View.VISIBLE) before the MeFragment branch hides
        // it again.
        view.setLeftVisible(-1, 0);
        if (fragment instanceof MeFragment) {
            view.setLeftVisible(-1, View.GONE);
            // On MeFragment the right icon follows login state, not the fragment type, so it goes
            // through refreshLoginHint.
            refreshLoginHint();
        } else {
            if (fragment instanceof PostWaterfallFragment) {
                view.setRightIcons(4, 0);
            } else {
                view.setRightIcons(-1, 0);
            }
        }
    }

    /**
     * Shows right icon 2 only when a user name is stored; it is public so it can be re-run without
     * a full updateTitleBar.
     */
    public void refreshLoginHint() {
        String userName = AppPrefs.getInstance().getUserName();
        int visibility;

        if (userName != null && userName.length() > 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        view.setRightIcons(2, visibility);
    }

    /**
     * A null fragment does nothing; on MeFragment the button toggles the menu, and dismissMenu
     * runs before showMenu so any leftover menu is closed first.
     */
    public void onPostButtonClick(Fragment fragment) {
        if (fragment != null) {
            if (fragment instanceof MeFragment) {
                if (view.isMenuShowing()) {
                    view.dismissMenu();
                } else {
                    view.dismissMenu();
                    view.showMenu(fragment);
                }
            } else if (fragment instanceof PostWaterfallFragment) {
                ((PostWaterfallFragment) fragment).openPicPost();
            } else {
                String userName = AppPrefs.getInstance().getUserName();

                if (userName != null && userName.length() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, PostedNewActivity.class);
                    context.startActivity(intent);
                } else {
                    // Without a stored user name, a login dialog tagged "post_page" opens instead
                    // of the post screen.
                    LoginDialog loginDialog = new LoginDialog(context);
                    loginDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    loginDialog.setLoginSource("post_page", null, null);
                    loginDialog.show();
                }
            }

        }
    }
}
