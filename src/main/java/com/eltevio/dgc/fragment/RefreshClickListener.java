/*
 * Click handler that asks its SuperLinkFragment to reload the current page through reloadPage.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final SuperLinkFragment owner;

    RefreshClickListener(SuperLinkFragment owner)
    {
        this.owner = owner;
    }

    public void onClick(View view) {
        owner.reloadPage();
    }
}
