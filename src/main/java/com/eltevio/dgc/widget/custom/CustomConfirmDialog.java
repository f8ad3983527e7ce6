package com.eltevio.dgc.widget.custom;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * The confirmation dialog with its buttons' texts and the cancel button's action set by the caller.
 */
public class CustomConfirmDialog extends ConfirmDialog {

    public CustomConfirmDialog(Context context) {
        super(context);
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        setOnConfirmListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
