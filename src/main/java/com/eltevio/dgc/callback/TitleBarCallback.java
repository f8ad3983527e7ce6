/*
 * Contract for a title bar: title, visibility, left area, right icons chosen by type and a popup
 * menu.
 */
package com.eltevio.dgc.callback;

import android.support.v4.app.Fragment;

public interface TitleBarCallback {
    void setTitle(String title);

    void setVisible(int visible);

    void setLeftVisible(int view,int visible);

    void setRightIcons(int viewType, int visible);

    boolean isMenuShowing();

    void showMenu(Fragment fragment);

    void dismissMenu();
}
