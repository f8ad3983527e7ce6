/*
 * Long-press handler for a SuperLinkFragment that flips the static SuperLinkWebView.debugFlag and
 * toasts its new value, labelled X5 Core when the fragment's web view has an X5 extension and Sys
 * Core otherwise.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

import com.eltevio.superlink.SuperLinkWebView;

class DebugCoreToggleListener implements View.OnLongClickListener {
    final SuperLinkFragment owner;

    DebugCoreToggleListener(SuperLinkFragment owner) {
        this.owner = owner;
    }

    public boolean onLongClick(View view) {
        if (SuperLinkWebView.debugFlag)
            SuperLinkWebView.debugFlag = false;
        else {
            SuperLinkWebView.debugFlag = true;
        }
        if (owner.webView.getX5WebViewExtension() != null)
            owner.showToast("X5 Core - " + SuperLinkWebView.debugFlag);
        else {
            owner.showToast("Sys Core - " + SuperLinkWebView.debugFlag);
        }
        // Returning true marks the long press as handled.
        return true;
    }
}
