/*
 * Handles a tap on a wallet card. The points and money types each log their own statistics event
 * and then open the points screen with the tapped entity. Any other type shows the coming-soon
 * hint as a short toast.
 */
package com.eltevio.dgc.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.eltevio.dgc.activity.wallet.PointsActivity;
import com.eltevio.dgc.entity.WalletEntity;
import com.eltevio.dgc.util.StatisticsUtil;
import com.eltevio.dgc.util.currency.CurrencyUtil;

import selnotia.zbzq.R;

class WalletItemClickListener implements View.OnClickListener{
    final WalletAdapter adapter;
    final WalletEntity entity;

    WalletItemClickListener( WalletAdapter adapter, WalletEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if(entity.getCurrency_type() == CurrencyUtil.TYPE_POINTS){//积分
            StatisticsUtil.onEvent(v.getContext(), "WALLET_POINTS");
            Intent intent = new Intent();
            intent.setClass(v.getContext(),PointsActivity.class);
            // The entity travels as an extra keyed by the adapter's class name, so the receiving
            // screen must read it with that same key. The putExtra overload requires WalletEntity
            // to be Serializable or Parcelable, and the cast that follows requires the adapter's
            // context to be an Activity.
            intent.putExtra(WalletAdapter.class.getName(),entity);
            ((Activity)adapter.context).startActivityForResult(intent,9000);
        }else if(entity.getCurrency_type() == CurrencyUtil.TYPE_MONEY){//人民币
            StatisticsUtil.onEvent(v.getContext(), "WALLET_MONEY");
            Intent intent = new Intent();
            intent.setClass(v.getContext(),PointsActivity.class);
            intent.putExtra(WalletAdapter.class.getName(),entity);
            ((Activity)adapter.context).startActivityForResult(intent,9000);
        }else{
            // The toast uses the adapter's context, while the text is resolved from the tapped
            // view's context.
            Toast.makeText(adapter.context,v.getContext().getString(R.string.oc_coming_soon_hint), Toast.LENGTH_SHORT).show();
        }
    }
}
