/*
 * Shows the user's own posts in a paged list. initView attaches a TrendsAdapter to the list
 * inherited from SectionListFragment, and loadData posts a request whose reply DynamicDataCallback
 * applies to the adapter and list. The first lazy load is a refresh, which also shows the loading
 * dialog.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

import com.eltevio.dgc.adapter.TrendsAdapter;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.LoadingDialog;

import selnotia.zbzq.R;

public class MyDynamicFragment extends SectionListFragment {
	TrendsAdapter adapter;
	LoadingDialog loadingDialog;

	@Override
	public void initView(View view) {
		super.initView(view);
		loadingDialog = new LoadingDialog(getActivity());
		adapter = new TrendsAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	@Override
	public void lazyLoad() {
		loadData(true);
	}

	@Override
	public void loadData(boolean refresh) {
		// Only refreshes show the loading dialog; load-more pages rely on the list footer.
		if (refresh) {
			loadingDialog.showLoading(getString(R.string.oc_x_list_view_loading));
		}
		HttpRequest httpRequest = new HttpRequest(new DynamicDataCallback(this));
		// The offset is page times 10 with a length of 10, so page 2 asks for items 20 to 29;
		// DynamicDataCallback treats a page shorter than 10 as the end.
		httpRequest.post(sectionId, false,
				"uid", AppPrefs.getInstance().getDeviceUdid(),
				"s_id", AppPrefs.getInstance().getSessionId(),
				"s_udid", AppPrefs.getInstance().getDeviceUdid(),
				"begin", page * 10,
				"plen", 10);
	}

}
