package com.eltevio.dgc.util;

import android.view.View;
import android.widget.TextView;

import selnotia.zbzq.R;

/**
 * The level and role badges of users. A level or role of -1 hides the badge.
 */
public class TextStyleUtil {
    /** Experience that one level takes. */
    static final int EXP_PER_LEVEL = 100;

    public static void showLevel(TextView view, int level) {
        if (level < 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText("Lv" + level);
        view.setTextColor(view.getResources().getColor(getLevelColor(level)));
    }

    /** pm 0 is a channel's creator, 1 an administrator; inChannel shows the creator too. */
    public static void showRole(TextView view, int pm, boolean inChannel) {
        String role = pm == 1 ? "管理员" : (pm == 0 && inChannel ? "频道主" : null);
        if (role == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(role);
    }

    public static int getLevelColor(int level) {
        return level >= 7 ? R.color.red : level >= 4 ? R.color.oc_theme_color : R.color.withdraw_text_color;
    }

    /** {experience within the level, experience the level takes}. */
    public static int[] getLevelProgress(String exp) {
        int value;
        try {
            value = Integer.parseInt(exp);
        } catch (Exception e) {
            value = 0;
        }
        return new int[]{value % EXP_PER_LEVEL, EXP_PER_LEVEL};
    }
}
