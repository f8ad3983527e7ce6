/*
 * Shows the channel list from PindaoManager in a non-scrolling XListView, with an empty view whose
 * hint and button depend on whether a login name is stored. It works with the rest of the app over
 * EventBus. When it becomes visible it posts upload and update requests, and it reloads the list
 * on pin_dao_load or pin_dao_upload. The needUpdate flag holds update requests from
 * DynamicInfoEvent while the fragment is hidden, and setUserVisibleHint posts them once it is
 * shown.
 */
package com.eltevio.dgc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.ChannelAdapter;
import com.eltevio.dgc.pindao.PindaoManager;
import com.eltevio.dgc.entity.event.DynamicInfoEvent;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.entity.event.SkinEvent;
import com.eltevio.dgc.util.ThemeResources;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.log.ExceptionLogger;
import com.ixmerel.tools.widget.listview.XListView;

import de.greenrobot.event.EventBus;
import selnotia.zbzq.R;

public class SectionFragment extends BaseFragment {
	private LinearLayout emptyLayout;
	private ChannelAdapter listAdapter;
	private XListView listView;
	/**
	 * True while an update request is owed; it starts true, so the first visible moment posts one.
	 */
	private boolean needUpdate = true;
	private TextView emptyHintText;
	private TextView loginButton;

	public SectionFragment() {
		super();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		ExceptionLogger.verbose("isVisibleToUser:"+isVisibleToUser);
		// Posts only once the fragment is resumed and added; visibility changes before then post
		// nothing and leave needUpdate as it is.
		if (isVisibleToUser&&isResumed()&&isAdded()) {
			// An upload request goes out every time the fragment turns visible, an update request
			// only if one is owed.
			EventBus.getDefault().post(new PindaoListEvent("pin_dao_upload_now"));
			if (needUpdate) {
				EventBus.getDefault().post(new PindaoListEvent("pin_dao_update"));
				needUpdate = false;
			}
		}
		// The superclass is called after the posts, so getUserVisibleHint still returns the
		// previous value while they run.
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_section, container, false);
	}

    @Override
	public void initView(View view) {
		listView = (XListView)view. findViewById(R.id.section_list_view);
		// Pull refresh, load-more and scrolling are all turned off; the content changes only
		// through lazyLoad.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setEnableScroll(false);
		emptyLayout = (LinearLayout) view.findViewById(R.id.empty_view_ll);
		// The empty layout shows whenever the adapter holds no channels.
		listView.setEmptyView(emptyLayout);
		emptyHintText = (TextView) view.findViewById(R.id.empty_hint_tv);
		loginButton = (TextView) view.findViewById(R.id.login_btn);
		// The background comes from the current theme and is set again on each SkinEvent.
		loginButton.setBackgroundDrawable(ThemeResources.getDrawable("oc_common_btn_selector"));
		loginButton.setOnClickListener(new SectionLoginClickListener(this));

		listAdapter = new ChannelAdapter(getActivity());
		listView.setAdapter(listAdapter); // init emppty adapter first.
		listView.setOnScrollListener(new SectionScrollListener(this));

	}
	@Override
	public void lazyLoad() {
		// Does nothing until initView has created the adapter; until then events that call this
		// are ignored.
		if (listAdapter != null) {
			listAdapter.setChannels(PindaoManager.loadPindaoList());
			// Only a null name counts as logged out here, so an empty name gets the logged-in
			// texts.
			if (AppPrefs.getInstance().getUserName()!= null){
				emptyHintText.setText(getString(R.string.xn_channel_hint_one_string));
				loginButton.setText(getString(R.string.xn_channel_hint_three_string));
			}else{
				emptyHintText.setText(getString(R.string.xn_channel_hint_two_string));
				loginButton.setText(getString(R.string.oc_login));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(PindaoListEvent evt) {
		// Other actions, including pin_dao_update and pin_dao_upload_now posted by this class, do
		// not reload; action must be non-null for the equals call.
		if (evt.action.equals("pin_dao_load") || evt.action.equals("pin_dao_upload")) {
			lazyLoad();
		}
	}

	public void onEventMainThread(DynamicInfoEvent info) {
		// If visible, the update is posted at once; if hidden, needUpdate is set so
		// setUserVisibleHint posts it later.
		if (getUserVisibleHint()){
			EventBus.getDefault().post(new PindaoListEvent("pin_dao_update"));
			needUpdate = false;
		}else{
			needUpdate = true;
		}
	}


	public void onEventMainThread(SkinEvent event) {
		// loginButton is null before initView, so earlier skin changes are skipped; initView
		// applies the current theme itself.
		if (loginButton != null) {
			loginButton.setBackgroundDrawable(ThemeResources.getDrawable("oc_common_btn_selector"));
		}

	}


}
