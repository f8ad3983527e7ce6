/*
 * Handles a tap on the points exchange row. When the loaded data's sign-in flag is true, it opens
 * the web view at the address from getCs; otherwise it shows a coming-soon toast.
 */
package com.eltevio.dgc.fragment.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.entity.api.PointsApi;

import selnotia.zbzq.R;

class PointsExchangeClickListener implements View.OnClickListener {

    final PointsFragment fragment;
    final PointsApi api;

    PointsExchangeClickListener(PointsFragment fragment, PointsApi api) {
        this.fragment = fragment;
        this.api = api;
    }

    @Override
    public void onClick(View view) {
        if (api.isRet_signIn()) {
            Intent intent = new Intent();
            intent.setClass(view.getContext(), MoreInfoWebViewActivity.class);
            Bundle bundle = new Bundle();
            // Concatenating with an empty string turns a null address into the text null. No title
            // is put here, unlike the help link.
            bundle.putString("load_url", api.getCs() + "");
            intent.putExtra("data", bundle);
            fragment.startActivity(intent);
        } else {
            Toast.makeText(view.getContext(), view.getContext().getString(R.string.oc_coming_soon_hint), Toast.LENGTH_SHORT).show();
        }
    }

}
