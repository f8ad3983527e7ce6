/*
 * Closes the delete-confirmation dialog that the wallet-tip long-press handler builds, leaving the
 * tip list untouched; it holds that handler alongside the dialog it dismisses.
 */
package com.eltevio.dgc.wallet;

import android.view.View;

import com.eltevio.dgc.widget.custom.CustomConfirmDialog;

class DeleteCancelListener implements View.OnClickListener {
    final WalletTipsLongClickListener longClickListener;
    final CustomConfirmDialog dialog;

    DeleteCancelListener(WalletTipsLongClickListener longClickListener, CustomConfirmDialog dialog) {
        this.longClickListener = longClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
