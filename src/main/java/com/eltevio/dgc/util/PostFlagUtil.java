package com.eltevio.dgc.util;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bits of a post's post_flag: 1 top, 2 精选 (better), 4 hot.
 */
public class PostFlagUtil {
    public static final int FLAG_TOP = 1;
    public static final int FLAG_BETTER = 2;
    public static final int FLAG_HOT = 4;

    /** The drawable of the post's highest flag (top, then 精选, then hot); 0 if it has none. */
    public static int getFlagIcon(int postFlag) {
        if ((postFlag & FLAG_TOP) != 0) return R.drawable.oc_posts_flag_top;
        if ((postFlag & FLAG_BETTER) != 0) return R.drawable.oc_posts_flag_better;
        if ((postFlag & FLAG_HOT) != 0) return R.drawable.oc_posts_flag_hot;
        return 0;
    }

    /** The badges of the post, in the order shown. */
    public static List<String> parseFlag(int postFlag) {
        List<String> badges = new ArrayList<String>();
        if ((postFlag & FLAG_TOP) != 0) badges.add("置顶");
        if ((postFlag & FLAG_BETTER) != 0) badges.add("精");
        if ((postFlag & FLAG_HOT) != 0) badges.add("热");
        return badges;
    }
}
