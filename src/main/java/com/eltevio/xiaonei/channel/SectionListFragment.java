package com.eltevio.xiaonei.channel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevio.xiaonei.widget.ListViewWrapper;
import com.ixmerel.tools.widget.listview.XListView;

import selnotia.zbzq.R;

public class SectionListFragment extends BaseSectionFragment{

    private XListView listView2;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_section, container, false);
    }

    @Override
    public void initView(View view) {
        listView2 = (XListView)view.findViewById(R.id.section_list_view);
        setListView2(new ListViewWrapper(listView2));
        super.initView(view);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }
}
