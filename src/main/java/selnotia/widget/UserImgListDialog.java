/*
 * Shows a dialog of the user's uploaded images, fetched from the server in pages, and reports the
 * id of the one the user ticks. show() builds the list with a loading footer, resets paging and
 * requests the first page. onResponse appends the parsed rows and either advances pageIndex or
 * sets the -2 end marker. Scrolling to the bottom also requests the next page, and the requesting
 * flag, set in requestPage and cleared in onComplete, stops those requests from overlapping. When
 * scrolling stops, rows far from view are flagged as recycled so that their image view is
 * refreshed the next time they are bound.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotia.HttpRequester;
import com.selnotia.image.ImageLoader;

import selnotia.db.SelnotiaDbHelper;
import selnotia.http.HttpAsyncClient;
import selnotia.util.DateUtil;
import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserImgListDialog implements OnScrollListener,  HttpRequester.RequestListener {

    public static String TAG = "UserImgsPopWin-TAG";
    Context context = null;
    HttpAsyncClient requestContext = null;
    HttpRequester requester = null;
    ImageLoader thumbLoader = null;
    SelnotiaDbHelper prefs = null;
    LayoutInflater inflater = null;
    ListView listView = null;
    List<ImgItem> imgs = null;
    ImgListAdapter adapter = null;
    OnImgSelectedListener listener = null;
    /**
     * Zero-based page number, sent as begin = pageIndex * pageSize. It becomes -2 once no more
     * pages exist.
     */
    int pageIndex = 0;
    /**
     * Also the threshold in onScroll: reaching the bottom loads more only once at least one full
     * page is held.
     */
    int pageSize = 20;
    /**
     * Row count before the latest request. It is used to scroll to the first new row.
     */
    int lastCount = 0;
    boolean requesting = false; // a page asked for and not answered yet
    LoadingStatusLayout loadingLayout;
    AlertDialog dialog = null;


    public UserImgListDialog(Context context) {
        
        this.prefs = new SelnotiaDbHelper(context);
        this.requestContext = new HttpAsyncClient(prefs);
        this.requester = new HttpRequester(requestContext);
        this.thumbLoader = new ImageLoader(context, 200, 200);

        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    /**
     * Rewinds paging and drops the list and adapter. It does not touch requesting.
     */
    void resetState() {
        imgs = null;
        adapter = null;
        pageIndex = 0;
        lastCount = 0;
    }

    public void show(final OnImgSelectedListener listener) {

        this.listener = listener;

        View root = inflater.inflate(R.layout.user_img_list, null);
        loadingLayout = new LoadingStatusLayout(context);

        listView = (ListView)root.findViewById(R.id.list);
        listView.addFooterView(loadingLayout);
        // Scrolling drives both loading at the bottom and the recycle marking when the list goes
        // idle.
        listView.setOnScrollListener(this);

        loadingLayout.setRefreshListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPage();
            }
        });
        loadingLayout.setLoadingMoreListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPage();
            }
        });

        // Must run before requestPage. Otherwise a reused instance would keep its old adapter,
        // which is never set on the newly inflated list.
        resetState();

        requestPage();

        dialog = new AlertDialog.Builder(context)
                .setTitle("选择图片：")
                .setView(root)
                .create();

        dialog.show();
        
    }

    /**
     * Closes the dialog and reports the ticked image's id as a success.
     */
    void finishSelect(final String id) {
        dialog.dismiss();
        dialog.cancel();

        if (listener != null)
            listener.onResult(true, "success", id);
    }
    
    void requestPage() {

        // -2 marks that the last page has been loaded
        if (pageIndex == -2 || requesting) return;
        // Set before the request goes out. onScroll fires again and again while the bottom is
        // visible, and this flag makes requestPage return instead of sending another request.
        requesting = true;

        requester.setListener(this);

        String ibg_udid = prefs.getValue("ibg_udid");

        // Offset paging: pageIndex 3 with pageSize 20 asks for begin 60 and plen 20.
        requester.request(R.string.user_imgs_url, "uid", ibg_udid,
                "begin", pageIndex * pageSize, "plen", pageSize);

    }

    @Override
    public void onRequestStart() {
        // Counted before the response appends rows. With 40 rows loaded, the next page scrolls to
        // row 40.
        lastCount = imgs == null ? 0 : imgs.size();
        loadingLayout.showLoading();
    }

    @Override
    public void onComplete() {
        // Lets the next requestPage call through.
        requesting = false;
    }

    @Override
    public boolean onResponse(JSONObject jRet) {

        try {

            // getBoolean throws when "ret" is missing, and that response ends in the catch with
            // the generic error.
            if (jRet != null && jRet.getBoolean("ret")) {

                JSONArray jArray = jRet.getJSONArray("list");
                
                // A successful empty list changes nothing: pageIndex stays the same and the footer
                // stays in the loading state.
                if (jArray != null && jArray.length() > 0) {

                    if (imgs == null) {
                        imgs = new ArrayList<ImgItem>();
                    }

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jo = jArray.getJSONObject(i);
                        ImgItem img = new ImgItem();
                        img.id = jo.getString("id");
                        img.time = jo.getLong("time");
                        // No drawable is kept here. getView shows the image through a text tag.
                        img.thumbnail = null;
                        imgs.add(img);
                    }

                    // The adapter wraps this same imgs list, so later pages only append to it and
                    // notify.
                    if (adapter == null) {

                        adapter = new ImgListAdapter(context, imgs);

                        listView.setAdapter(adapter);
                        listView.setSelection(0);

                    } else {
                        adapter.notifyDataSetChanged();
                        listView.setSelection(lastCount);
                    }
                    
                    // A full page only advances pageIndex and leaves the footer in the loading
                    // state. The next page comes when onScroll sees the bottom. A short page, such
                    // as 7 rows, ends paging.
                    if (jArray.length() >= pageSize) {
                        pageIndex++;
                    }
                    else {
                        pageIndex = -2;
                        loadingLayout.showNoMore();
                    }

                }

            }
            else if (jRet != null && jRet.getBoolean("not_have")) {
                // Reached only when ret is false. A not_have flag ends paging, just as a short
                // page does.
                pageIndex = -2;
                loadingLayout.showNoMore();
            }
            else {
                String cause = "";
                // getString throws if msg is missing, which sends control to the catch.
                if (jRet != null) cause = "原因:" + jRet.getString("msg");
                loadingLayout.showError("无法获取数据！" + cause);
            }

        } catch (Exception e) {
            e.printStackTrace();
            loadingLayout.showError("无法获取数据！");
        }

        return true;

    }

    @Override
    public boolean onFailure(JSONObject jRet) {
        // Returns true without touching the footer or the requesting flag.
        return true;
    }
    
    public static interface OnImgSelectedListener {
        public void onResult(boolean ok, String msg, String id);
    }

    /**
     * One parsed row. time is in seconds and getView multiplies it by 1000. recycled is written by
     * refreshVisibleThumbs and read in getView.
     */
    public class ImgItem {
        public String id;
        public long time;
        public Drawable thumbnail;
        public boolean recycled = false;
    }

    public class ImgListAdapter extends BaseAdapter {

        public String TAG = "BbsKindAdapter-TAG";

        Context context = null;
        private LayoutInflater inflater;
        private List<ImgItem> items;

        public ImgListAdapter(Context ctx, List<ImgItem> srcItems) {
            context = ctx;
            items = srcItems;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ImgItemHolder {
            TextView timeView;
            CheckBox checkBox;
            CommTextView imgView = null;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            final ImgItem item = items.get(position);
            ImgItemHolder holder = null;

            // A row is inflated once and reuses its holder through the view tag. Every field is
            // rebound below because a recycled row still shows its previous item.
            if (view == null) {

                view = inflater.inflate(R.layout.user_img_item, null);
                holder = new ImgItemHolder();
                holder.timeView = (TextView) view.findViewById(R.id.time);
                holder.imgView = (CommTextView)view.findViewById(R.id.img);
                holder.checkBox = (CheckBox)view.findViewById(R.id.check_box);
                
                view.setTag(holder);

            } else {
                holder = (ImgItemHolder) view.getTag();
            }

            holder.timeView.setText("" + DateUtil.formatTimeAgoDateTime(item.time * 1000));
            // The image is given to the custom view as an [img:id] text tag, not as a drawable.
            holder.imgView.setText("[img:" + item.id + "]");

            // Reset on every bind. Ticking the box picks the image instead of toggling a
            // selection.
            holder.checkBox.setChecked(false);
            // A new listener on each bind captures this row's item, so a recycled view never
            // selects the image it showed before.
            holder.checkBox.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finishSelect(item.id);
                }

            });
            
            // Only rows flagged as recycled are refreshed. The flag is cleared only by the next
            // idle pass.
            if (item.recycled) {
                holder.imgView.onRefresh();
            }

            return view;

        }

    }


    // ***************** scroll listener ********************/

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        // totalItemCount includes the footer. With 20 images plus the footer it is 21, reached
        // when firstVisibleItem 12 plus 9 visible rows touch the end.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && totalItemCount != 0) {
            // Requires a full first page, so a short list never triggers this. requestPage's own
            // guards block duplicate requests and requests made after the end marker.
            if (imgs != null && imgs.size() >= pageSize)
                requestPage();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            break;

        case OnScrollListener.SCROLL_STATE_FLING:
            break;

        // Marking runs only once the list settles, not during touch scrolling or flings.
        case OnScrollListener.SCROLL_STATE_IDLE:
            refreshVisibleThumbs();
            break;

        default:
            break;
        }

    }
    
    // marks items more than 3 rows outside the visible range as recycled
    void refreshVisibleThumbs() {
        
        // These are list positions, so the footer can report position imgs.size(). The clamp below
        // caps endIndex at the last image.
        int startIndex = listView.getFirstVisiblePosition();
        int endIndex = listView.getLastVisiblePosition();
        
        // With rows 10 to 15 visible, rows 7 through 18 are kept and every other row is marked.
        startIndex -= 3;
        endIndex += 3;
        
        // Checked after the positions are read, so an empty or unloaded list marks nothing and
        // skips the notify.
        if (imgs == null)           return;
        if (imgs.size() <= 0)       return; 
        
        int maxIndex = imgs.size();
        
        if (startIndex < 0)
            startIndex = 0;
        
        if (endIndex >= maxIndex)
            endIndex = maxIndex - 1;
        
        if (endIndex < 0)
            endIndex = 0;
        
        // Together with the next two loops, this touches each index exactly once: below the
        // window, inside it, and above it.
        for (int i = 0; i < startIndex && i < imgs.size(); i++) {
            
            ImgItem img = imgs.get(i);
            img.recycled = true;
            
        }
        
        for (int i = startIndex; i <= endIndex && i < imgs.size(); i++) {
            
            ImgItem img = imgs.get(i);
            img.recycled = false;
            
        }
        
        for (int i = endIndex + 1; i < imgs.size(); i++) {
            
            ImgItem img = imgs.get(i);
            img.recycled = true;
            
        }
        
        // Rebinds the visible rows so that getView sees the new flags.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        
    }

}
