package com.eltevio.dgc.util;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures of a post that are worth showing: image id to its size {"w", "h"}, in the post's
 * order, without those under 120 px or of unknown size.
 */
public class PostImageUtil {
    static final int MIN_SIZE = 120;

    public static Map<String, Map<String, Integer>> getImageSizes(PostsSimpleInfo post) {
        Map<String, Map<String, Integer>> sizes = new LinkedHashMap<String, Map<String, Integer>>();
        List<String> ids = post.getImg_list();
        Map<String, String> wh = post.getImg_wh();
        if (ids == null || wh == null) {
            return sizes;
        }
        for (String id : ids) {
            int width = wh.get("w" + id) != null ? Integer.parseInt(wh.get("w" + id)) : 0;
            int height = wh.get("h" + id) != null ? Integer.parseInt(wh.get("h" + id)) : 0;
            if (width >= MIN_SIZE && height >= MIN_SIZE) {
                Map<String, Integer> size = new LinkedHashMap<String, Integer>();
                size.put("w", width);
                size.put("h", height);
                sizes.put(id, size);
            }
        }
        return sizes;
    }
}
