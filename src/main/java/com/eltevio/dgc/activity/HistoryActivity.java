package com.eltevio.dgc.activity;

import android.widget.ListView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.HotPostsAdapter2;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.DbFactory;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.ixmerel.tools.db.DbManager;
import com.ixmerel.tools.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import selnotia.zbzq.R;

/**
 * The posts the user has read, the last read first, as the post page keeps them in the user's store
 * (DbManager, one table of PostsSimpleInfo).
 */
public class HistoryActivity extends BaseFragmentActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.personal_main_layout);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_me_my_read));
    }

    @Override
    protected void initData() {
        DbManager db = DbFactory.create(this, AppPrefs.getInstance().getDeviceUdid());
        List<PostsSimpleInfo> posts = new ArrayList<PostsSimpleInfo>();
        try {
            db.createTableIfNotExist(PostsSimpleInfo.class);
            posts.addAll(db.findAll(PostsSimpleInfo.class));
        } catch (DbException e) {
            showToast(e.getMessage());
        }
        Collections.reverse(posts);
        HotPostsAdapter2 postsAdapter = new HotPostsAdapter2(this);
        postsAdapter.setData(posts, null);
        ((ListView) findViewById(R.id.x_list_view)).setAdapter(postsAdapter);
    }
}
