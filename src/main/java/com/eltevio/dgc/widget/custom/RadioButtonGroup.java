package com.eltevio.dgc.widget.custom;

import android.view.View;

/**
 * Views that act as one set of radio buttons: touching one checks it (it is selected) and
 * unchecks the others. The first starts checked.
 */
public class RadioButtonGroup implements View.OnClickListener {

    public interface OnCheckedListener {
        void onChecked(int checkId);
    }

    private final View[] views;
    private OnCheckedListener listener;

    public RadioButtonGroup(View root, int... ids) {
        views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
            views[i].setOnClickListener(this);
        }
        check(views[0]);
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        check(v);
        if (listener != null) {
            listener.onChecked(v.getId());
        }
    }

    private void check(View checked) {
        for (View view : views) {
            view.setSelected(view == checked);
        }
    }
}
