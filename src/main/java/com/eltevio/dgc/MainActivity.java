package com.eltevio.dgc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.fragment.HomeFragment;
import com.eltevio.dgc.fragment.SuperLinkFragment;
import com.eltevio.dgc.pindao.PindaoManager;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.channel.ChannelFragment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import selnotia.zbzq.R;

/**
 * The main screen, the launcher: a title bar, the page of the tab chosen, and the tabs.
 */
public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    OCTitleLayout titleLayout;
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
        titleLayout.getLeftExpandRL().setVisibility(View.GONE);
        tabs.add(new HomeFragment());
        tabNames.add("首页");
        tabs.add(new ChannelFragment());
        tabNames.add("频道");
        SuperLinkFragment discover = new SuperLinkFragment();
        Bundle args = new Bundle();
        args.putString("super_link_key", getString(R.string.super_link_home_url));
        discover.setArguments(args);
        tabs.add(discover);
        tabNames.add("发现");
        RadioGroup tabBar = (RadioGroup) findViewById(R.id.main_tab_bar);
        for (int i = 0; i < tabs.size(); i++) {
            RadioButton tab = new RadioButton(this);
            tab.setId(i + 1);
            tab.setText(tabNames.get(i));
            tabBar.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        tabBar.setOnCheckedChangeListener(this);
        tabBar.check(1);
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

    /** A 社群 link opens the main screen under that community's name. */
    void handleExtras(Intent intent) {
        String name = intent.getStringExtra("name");
        if (name != null) {
            titleLayout.setTitleText(name);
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
        // the web page has a title bar of its own; the channel pages' tabs stand in the activity
        titleLayout.setVisibility(fragment instanceof SuperLinkFragment ? View.GONE : View.VISIBLE);
        findViewById(R.id.main_top_tab_layout).setVisibility(fragment instanceof ChannelFragment ? View.VISIBLE : View.GONE);
        fragment.setUserVisibleHint(true);
        current = fragment;
        titleLayout.setTitleText(fragment instanceof HomeFragment ? getString(R.string.app_name) : tabNames.get(checkedId - 1));
    }
}
