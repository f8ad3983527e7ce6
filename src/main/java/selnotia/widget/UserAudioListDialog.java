/*
 * Shows a dialog of the user's audio clips, loaded from the server one page at a time, and reports
 * the clip the user ticks. show() builds the list with a loading footer, resets paging and
 * requests the first page. The footer's retry and load-more clicks also call requestPage. The
 * requester calls back onRequestStart and then onResponse. onResponse appends the parsed rows,
 * creates or refreshes the adapter, and either advances pageIndex or sets the -2 end marker.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotia.AudioPlayLayout;
import com.selnotia.CSShareLayout;
import com.selnotia.HttpRequester;

import selnotia.db.SelnotiaDbHelper;
import selnotia.http.HttpAsyncClient;
import selnotia.util.DateUtil;
import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAudioListDialog implements HttpRequester.RequestListener {

    Context context = null;
    HttpAsyncClient requestContext = null;
    HttpRequester requester = null;
    SelnotiaDbHelper prefs = null;
    LayoutInflater inflater = null;
    ListView listView = null;
    List<AudioItem> items = null;
    AudioListAdapter adapter = null;
    OnAudioSelectedListener listener = null;
    /**
     * Zero-based page number, sent as begin = pageIndex * pageSize. It becomes -2 once no more
     * pages exist.
     */
    int pageIndex = 0;
    int pageSize = 20;
    /**
     * Row count before the latest request. It is used to scroll to the first new row.
     */
    int lastCount = 0;
    LoadingStatusLayout loadingLayout;
    AlertDialog dialog = null;


    public UserAudioListDialog(Context context) {
        
        this.prefs = new SelnotiaDbHelper(context);
        this.requestContext = new HttpAsyncClient(prefs);
        this.requester = new HttpRequester(requestContext);

        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    /**
     * Rewinds paging and drops the list and adapter, so the next page request starts again from
     * page 0.
     */
    void resetState() {
        items = null;
        adapter = null;
        pageIndex = 0;
        lastCount = 0;
    }

    public void show(final OnAudioSelectedListener listener) {

        this.listener = listener;

        View root = inflater.inflate(R.layout.user_audio_list, null);
        loadingLayout = new LoadingStatusLayout(context);

        listView = (ListView)root.findViewById(R.id.list);
        listView.addFooterView(loadingLayout);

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
                .setTitle("选择语音：")
                .setView(root)
                .create();

        dialog.show();

    }

    /**
     * Closes the dialog and reports the ticked clip as a success.
     */
    void finishSelect(final String id, final long len) {
        dialog.dismiss();
        dialog.cancel();

        if (listener != null)
            listener.onResult(true, "success", id, len);
    }

    void requestPage() {

        // -2 marks that the last page has been loaded
        if (pageIndex == -2) return;

        requester.setListener(this);

        String ibg_udid = prefs.getValue("ibg_udid");

        // Offset paging: pageIndex 2 with pageSize 20 asks for begin 40 and plen 20.
        requester.request(R.string.user_audios_url, "uid", ibg_udid,
                "begin", pageIndex * pageSize, "plen", pageSize);

    }    

    @Override
    public void onRequestStart() {
        // Counted before the response appends rows. With 20 rows loaded, the next page scrolls to
        // row 20, which is its first new entry.
        lastCount = items == null ? 0 : items.size();
        loadingLayout.showLoading();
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

                    if (items == null) {
                        items = new ArrayList<AudioItem>();
                    }

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jo = jArray.getJSONObject(i);
                        AudioItem item = new AudioItem();
                        item.id = jo.getString("id");
                        item.length = jo.getLong("len");
                        item.time = jo.getLong("time");
                        items.add(item);
                    }

                    // The adapter wraps this same items list, so later pages only append to it and
                    // notify.
                    if (adapter == null) {

                        adapter = new AudioListAdapter(context, items);

                        listView.setAdapter(adapter);
                        listView.setSelection(0);

                    } else {
                        adapter.notifyDataSetChanged();
                        listView.setSelection(lastCount);
                    }
                    
                    // A full page (20 of 20) may have more behind it. A short page, such as 7
                    // rows, ends paging.
                    if (jArray.length() >= pageSize) {
                        pageIndex++;
                        loadingLayout.showLoadingMore();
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
        // Returns true without touching the footer, which keeps the state onRequestStart gave it.
        return true;
    }

    public static interface OnAudioSelectedListener {
        public void onResult(boolean ok, String msg, String id, long len);
    }

    /**
     * One parsed row. time is multiplied by 1000 in getView before it is formatted.
     */
    public class AudioItem {
        public String id;
        public long length;
        public long time;
    }

    public class AudioListAdapter extends BaseAdapter {

        public String TAG = "BbsKindAdapter-TAG";

        Context context = null;
        private LayoutInflater inflater;
        private List<AudioItem> items;

        public AudioListAdapter(Context ctx, List<AudioItem> srcItems) {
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

        private class AudioItemHolder {
            TextView timeView;
            CheckBox checkBox;
            AudioPlayLayout playLayout=null;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            final AudioItem item = items.get(position);

            AudioItemHolder holder = null;

            // A row is inflated once and reuses its holder through the view tag. Every field is
            // rebound below because a recycled row still shows its previous item.
            if (view == null) {
                view = inflater.inflate(R.layout.user_audio_item, null);
                holder = new AudioItemHolder();
                holder.timeView = (TextView) view.findViewById(R.id.time);
                holder.playLayout = (AudioPlayLayout)view.findViewById(R.id.audio_play);
                holder.checkBox = (CheckBox)view.findViewById(R.id.check_box);

                // Share callbacks are wired only when the hosting context implements the share
                // listener.
                if (context instanceof CSShareLayout.ShareFromCSListener) {
                    holder.playLayout.setShareFromCSListener((CSShareLayout.ShareFromCSListener)context);
                }
                
                view.setTag(holder);
            } else {
                holder = (AudioItemHolder) view.getTag();
            }

            holder.timeView.setText("" + DateUtil.formatTimeAgoDateTime(item.time * 1000));
            holder.playLayout.setAudio(item.id, item.length);
            // Reset on every bind. Ticking the box picks the clip instead of toggling a selection.
            holder.checkBox.setChecked(false);
            // A new listener on each bind captures this row's item, so a recycled view never
            // selects the clip it showed before.
            holder.checkBox.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    finishSelect(item.id, item.length);

                }

            });

            return view;

        }

    }


}
