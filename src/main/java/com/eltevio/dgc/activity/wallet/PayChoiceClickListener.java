package com.eltevio.dgc.activity.wallet;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks a way to pay; the pay button turns green once one is picked.
 */
class PayChoiceClickListener implements AdapterView.OnItemClickListener {
    final RMBPayActivity activity;

    PayChoiceClickListener(RMBPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.choices.get(position).isCanChoice()) {
            return;
        }
        activity.selectedIndex = position;
        activity.choiceAdapter.notifyDataSetChanged();
        activity.exchangeLayout.setBackgroundColor(0xff2bb673);
    }
}
