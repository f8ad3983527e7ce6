/*
 * Implements CountCallback by toggling a TextView between VISIBLE and GONE. setCount has no body,
 * so the count value never reaches the view.
 */
package com.eltevio.dgc.binding;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.callback.CountCallback;

public class TextViewCountBinder implements CountCallback {
    private TextView textView;

    public TextViewCountBinder(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void setCount(int count) {
    }

    @Override
    public void setVisible(boolean isVisible) {
        textView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}
