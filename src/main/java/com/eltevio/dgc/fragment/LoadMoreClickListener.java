/*
 * Click handler that toggles SuperLinkFragment's popup menu, dismissing it when it is showing and
 * otherwise opening it with argument 1.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener
{
    final SuperLinkFragment owner;

    LoadMoreClickListener(SuperLinkFragment owner)
    {
        this.owner = owner;
    }

    public void onClick(View view) {
        if (owner.isPopupShowing()) {
            owner.dismissPopup();
        } else {
            owner.showPopupMenu(1);
        }
    }
}
