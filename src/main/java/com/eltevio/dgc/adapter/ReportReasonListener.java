/*
 * Submits a report for the adapter row with the reason the user picked; which indexes the same
 * reasons array the dialog listed, so the chosen text is sent as it is.
 */
package com.eltevio.dgc.adapter;

import android.content.DialogInterface;

class ReportReasonListener implements DialogInterface.OnClickListener {

    final HotPostsAdapter adapter;
    final int position;
    final String[] reports;

    ReportReasonListener(HotPostsAdapter adapter,int position,String[] reports){
        this.adapter = adapter;
        this.position=position;
        this.reports = reports;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.submitReport(position,1, reports[which]);
    }
}
