package com.eltevio.dgc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.adapter.ChannelListAdapter;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.pindao.PindaoManager;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import java.util.List;

import selnotia.zbzq.R;

/**
 * The channels the user follows, as PindaoManager keeps them; a row opens the channel, its button
 * unfollows it.
 */
public class CommListActivity extends BaseFragmentActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.personal_main_layout);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_me_) + getString(R.string.oc_un_focus_btn_name));
    }

    @Override
    protected void initData() {
        List<PindaoInfo> followed = PindaoManager.loadPindaoList();
        ChannelListAdapter adapter = new ChannelListAdapter(this, 1, PindaoManager.getDbHelper(), followed);
        adapter.setItems(followed);
        ListView list = (ListView) findViewById(R.id.x_list_view);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof PindaoInfo) {
                    startActivity(new Intent(CommListActivity.this, SectionMainActivity.class).putExtra("from", "_section_fragment")
                            .putExtra("kind_id", ((PindaoInfo) item).getId()).putExtra("data", (PindaoInfo) item));
                }
            }
        });
    }
}
