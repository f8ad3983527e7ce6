/*
 * Copies the web view's page title into SuperLinkFragment's title bar while the bar is visible,
 * and shows a back button when the web view can go back.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

import com.eltevio.superlink.SuperLinkWebView;

class TitleChangeListener implements SuperLinkWebView.OnTitleChangeListener
{
    final SuperLinkFragment owner;

    TitleChangeListener(SuperLinkFragment owner)
    {
        this.owner = owner;
    }

    public void onTitleChange(String newTitle)
    {
        // While the title bar is hidden, title changes are ignored entirely.
        if (owner.titleLayout.getVisibility() == View.VISIBLE) {
            owner.titleLayout.setTitleText("" + newTitle);
            if ((owner.webView != null) && (owner.webView.canGoBack()))
            {
                owner.titleLayout.showBackButton();
                // The extra button is hidden only together with showing the back button; hiding
                // the back button does not bring it back.
                owner.titleLayout.extraButton.setVisibility(View.INVISIBLE);
            } else {
                owner.titleLayout.hideBackButton();
            }
        }
    }
}
