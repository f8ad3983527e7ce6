/*
 * Header with three rows (reply, praise and card bag), each showing a count in its hint TextView
 * and opening its own handler on tap. Each count is a CountAction that writes into the row's
 * TextView through a TextViewNumberBinder. initView builds and refreshes all three once, and any
 * later refresh goes through the package-private fields.
 */
package com.eltevio.dgc.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevio.dgc.actions.CountAction;
import com.eltevio.dgc.actions.CommentCountAction;
import com.eltevio.dgc.actions.WalletCountAction;
import com.eltevio.dgc.actions.PraiseCountAction;
import com.eltevio.dgc.binding.TextViewNumberBinder;

import selnotia.zbzq.R;

public class MessageHeadLayout extends RelativeLayout {
    private RelativeLayout replyLayout;
    private RelativeLayout praiseLayout;
    private RelativeLayout cardbagLayout;

    CountAction replyHint;
    CountAction praiseHint;
    CountAction cardbagHint;

    public MessageHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        // In the layout editor the header stays empty, so no inflation, count actions or listeners
        // are created there.
        if (isInEditMode()) {
            return;
        }
        // Inflated without attaching so the child can be added explicitly; all ids below are
        // looked up in this child.
        View view = LayoutInflater.from(context).inflate(R.layout.xn_activity_message_head, this, false);
        addView(view);
        replyLayout = (RelativeLayout) view.findViewById(R.id.message_reply_ll);
        praiseLayout = (RelativeLayout) view.findViewById(R.id.message_praise_ll);
        cardbagLayout = (RelativeLayout) view.findViewById(R.id.message_cardbag_ll);


        cardbagHint = new WalletCountAction(new TextViewNumberBinder((TextView) view.findViewById(R.id.message_cardbag_hint_tv)));
        cardbagHint.refresh();
        replyHint = new CommentCountAction(new TextViewNumberBinder((TextView) view.findViewById(R.id.message_reply_hint_tv)));
        replyHint.refresh();
        praiseHint = new PraiseCountAction(new TextViewNumberBinder((TextView) view.findViewById(R.id.message_praise_hint_tv)));
        praiseHint.refresh();

        // Each listener receives this layout rather than the context.
        replyLayout.setOnClickListener(new ReplyClickListener(this));
        praiseLayout.setOnClickListener(new PraiseClickListener(this));
        cardbagLayout.setOnClickListener(new CardbagClickListener(this));

    }

}
