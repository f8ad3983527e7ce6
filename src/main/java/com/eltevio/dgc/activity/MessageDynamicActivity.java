/*
 * Hosts a MyDynamicFragment for one of two message streams, chosen by the "from" intent extra.
 * initLayout clears the unread counter, sets the layout and initialises CsManager. initData
 * compares the extra with the reply and praise strings, stores the matching flag in AppPrefs, sets
 * the title and gives the fragment the matching URL through setSectionId. It then places the
 * fragment in fragment_container at page 0.
 */
package com.eltevio.dgc.activity;

import android.support.v4.app.FragmentTransaction;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.fragment.MyDynamicFragment;
import com.eltevio.dgc.fragment.SectionListFragment;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.clickable.CsManager;
import selnotia.zbzq.R;

/**
 * Module: 消息-动态（回复/赞）
 */
public class MessageDynamicActivity extends BaseFragmentActivity {

    private OCTitleLayout titleLayout;
    private SectionListFragment fragment;
    String from = null;

    @Override
    protected void initLayout() {
        MainApplication.unreadMsgCount = 0;
        setContentView(R.layout.xn_activity_message_dynamic);
        CsManager.init(this);
    }

    @Override
    protected void initView() {
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
    }

    @Override
    protected void initData() {
        from = getIntent().getStringExtra("from");
        String url = null;
        // Without the extra, no fragment is created and the container stays empty.
        if (from != null) {
            this.fragment = new MyDynamicFragment();
            // The extra is compared with localized resource strings, so the sender must pass the
            // text from the same resources.
            if (from.equals(getString(R.string.xn_reply))) {
                // Opening the reply stream stores 1 in the reply flag; the praise branch below
                // does the same with the praise flag.
                AppPrefs.getInstance().setReplyFlag(1);
                titleLayout.setTitleText(getString(R.string.xn_reply));
                url = ImageUrls.getUrl(this, R.string.xn_user_reply_aware_url);
                fragment.setSectionId(url);
            } else if (from.equals(getString(R.string.xn_praise))) {
                AppPrefs.getInstance().setPraiseFlag(1);
                titleLayout.setTitleText(getString(R.string.xn_praise));
                url = ImageUrls.getUrl(this, R.string.xn_user_praise_aware_url);
                fragment.setSectionId(url);
            }
            fragment.setPage(0);
            if (fragment == null) {
                showToast(getString(R.string.oc_start_activity_error));
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // replace drops any fragment already in the container before adding this one.
                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();
            }
        }

    }

}
