/*
 * Shows the list of channels, either grouped by channel class (fromType 1) or as one plain listing
 * (fromType 2). For fromType 1 the class list is fetched first: ChannelClassCallback stores the
 * first class id, shows the class column and starts the channel request, and later
 * ChannelClassClickListener or onLoadMore switch classes. Channel rows arrive through
 * PindaoListCallback, which replaces or appends them based on firstLoad and sets hasMore. The
 * static pindaoList holds channels read from the local database; it is handed to the adapter and
 * SearchClickListener and reloaded when a started activity returns with request code 0.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.ChannelClassAdapter;
import com.eltevio.dgc.adapter.ChannelListAdapter;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.event.ChannelClassInfo;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.util.DbFactory;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.ImageUrls;
import com.ixmerel.tools.db.DbManager;
import com.ixmerel.tools.exception.DbException;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.widget.listview.XListView;

import de.greenrobot.event.EventBus;
import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

public class SectionListFragment extends BaseFragment implements XListView.IXListViewListener {

    private LinearLayout topLayout;
    private LinearLayout channelClassLayout;
    XListView postsListView;
    private DbManager db;
    ChannelListAdapter adapter;
    ChannelClassAdapter classAdapter;
    /**
     * 1 when created with argument from 0, otherwise 2.
     */
    int fromType;
    List<ChannelClassInfo> classList;
    String classId;
    /**
     * True for a first page or a refresh, false after a load-more.
     */
    boolean firstLoad = true;
    /**
     * Used by onLoadMore only when classList is set; when true, load-more moves to the next class.
     */
    boolean hasMore = false;
    private final int pageSize = 10;
    /**
     * Zero-based; requests send begin = page * pageSize, so page 2 asks for rows from item 20.
     */
    int page = 0;
    /**
     * Index into classList of the class shown, kept in step with classAdapter's selection.
     */
    int classIndex = 0;
    /**
     * Static, so it outlives each instance until onDestroy sets it to null; SearchClickListener
     * reads it directly.
     */
    static List<PindaoInfo> pindaoList;

    private ListView channelClassList;

    public static SectionListFragment newInstance(int from) {
        SectionListFragment fragment = new SectionListFragment();
        Bundle args = new Bundle();
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to come from newInstance, since getArguments() is dereferenced
        // here.
        if ((getArguments().getInt("from") == 0)) {
            fromType = 1;
        } else {
            fromType = 2;
        }

        // The database is opened here, before initList reads from it during onCreateView.
        initDb();
    }

    private void initDb() {
        db = DbFactory.create(getActivity(), AppPrefs.getInstance().getDeviceUdid());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        topLayout = (LinearLayout) inflater.inflate(R.layout.posts_collection, container, false);
        initList();
        // The plain listing starts loading in onViewCreated; the class listing waits for the class
        // list reply.
        if (fromType == 1) {
            requestClassList(true);
        }
        return topLayout;
    }

    @SuppressWarnings("unchecked")
    private void initList() {
        if (getActivity() == null) {
            return;
        }
        postsListView = (XListView) topLayout.findViewById(R.id.posts_collection_lv);
        // PindaoListCallback enables it after the first reply.
        postsListView.setPullLoadEnable(false);
        List<PindaoInfo> stored = null;
        try {
            stored = db.findAll(PindaoInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Falls back to an empty list when the read fails or finds nothing.
        pindaoList = stored == null ? new ArrayList<PindaoInfo>() : stored;
        // The search trigger sits in the host activity's layout, so that activity must contain
        // custom_title_layout.
        getActivity().findViewById(R.id.custom_title_layout).setOnClickListener(new SearchClickListener(this));
        adapter = new ChannelListAdapter(getActivity(), fromType, db, pindaoList);
        postsListView.setAdapter(adapter);
        postsListView.setXListViewListener(this);
        postsListView.setOnItemClickListener(new SectionItemClickListener(this));
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (fromType != 1) {
            refreshList();
        }

    }

    @SuppressWarnings("unchecked")
    void showClassList(List<ChannelClassInfo> list) {
        if (getActivity() == null) {
            return;
        }
        postsListView.setAutoLoadMore(true, pageSize);

        channelClassList = (ListView) topLayout.findViewById(R.id.channel_class_lv);
        channelClassLayout = (LinearLayout) topLayout.findViewById(R.id.channel_class_layout);
        channelClassLayout.setVisibility(View.VISIBLE);
        classAdapter = new ChannelClassAdapter(getActivity(), list);
        channelClassList.setAdapter(classAdapter);
        // The first class is selected to match classId, which ChannelClassCallback sets to the
        // first entry.
        classAdapter.setSelectedIndex(0);
        classAdapter.notifyDataSetInvalidated();
        // The listener gets the same list as the adapter, so tapped positions map to the right
        // class.
        channelClassList.setOnItemClickListener(new ChannelClassClickListener(this, list));


    }

    /**
     * Entry point for the callbacks; it uses whatever page and class are current.
     */
    final void refreshList() {
        requestList(true);
    }

    private void requestList(boolean isRefresh) {
        int apiResId;
        RequestParams params = new RequestParams();
        String udid = AppPrefs.getInstance().getDeviceUdid();
        // Uses the class URL for the class listing when AppPrefs has classification on, which
        // ChannelClassCallback sets from the class list reply.
        if (fromType == 1 && AppPrefs.getInstance().isChannelClassify()) {
            apiResId = R.string.bbs_class_api_url;
            params.addParams("op", "class_kinds", "class_id", classId, "begin", (page * pageSize), "plen", pageSize);
        } else {
            // newInstance always sets arguments, so the nearby URL is reached only by fragments
            // created some other way.
            if (getArguments() != null) {
                apiResId = R.string.bbs_kinds_new2_url;
            } else {
                apiResId = R.string.bbs_kinds_nearby2_url;
            }
            params.addParams("app_kind", getHostActivity().getString(R.string.ibg_kind), "uid", udid, "day", 30, "begin",
                    (page * pageSize), "plen", pageSize);
        }
        String url = ImageUrls.getUrl(getHostActivity(), apiResId);
        HttpRequest request = new HttpRequest(new PindaoListCallback(this));
        request.init(getActivity(), isRefresh, firstLoad);
        request.postWithCallback(url, params, true);
    }

    void selectClassById(String classId) {
        this.classId = classId;
        // Clears the shown rows first, so rows from the previous class do not stay visible while
        // the new ones load.
        adapter.setItems(null);
        requestList(true);
    }

    private void requestClassList(boolean isRefresh) {
        int apiResId = R.string.bbs_class_api_url;
        String url = ImageUrls.getUrl(getHostActivity(), apiResId);
        HttpRequest request = new HttpRequest(new ChannelClassCallback(this));
        request.init(getActivity(), isRefresh, firstLoad);
        request.post(url, true, "op", "class_list", "app_kind", getHostActivity().getString(R.string.ibg_kind));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 0 and marks the reply to replace the rows.
        page = 0;
        firstLoad = true;
        requestList(false);
    }

    @Override
    public void onLoadMore() {
        // Paging by class: with 3 classes, classIndex 1 and hasMore true, load-more selects index
        // 2. One more load-more makes it 3, which ends the list with a footer hint and sends no
        // request.
        if (hasMore && classList != null) {
            classIndex++;
            // classIndex stays past the end after this, so later load-mores keep taking this
            // branch until a class is tapped or hasMore changes.
            if (classIndex >= classList.size()) {
                postsListView.setFooterHint("", false);
                return;
            } else {
                page = 0;
                classAdapter.setSelectedIndex(classIndex);
                classAdapter.notifyDataSetInvalidated();
                selectClassById(classList.get(classIndex).getClass_id());
                // Scrolls the class column so the newly selected class is visible.
                channelClassList.setSelection(classIndex);
            }
        } else {
            // Otherwise the same class or listing continues with its next page, which is appended
            // to the rows.
            page++;
            firstLoad = false;
            requestList(false);
        }
    }

    @Override
    public void onPause() {
        if (fromType == 1) {
            // Posted each time the class listing pauses.
            EventBus.getDefault().post(new PindaoListEvent("pin_dao_upload"));
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static list so it does not outlive the fragment.
        pindaoList = null;
    }

    public void refreshPindaoAdapter() {
        if (adapter != null) {
            adapter.refreshSourceList(pindaoList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the search screen and the channel detail screen use request code 0, and either may
        // have changed the stored channels.
        if (requestCode == 0) {
            List<PindaoInfo> stored = null;
            try {
                stored = db.findAll(PindaoInfo.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
            // A failed read keeps the current list instead of emptying it.
            if (stored != null) {
                pindaoList = stored;
                refreshPindaoAdapter();
            }

        }
    }

}
