package com.eltevio.dgc.adapter.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list of items (T), each with its per-user state (F).
 */
public abstract class BaseListAdapter<T, F> extends BaseAdapter {

    /** Shows these items in place of the ones shown. */
    public abstract void setData(List<T> items, List<F> flags);

    /** Adds these items after the ones shown. */
    public abstract void addData(List<T> items, List<F> flags);
}
