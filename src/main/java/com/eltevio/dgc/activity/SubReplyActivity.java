package com.eltevio.dgc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import selnotia.lbbs.BbsKindAdapter;
import selnotia.lbbs.LbbsPost;
import selnotia.lbbs.LbbsReply;
import selnotia.zbzq.R;

/**
 * All the sub-replies of one reply of a post (extras "lbbs_posted_reply", "position"). Its answer
 * button goes back to the post page (result OK), which opens the composer for that reply.
 */
public class SubReplyActivity extends selnotia.lbbs.LbbsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LbbsPost reply = (LbbsPost) getIntent().getSerializableExtra("lbbs_posted_reply");
        ListView list = new ListView(this);
        list.setAdapter(new BbsKindAdapter(this, reply.subReplies != null ? reply.subReplies : new ArrayList<LbbsReply>()));
        Button answer = new Button(this);
        answer.setId(R.id.sub_reply_answer);
        answer.setText(R.string.oc_posts_details_reply);
        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(answer);
        setContentView(root);
    }
}
