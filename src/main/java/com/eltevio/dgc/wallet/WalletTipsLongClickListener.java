/*
 * Long-press handler on a wallet tip. It builds a confirmation dialog that names the tip and sets
 * the colours and texts of the delete and cancel buttons. The confirm listener deletes the tip
 * through the tips screen, and the cancel listener dismisses the dialog.
 */
package com.eltevio.dgc.wallet;

import android.text.Html;
import android.view.View;

import com.eltevio.dgc.entity.WalletTipsEntity;
import com.eltevio.dgc.widget.custom.CustomConfirmDialog;

import selnotia.zbzq.R;

/**
 * Description:删除通知消息
 */
class WalletTipsLongClickListener implements View.OnLongClickListener {
    final WalletTipsAdapter adapter;
    final WalletTipsEntity entity;

    WalletTipsLongClickListener(WalletTipsAdapter adapter, WalletTipsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public boolean onLongClick(View v) {
        CustomConfirmDialog dialog = new CustomConfirmDialog(v.getContext());
        // Html.fromHtml renders the font tag, so the tip title appears in red after the localized
        // delete word.
        dialog.getTitleView().setText(Html.fromHtml(v.getContext().getString(R.string.oc_delete) + "  <font color=\"red\">" + entity.getMsg_title() + "</font>"));
        dialog.getConfirmButton().setBackgroundColor(0xffff482f);
        dialog.getCancelButton().setBackgroundColor(0xffb5b5b6);
        dialog.setConfirmText(v.getContext().getString(R.string.oc_delete));
        dialog.setCancelText(v.getContext().getString(R.string.oc_cancel));
        // Both listeners receive this handler and the dialog, which lets the confirm path reach
        // the adapter's context and the tip's message id.
        dialog.setOnConfirmClickListener(new DeleteConfirmListener(this, dialog));
        dialog.setOnCancelClickListener(new DeleteCancelListener(this, dialog));
        // Returning true consumes the long press, so the row's click listener does not also fire
        // as a tap.
        return true;
    }
}
