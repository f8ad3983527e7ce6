package com.eltevio.dgc.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.eltevio.xiaonei.channel.BaseListFragment;
import com.eltevio.xiaonei.channel.KindsSearchFragment;
import com.eltevio.xiaonei.channel.SearchResultFragment;

import selnotia.zbzq.R;

/**
 * Searches the channels (KindsSearchFragment) or the posts (SearchResultFragment) for the word
 * typed. The channel list hands in its followed channels ("pin_dao_list") and reloads them from
 * its database when this screen is done, since a channel found may have been followed here.
 */
public class SectionSearchActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private EditText input;
    private final KindsSearchFragment kindsFragment = new KindsSearchFragment();
    private final SearchResultFragment postsFragment = new SearchResultFragment();
    private BaseListFragment<?> current = kindsFragment;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_section_search);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_search));
        input = (EditText) findViewById(R.id.search_input);
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        ((RadioGroup) findViewById(R.id.search_tabs)).setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.search_fragment_container, kindsFragment)
                .add(R.id.search_fragment_container, postsFragment).hide(postsFragment).commit();
        setResult(RESULT_OK);
    }

    /** The rows of the word before go; the fragments take the word through setKeyword, then load its first page. */
    void search() {
        kindsFragment.setItems(null);
        kindsFragment.lazyLoad();
        postsFragment.setItems(null);
        postsFragment.loadData();
        current.setKeyword(input.getText().toString().trim());
        current.setPageIndex(0);
        current.search();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().hide(current);
        current = checkedId == R.id.search_posts_rb ? postsFragment : kindsFragment;
        transaction.show(current).commit();
        if (input.getText().toString().trim().length() > 0) {
            search();
        }
    }
}
