package com.eltevio.dgc.adapter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.eltevio.dgc.adapter.HotPostsAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;

import java.util.List;

/**
 * A list of items (T), each with its per-user state (F).
 */
public abstract class BaseListAdapter<T, F> extends BaseAdapter {

    /** The plain list of posts: the hot posts' rows, each with its like, collect and report popup. */
    public static BaseListAdapter<PostsSimpleInfo, ActFlag> create(Context context) {
        return new HotPostsAdapter(context);
    }

    /** Shows these items in place of the ones shown. */
    public abstract void setData(List<T> items, List<F> flags);

    /** Adds these items after the ones shown. */
    public abstract void addData(List<T> items, List<F> flags);
}
