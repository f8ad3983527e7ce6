/*
 * Two-column channel browser: a column of channel classes and an XListView of the channels in the
 * selected class. initView requests the class list. ChannelClassListCallback shows the classes,
 * selects the first and calls loadPosts, whose PinDaoListCallback fills the list, using firstLoad
 * to choose between replace and append and setting noMore when the class is exhausted. Tapping a
 * class reaches selectClass through ChannelClassClickListener. Loading more past a class's end
 * moves on to the next class. The helper listeners and callbacks read and write the
 * package-private fields directly, so those fields are shared state.
 */
package com.eltevio.xiaonei.channel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.entity.event.ChannelClassInfo;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.entity.event.SkinEvent;
import com.eltevio.dgc.util.http.HttpRequest;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.log.ExceptionLogger;
import com.ixmerel.tools.widget.listview.XListView;

import de.greenrobot.event.EventBus;

import selnotia.zbzq.R;

import java.util.List;

public class FeaturedChannelFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Class list from the last successful class response; while null, onLoadMore cannot move
     * between classes.
     */
    List<ChannelClassInfo> classes;
    String selectedClassId;

    com.eltevio.dgc.adapter.PindaoListAdapter postsAdapter;
    com.eltevio.dgc.adapter.ChannelClassAdapter classAdapter;

    private View rootView;

    /**
     * Static Handler bound to the looper of the thread that first loads this class; it is used
     * only to delay adapter refreshes by 300 ms.
     */
    private static Handler handler = new Handler();

    XListView listView;
    private ListView classListView;
    private LinearLayout classLayout;

    /**
     * True when the next channels response should replace the rows; onRefresh sets it and a plain
     * load-more clears it.
     */
    boolean firstLoad = true;
    /**
     * Copied from the server's not-have flag after each channels response.
     */
    boolean noMore = false;
    int pageIndex = 0;
    int classIndex = 0;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ExceptionLogger.info(isAdded() + "---isAdded()----" + isResumed() + ":isVisibleToUser" + isVisibleToUser);
        // Going hidden while added and resumed posts an EventBus event; otherwise, when added and
        // resumed, the adapter is refreshed after a delay.
        if (!isVisibleToUser && isAdded() && isResumed()) {
            PindaoListEvent pindaoListEvent = new PindaoListEvent("pin_dao_load");
            EventBus.getDefault().post(pindaoListEvent);
        } else {
            if (isResumed() && isAdded()) {
                refreshAdapter();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.xn_featured_channel_layout, container, false);
    }

    @Override
    public void initView(View view) {
        if (getActivity() == null)
            return;
        rootView = view;
        listView = (XListView) view.findViewById(R.id.posts_collection_lv);
        // Load-more stays off until the first channels response turns it on.
        listView.setPullLoadEnable(false);
        postsAdapter = new com.eltevio.dgc.adapter.PindaoListAdapter(getActivity());
        listView.setAdapter(postsAdapter);

        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new ChannelItemClickListener(this));

        loadClasses(true);
    }

    void showClasses(List<ChannelClassInfo> list) {
        if (getActivity() == null)
            return;
        // The list offset and the class column are set up only once classes exist.
        listView.setLayoutOffset(true, 10);
        classListView = (ListView) rootView.findViewById(R.id.channel_class_lv);
        classLayout = (LinearLayout) rootView.findViewById(R.id.channel_class_layout);
        classLayout.setVisibility(View.VISIBLE);
        classAdapter = new com.eltevio.dgc.adapter.ChannelClassAdapter(getActivity(), list);
        classListView.setAdapter(classAdapter);

        classAdapter.setSelectedIndex(0);
        classAdapter.notifyDataSetInvalidated();

        classListView.setOnItemClickListener(new ChannelClassClickListener(this, list));
    }

    void loadPosts(boolean showLoading) {
        if (getActivity() == null)
            return;
        RequestParams params = new RequestParams();
        // Ten channels per page, so begin is pageIndex × 10: pageIndex 3 starts at 30.
        params.addParams("op", "class_kinds", "class_id", selectedClassId, "begin", pageIndex * 10, "plen", 10);
        String url = ImageUrls.getUrl(getActivity(), R.string.xn_featured_channel_url);
        PinDaoListCallback callback = new PinDaoListCallback(this);
        HttpRequest request = new HttpRequest(callback);
        request.init(getActivity(), showLoading, firstLoad);
        request.postWithCallback(url, params, true);
    }

    void selectClass(String classId) {
        selectedClassId = classId;
        // Clears the previous class's rows before the new request.
        postsAdapter.setData(null);
        loadPosts(true);
    }

    private void loadClasses(boolean showLoading) {
        String url = ImageUrls.getUrl(getActivity(), R.string.xn_featured_channel_url);
        ChannelClassListCallback classListCallback = new ChannelClassListCallback(this);
        HttpRequest request = new HttpRequest(classListCallback);
        request.init(getActivity(), showLoading, firstLoad);
        request.post(url, true, "op", "class_list", "app_kind", getHostActivity().getString(R.string.ibg_kind));
    }

    @Override
    public void onRefresh() {
        // Reloads page 0 of the current class without the loading indicator; firstLoad makes the
        // callback replace the rows.
        pageIndex = 0;
        firstLoad = true;
        loadPosts(false);
    }

    @Override
    public void onLoadMore() {
        // once the current class has no more posts, continue with the next class
        if (noMore && classes != null) {
            classIndex++;
            // Past the last class, the footer hint is cleared and no request is sent; otherwise
            // the next class is highlighted, scrolled to and loaded from page 0. With 3 classes,
            // noMore on the class at index 2 sets classIndex to 3 and stops.
            if (classIndex >= classes.size()) {
                listView.setFooterHint("", false);
            } else {
                pageIndex = 0;
                classAdapter.setSelectedIndex(classIndex);
                classAdapter.notifyDataSetInvalidated();
                selectClass(classes.get(classIndex).getClass_id());
                classListView.setSelection(classIndex);
            }
        } else {
            // Next page of the same class, appended because firstLoad is now false.
            pageIndex++;
            firstLoad = false;
            loadPosts(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(SkinEvent event) {
        // On a skin change both adapters redraw, the channel list after the 300 ms delay.
        if (classAdapter != null)
            classAdapter.notifyDataSetChanged();
        refreshAdapter();
    }

    public void refreshAdapter() {
        if (postsAdapter != null) {
            handler.postDelayed(new NotifyAdapterRunnable(this), 300);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the one ChannelItemClickListener uses when it opens a channel.
        if (requestCode == 0) {
            refreshAdapter();
        }
    }
}
