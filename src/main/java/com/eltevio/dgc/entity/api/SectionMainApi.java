package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.PindaoInfo;

import java.util.List;

/**
 * A channel's page: the channel and its pinned posts.
 */
public class SectionMainApi extends ResultApi {
    private PindaoInfo kind;
    private List<PostsSimpleInfo> top_list;

    public PindaoInfo getKind() {
        return kind;
    }

    public List<PostsSimpleInfo> getTop_list() {
        return top_list;
    }
}
