/*
 * Opens a post when a waterfall-flow item is tapped, passing the adapter's context, the post's URL
 * and the post id to ActivityStack.openPost.
 */
package com.eltevio.dgc.adapter;

import android.view.View;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.ActivityStack;

class PostClickListener implements View.OnClickListener {
    final WaterfallFlowAdapter adapter;
    final PostsSimpleInfo info;

    PostClickListener(WaterfallFlowAdapter waterfallFlowAdapter, PostsSimpleInfo postsSimpleInfo) {
        this.adapter = waterfallFlowAdapter;
        info = postsSimpleInfo;
    }

    @Override
    public void onClick(View view) {
        ActivityStack.openPost(this.adapter.context, info.getUrl(), info.getPost_id());
    }
}
