/*
 * Shows a count in a TextView and toggles the view between VISIBLE and GONE.
 */
package com.eltevio.dgc.binding;

import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.callback.CountCallback;

public class TextViewNumberBinder implements CountCallback {
    private TextView textView;

    public TextViewNumberBinder(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void setCount(int number) {
        // Caps the display at two characters: 99 shows "99", while 100 or -10 (three characters
        // counting the sign) show the ellipsis.
        if (String.valueOf(number).length() >= 3) {
            textView.setText("···");
        }else{
            textView.setText(number + "");
        }
    }

    @Override
    public void setVisible(boolean isVisible) {
        textView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
