package com.eltevio.dgc.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.eltevio.dgc.entity.ActsInfo;

import selnotia.zbzq.R;

/**
 * Deletes a collection once the user confirms.
 */
class DeleteActClickListener implements View.OnClickListener {
    final ActsAdapter adapter;
    final ActsInfo act;
    final int position;

    DeleteActClickListener(ActsAdapter adapter, ActsInfo act, int position) {
        this.adapter = adapter;
        this.act = act;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(adapter.context).setTitle(adapter.context.getString(R.string.oc_delete) + " " + act.getSubject())
                .setPositiveButton(adapter.context.getString(R.string.oc_forget_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        adapter.deleteAct(act, position);
                    }
                }).setNegativeButton(adapter.context.getString(R.string.oc_cancel), null).show();
    }
}
