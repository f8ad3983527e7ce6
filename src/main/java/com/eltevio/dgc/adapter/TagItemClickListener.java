/*
 * Opens the post view activity for a tapped tag post, passing the post itself as an extra along
 * with the page marker simpleInfo_page.
 */
package com.eltevio.dgc.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;

import selnotia.lbbs.LbbsPostViewActivity;

class TagItemClickListener implements View.OnClickListener {

    final PostsTagAdapter adapter;
    final PostsSimpleInfo simpleInfo;

    TagItemClickListener(PostsTagAdapter adapter,PostsSimpleInfo simpleInfo){
        this.adapter = adapter;
        this.simpleInfo=simpleInfo;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be a BaseFragmentActivity, because it is cast to one to start
        // the activity for a result with request code 88.
        Intent intent = new Intent();
        intent.putExtra("page", "simpleInfo_page");
        intent.putExtra("simpleInfo", simpleInfo);
        intent.setClass(adapter.context, LbbsPostViewActivity.class);
        ((BaseFragmentActivity) adapter.context).startActivityForResult(intent, 88);

    }
}
