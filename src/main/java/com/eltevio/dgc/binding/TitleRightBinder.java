/*
 * Implements TitleBarCallback on an OCTitleLayout. The constructor inflates title_right_layout
 * into the layout's right expand area and keeps its two icons and text, which setRightIcons then
 * sets by view type. showMenu opens a popup below that area and stores it in menuPopup.
 * dismissMenu closes the popup and resets the field to null, isMenuShowing reads it, and each menu
 * click listener calls dismissMenu before acting.
 */
package com.eltevio.dgc.binding;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.callback.TitleBarCallback;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.zbzq.R;

public class TitleRightBinder implements TitleBarCallback {
    /**
     * Read directly by InfoMenuClickListener and UserMenuClickListener to get the context that
     * starts their activities.
     */
    OCTitleLayout titleLayout;
    private ImageView rightIconOne;
    private ImageView rightIconTwo;
    private TextView rightTextTwo;
    private PopupWindow menuPopup;

    public TitleRightBinder(OCTitleLayout titleLayout) {
        this.titleLayout = titleLayout;
        LayoutInflater inflater = LayoutInflater.from(titleLayout.getContext());
        View layout = inflater.inflate(R.layout.title_right_layout, null);
        titleLayout.getRightExpandLL().setVerticalGravity(Gravity.CENTER_VERTICAL);
        titleLayout.getRightExpandLL().addView(layout);
        titleLayout.getRightExpandLL().setVisibility(View.VISIBLE);
        rightIconOne = (ImageView) layout.findViewById(R.id.right_iv_one);
        rightIconTwo = (ImageView) layout.findViewById(R.id.right_iv_two);
        rightTextTwo = (TextView) layout.findViewById(R.id.right_tv_two);
    }

    @Override
    public void setVisible(int visible) {
        titleLayout.setVisibility(visible);
    }

    @Override
    public void setTitle(String title) {
        titleLayout.setTitleText(title);
    }

    @Override
    public void setLeftVisible(int view,int visible) {
        titleLayout.getLeftExpandRL().setVisibility(visible);
    }

    @Override
    public void setRightIcons(int viewType, int visible) {
        // Icon one is hidden on every call and shown again only by the default branch, so types 2
        // and 4 show a single icon with its text.
        titleLayout.getRightExpandLL().setVisibility(visible);
        rightIconOne.setVisibility(View.GONE);
        switch (viewType) {
            case 2:
                rightIconTwo.setBackgroundResource(R.drawable.title_more_selector);
                rightTextTwo.setText(R.string.oc_posts_details_more);
                break;


            case 4:
                rightIconTwo.setBackgroundResource(R.drawable.water_fall_flow_photos_selector);
                rightTextTwo.setText(R.string.oc_upload_picture);
                break;

            // Any other type, including 0 or a negative value, shows both icons: the scanner icon
            // and the compose-post icon with its text.
            default:
                rightIconOne.setVisibility(View.VISIBLE);
                rightIconOne.setBackgroundResource(R.drawable.scanner_btn_selector);
                rightIconTwo.setBackgroundResource(R.drawable.right_post_btn_selector);
                rightTextTwo.setText(R.string.oc_compose_new_post);
                break;
        }
    }

    @Override
    public boolean isMenuShowing()
    {
        return menuPopup != null && menuPopup.isShowing();
    }

    @Override
    public void dismissMenu()
    {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        // Always reset to null, so isMenuShowing reports false and the next showMenu builds a
        // fresh popup.
        menuPopup = null;
    }

    @Override
    public void showMenu(Fragment fragment)
    {
        View menuView = LayoutInflater.from(titleLayout.getContext()).inflate(R.layout.me_right_top, null);
        menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older Android versions a PopupWindow closes on outside touches only if it has a
        // background, so an empty BitmapDrawable is set alongside setOutsideTouchable(true).
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.setOutsideTouchable(true);
        // Not focusable, so key events such as back stay with the activity rather than going to
        // the popup.
        menuPopup.setFocusable(false);
        RelativeLayout btnInfo = (RelativeLayout) menuView.findViewById(R.id.me_info_btn);
        btnInfo.setVisibility(View.GONE);
        btnInfo.setOnClickListener(new InfoMenuClickListener(this));
        RelativeLayout btnUser = (RelativeLayout) menuView.findViewById(R.id.me_user_btn);
        btnUser.setOnClickListener(new UserMenuClickListener(this));
        RelativeLayout btnQuit = (RelativeLayout) menuView.findViewById(R.id.me_exit_btn);
        btnQuit.setOnClickListener(new ExitMenuClickListener(this,fragment));
        menuPopup.showAsDropDown(titleLayout.getRightExpandLL());
    }
}
