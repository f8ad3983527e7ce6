package com.eltevio.dgc.activity.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.eltevio.dgc.entity.PayChoiceEntity;

import java.util.List;

/**
 * The ways to pay, one checkable row each; a way that can't be chosen (a balance too small) is greyed.
 */
class PayChoiceAdapter extends ArrayAdapter<PayChoiceEntity> {
    final RMBPayActivity activity;

    PayChoiceAdapter(Context context, RMBPayActivity activity, int resource, List<PayChoiceEntity> choices) {
        super(context, resource, choices);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        PayChoiceEntity choice = getItem(position);
        row.setText(choice.getName() + "  " + choice.getHint());
        row.setCompoundDrawablesWithIntrinsicBounds(choice.getIconRes(), 0, 0, 0);
        row.setEnabled(choice.isCanChoice());
        row.setChecked(position == activity.selectedIndex);
        return row;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isCanChoice();
    }
}
