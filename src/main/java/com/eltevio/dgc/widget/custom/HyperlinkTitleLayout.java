package com.eltevio.dgc.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.util.ThemeResources;

/**
 * The web page's title bar: back (while the page can go back), the page's title, refresh,
 * close, more, and the floating ball's switch.
 */
public class HyperlinkTitleLayout extends LinearLayout {
    public final View backView;
    public final View extraButton;
    public final View ballLayout;
    public final View refreshView;
    public final View closeView;
    public final View moreView;
    private final TextView titleText;

    public HyperlinkTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = button("〈");
        extraButton = button("");
        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setSingleLine(true);
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ballLayout = button("●");
        refreshView = button("⟳");
        closeView = button("✕");
        moreView = button("⋯");
        applySkin();
    }

    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(18);
        button.setPadding(20, 16, 20, 16);
        addView(button);
        return button;
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void showBackButton() {
        backView.setVisibility(VISIBLE);
    }

    public void hideBackButton() {
        backView.setVisibility(GONE);
    }

    public void applySkin() {
        setBackgroundColor(ThemeResources.getColor("oc_theme_color"));
    }
}
