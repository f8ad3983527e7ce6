package com.eltevio.dgc.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Tells over the page what the user has just gained: experience and points.
 */
public class PointsNotifier {
    static final int SHOW_TIME = 2000;
    private final Context context;
    private final View root;

    public PointsNotifier(Context context, View root) {
        this.context = context;
        this.root = root;
    }

    public void show(String text, String exp, String point) {
        TextView view = new TextView(context);
        view.setText(text + "\n经验 +" + exp + "  积分 +" + point);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCC000000);
        view.setPadding(32, 24, 32, 24);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (root == null || root.getWindowToken() == null) {
            return;
        }
        popup.showAtLocation(root, Gravity.CENTER, 0, 0);
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.dismiss();
            }
        }, SHOW_TIME);
    }
}
