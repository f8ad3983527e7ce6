/*
 * Confirm-button handler for GagDialogFragment that passes the current selectedDuration to the
 * listener if one is set, then dismisses the dialog either way.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

class GagSureClickListener implements View.OnClickListener
{
    final GagDialogFragment owner;

    GagSureClickListener(GagDialogFragment owner)
    {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onSelected(owner.selectedDuration);
        }
        owner.dismiss();
    }
}
