package com.eltevio.dgc.widget.custom;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog: its message while something loads, then gone, or a failure shown in it.
 */
public class LoadingDialog {
    private final ProgressDialog dialog;

    public LoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(true);
    }

    public void showLoading(String msg) {
        dialog.setMessage(msg);
        dialog.setIndeterminate(true);
        dialog.show();
    }

    public void updateLoading(String msg) {
        dialog.setMessage(msg);
    }

    public void hideLoading() {
        dialog.dismiss();
    }

    /** Shows the failure; touching outside the dialog closes it. */
    public void showFailure(String msg) {
        dialog.setIndeterminate(false);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(true);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
