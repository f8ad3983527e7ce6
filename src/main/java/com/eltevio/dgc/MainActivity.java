package com.eltevio.dgc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eltevio.dgc.actions.ActionBarController;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.binding.TitleRightBinder;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.fragment.HomeFragment;
import com.eltevio.dgc.fragment.MeFragment;
import com.eltevio.dgc.fragment.PostWaterfallFragment;
import com.eltevio.dgc.fragment.SuperLinkFragment;
import com.eltevio.dgc.pindao.PindaoManager;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.channel.ChannelFragment;
import com.eltevio.xiaonei.channel.MeLevelFragment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import selnotia.zbzq.R;

/**
 * The main screen, the launcher: a title bar (ActionBarController), the page of the tab chosen, and
 * the tabs. A 社群 link (extra "app_kind") adds the tab of that community's pictures.
 */
public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    OCTitleLayout titleLayout;
    ActionBarController actionBarController;
    RadioGroup tabBar;
    final List<Fragment> tabs = new ArrayList<Fragment>();
    final List<String> tabNames = new ArrayList<String>();
    Fragment current;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        actionBarController = new ActionBarController(this, new TitleRightBinder(titleLayout));
        titleLayout.findViewById(R.id.right_iv_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarController.onPostButtonClick(current);
            }
        });
        tabBar = (RadioGroup) findViewById(R.id.main_tab_bar);
        tabBar.setOnCheckedChangeListener(this);
        addTab(new HomeFragment(), "首页");
        addTab(new ChannelFragment(), "频道");
        SuperLinkFragment discover = new SuperLinkFragment();
        Bundle args = new Bundle();
        args.putString("super_link_key", getString(R.string.super_link_home_url));
        discover.setArguments(args);
        addTab(discover, "发现");
        addTab(new MeLevelFragment(), getString(R.string.oc_me_));
        tabBar.check(1);
    }

    /** The tab's button stands at the end; its id is its place in tabs, from 1. */
    void addTab(Fragment fragment, String name) {
        tabs.add(fragment);
        tabNames.add(name);
        RadioButton tab = new RadioButton(this);
        tab.setId(tabs.size());
        tab.setText(name);
        tab.setTextSize(12); // five tabs' labels on one line of a small screen
        tabBar.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    protected void initData() {
        handleExtras(getIntent());
        new PindaoManager(this).init(false);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The followed channels are the user's own: load them again after a login or logout. */
    public void onEventMainThread(LoginStatusEvent event) {
        new PindaoManager(this).init(false);
        if (current instanceof MeFragment) {
            actionBarController.refreshLoginHint();
        }
    }

    /** The settings restart the main screen here after a language change: it shows itself again in the new language. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("RESTART_APP_AS_LANGUAGE", false)) {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        } else {
            handleExtras(intent);
        }
    }

    /** A 社群 link opens the main screen on the tab of that community's pictures, under its name. */
    void handleExtras(Intent intent) {
        String kind = intent.getStringExtra("app_kind");
        String name = intent.getStringExtra("name");
        if (kind != null) {
            for (int i = 0; i < tabs.size(); i++) { // that community's tab, opened before
                if (tabs.get(i) instanceof PostWaterfallFragment && kind.equals(tabs.get(i).getArguments().getString("kind_id"))) {
                    tabBar.check(i + 1);
                    return;
                }
            }
            PostWaterfallFragment pictures = new PostWaterfallFragment();
            Bundle args = new Bundle();
            args.putString("kind_id", kind);
            pictures.setArguments(args);
            addTab(pictures, name != null ? name : kind);
            tabBar.check(tabs.size());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment = tabs.get(checkedId - 1);
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
            current.setUserVisibleHint(false);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_content, fragment);
        }
        transaction.commit();
        actionBarController.updateTitleBar(fragment, tabNames.get(checkedId - 1));
        // the channel pages' tabs stand in the activity
        findViewById(R.id.main_top_tab_layout).setVisibility(fragment instanceof ChannelFragment ? View.VISIBLE : View.GONE);
        fragment.setUserVisibleHint(true);
        current = fragment;
    }
}
