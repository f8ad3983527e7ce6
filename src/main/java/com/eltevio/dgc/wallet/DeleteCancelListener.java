package com.eltevio.dgc.wallet;

import android.view.View;

import com.eltevio.dgc.widget.custom.WebManager;

class DeleteCancelListener implements View.OnClickListener {
    final WalletTipsLongClickListener longClickListener;
    final WebManager dialog;

    DeleteCancelListener(WalletTipsLongClickListener longClickListener, WebManager dialog) {
        this.longClickListener = longClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
