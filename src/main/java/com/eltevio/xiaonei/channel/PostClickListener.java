/*
 * Opens the tapped post in LbbsPostViewActivity, passing the post object, a page tag and the post
 * id as extras.
 */
package com.eltevio.xiaonei.channel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eltevio.dgc.entity.api.PostsSimpleInfo;

import selnotia.lbbs.LbbsPostViewActivity;

class PostClickListener  implements AdapterView.OnItemClickListener{

    final PostsCollectionFragment fragment;

    PostClickListener(PostsCollectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts any list header views, and parent.getAdapter() is the adapter that
        // uses the same counting, so the item looked up matches the tapped row.
        PostsSimpleInfo postsSimpleInfo = (PostsSimpleInfo) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.setClass(fragment.getHostActivity(), LbbsPostViewActivity.class);
        intent.putExtra("simpleInfo", postsSimpleInfo);
        intent.putExtra("page", "simpleInfo_page");
        intent.putExtra("post_id", postsSimpleInfo.getPost_id());
        fragment.startActivity(intent);
    }
}
