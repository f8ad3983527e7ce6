package com.eltevio.dgc.activity;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import selnotia.lbbs.BbsKindAdapter;
import selnotia.lbbs.LbbsPost;
import selnotia.lbbs.LbbsReply;

/**
 * All the sub-replies of one reply of a post (extras "lbbs_posted_reply", "position").
 */
public class SubReplyActivity extends selnotia.lbbs.LbbsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LbbsPost reply = (LbbsPost) getIntent().getSerializableExtra("lbbs_posted_reply");
        ListView list = new ListView(this);
        list.setAdapter(new BbsKindAdapter(this, reply.subReplies != null ? reply.subReplies : new ArrayList<LbbsReply>()));
        setContentView(list);
    }
}
