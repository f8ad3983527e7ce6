/*
 * Keeps at most one of CreateSectionFragment's checkboxes checked, because checking one unchecks
 * every other box in fragment.checkBoxes.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class CheckBoxExclusiveListener implements CompoundButton.OnCheckedChangeListener {
    final CreateSectionFragment fragment;

    CheckBoxExclusiveListener(CreateSectionFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, so all boxes can end up clear. The setChecked(false) calls
        // re-enter this listener with isChecked false and stop here.
        if (isChecked) {
            for (CheckBox checkBox : fragment.checkBoxes) {
                // Boxes are told apart by view id, so each needs a distinct id, as checkBoxIds
                // gives them.
                if (checkBox.getId() != buttonView.getId()) {
                    checkBox.setChecked(!isChecked);
                }
            }
        }
    }
}
