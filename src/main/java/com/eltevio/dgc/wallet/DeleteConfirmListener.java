/*
 * Confirm-button handler of the wallet-tip delete dialog: it asks the hosting screen to delete the
 * long-pressed tip by its message id, turned into a string, and then closes the dialog.
 */
package com.eltevio.dgc.wallet;

import android.view.View;

import com.eltevio.dgc.activity.wallet.WalletTipsActivity;
import com.eltevio.dgc.widget.custom.CustomConfirmDialog;

class DeleteConfirmListener implements View.OnClickListener {
    final WalletTipsLongClickListener longClickListener;
    final CustomConfirmDialog dialog;

    DeleteConfirmListener(WalletTipsLongClickListener longClickListener, CustomConfirmDialog dialog) {
        this.longClickListener = longClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The delete request is sent only when the adapter's context is the tips screen; under any
        // other host the dialog just closes.
        if (longClickListener.adapter.context instanceof WalletTipsActivity) {
            ((WalletTipsActivity) longClickListener.adapter.context).deleteTip("" + longClickListener.entity.getMsg_id());
        }
        dialog.getDialog().dismiss();
    }
}
