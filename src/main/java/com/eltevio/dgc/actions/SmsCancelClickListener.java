/*
 * Click handler that MobileSmsCallback sets on its confirm dialog: dismisses the dialog, then
 * calls onRegisteredPhoneConfirmed on the SmsVerifyHelper reached through that callback.
 */
package com.eltevio.dgc.actions;

import android.view.View;

import com.eltevio.dgc.widget.custom.ConfirmDialog;

class SmsCancelClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    final MobileSmsCallback parent;

    SmsCancelClickListener(MobileSmsCallback parent, ConfirmDialog registerDialog) {
        this.parent = parent;
        this.dialog = registerDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().dismiss();
        parent.outer.onRegisteredPhoneConfirmed();
    }
}
