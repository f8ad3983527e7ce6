package com.eltevio.dgc.adapter.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list of posts (T).
 */
public abstract class PostListAdapter<T> extends BaseAdapter {

    /** Shows these posts in place of the ones shown. */
    public abstract void setPosts(List<T> posts);

    /** Adds these posts after the ones shown. */
    public abstract void addPosts(List<T> posts);
}
