/*
 * Section fragment backed by an XListView inflated from fragment_section, wrapped in a
 * ListViewWrapper and handed to BaseSectionFragment.
 */
package com.eltevio.xiaonei.channel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.xiaonei.widget.ListViewWrapper;
import com.ixmerel.tools.widget.listview.XListView;

import selnotia.zbzq.R;

public class SectionListFragment extends BaseSectionFragment{

    private XListView xListView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_section, container, false);
    }

    @Override
    public void initView(View view) {
        xListView = (XListView)view.findViewById(R.id.section_list_view);
        // The wrapper is set before super.initView so that the base setup finds the list already
        // in place.
        setListView(new ListViewWrapper(xListView));
        super.initView(view);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }
}
