package com.eltevio.xiaonei.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.fragment.PostsCollectionFragment;
import com.eltevio.dgc.fragment.publicsection.CreateSectionFragment;
import com.eltevio.dgc.fragment.publicsection.SectionListFragment;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.zbzq.R;

/**
 * The discover tile "3", the channel square: the channels by class (SectionListFragment; a tap on
 * the title searches). The title's buttons open the interests and the form that creates a channel.
 */
public class DiscoverSquareActivity extends BaseFragmentActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.xn_activity_discover);
    }

    @Override
    protected void initView() {
        OCTitleLayout titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.setTitleText(getIntent().getStringExtra(PostsCollectionFragment.class.getName()));
        TextView interest = new TextView(this);
        interest.setText(R.string.oc_interest_title);
        interest.setTextColor(Color.WHITE);
        interest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DiscoverSquareActivity.this, InterestActivity.class));
            }
        });
        titleLayout.getRightExpandLL().addView(interest, 0);
        titleLayout.getRightBtn().setText(R.string.oc_create_channel_btn_text);
        titleLayout.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.discover_fragment_container, new CreateSectionFragment()).addToBackStack(null).commit();
            }
        });
    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().add(R.id.discover_fragment_container, SectionListFragment.newInstance(0)).commit();
    }
}
