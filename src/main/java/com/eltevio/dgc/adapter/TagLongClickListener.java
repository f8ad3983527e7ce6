/*
 * Handles a long press on a tag row by building a cancel-top confirm dialog for admins; its
 * confirm button clears flag 1 on the post through CancelTopConfirmListener.
 */
package com.eltevio.dgc.adapter;

import android.view.View;

import com.eltevio.dgc.activity.SectionMainActivity;
import com.eltevio.dgc.widget.custom.ConfirmDialog;

import selnotia.zbzq.R;

class TagLongClickListener implements View.OnLongClickListener {

    final PostsTagAdapter adapter;
    final int position;

    TagLongClickListener(PostsTagAdapter adapter,int position){
        this.adapter = adapter;
        this.position=position;
    }


    @Override
    public boolean onLongClick(View v) {
        // Only a SectionMainActivity context can grant admin; any other context, or a non-admin
        // user, gets no dialog.
        boolean isAdmin = false;
        if (adapter.context instanceof SectionMainActivity) {
            isAdmin = ((SectionMainActivity) adapter.context).isAdmin();
        }

        if (isAdmin) {
            final ConfirmDialog dialog = new ConfirmDialog(adapter.context);
            dialog.getTitleView().setText(adapter.context.getString(R.string.oc_posts_cancel_top_dialog_title));
            dialog.setOnConfirmListener(new CancelTopConfirmListener(this,dialog));
        }
        // Returns true in every case, consuming the long press even when nothing was done.
        return true;
    }
}
