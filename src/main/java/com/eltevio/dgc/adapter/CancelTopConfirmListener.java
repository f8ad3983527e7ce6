/*
 * Handles the confirm button of the cancel-top dialog. It closes the dialog, then asks the server
 * to clear flag 1 from the long-pressed tag post, which it finds through the listener's adapter
 * and position.
 */
package com.eltevio.dgc.adapter;

import android.view.View;

import com.eltevio.dgc.widget.custom.ConfirmDialog;

class CancelTopConfirmListener implements View.OnClickListener {

    final TagLongClickListener listener;
    final ConfirmDialog dialog;

    CancelTopConfirmListener(TagLongClickListener listener,ConfirmDialog dialog){
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getDialog().dismiss();
        PostsTagAdapter.setPostFlag(listener.adapter.context, listener.adapter.posts.get(listener.position).getPost_id(), false, 1);
    }
}
