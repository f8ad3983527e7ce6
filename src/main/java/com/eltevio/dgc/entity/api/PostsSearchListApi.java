package com.eltevio.dgc.entity.api;

import java.util.List;

public class PostsSearchListApi extends ResultApi {
    private boolean not_have;
    private List<PostsSimpleInfo> post_list;

    public boolean isNot_have() {
        return not_have;
    }

    public List<PostsSimpleInfo> getPost_list() {
        return post_list;
    }
}
