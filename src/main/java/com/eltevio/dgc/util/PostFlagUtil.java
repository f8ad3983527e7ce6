package com.eltevio.dgc.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The bits of a post's post_flag: 1 top, 2 精选 (better), 4 hot.
 */
public class PostFlagUtil {
    public static final int FLAG_TOP = 1;
    public static final int FLAG_BETTER = 2;
    public static final int FLAG_HOT = 4;

    /** The badges of the post, in the order shown. */
    public static List<String> parseFlag(int postFlag) {
        List<String> badges = new ArrayList<String>();
        if ((postFlag & FLAG_TOP) != 0) badges.add("置顶");
        if ((postFlag & FLAG_BETTER) != 0) badges.add("精");
        if ((postFlag & FLAG_HOT) != 0) badges.add("热");
        return badges;
    }
}
