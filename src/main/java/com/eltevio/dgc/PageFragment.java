package com.eltevio.dgc;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevio.dgc.activity.basic.BaseFragment;

import selnotia.zbzq.R;

/**
 * A home page that has no content yet.
 */
public class PageFragment extends BaseFragment {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        TextView hint = new TextView(inflater.getContext());
        hint.setGravity(Gravity.CENTER);
        hint.setText(R.string.oc_coming_soon_hint);
        return hint;
    }
}
