/*
 * Handles the info entry of TitleRightBinder's popup menu. It closes the menu, then starts
 * PersonalInfoActivity from the title layout's context; TitleRightBinder hides this entry when it
 * builds the menu.
 */
package com.eltevio.dgc.binding;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.PersonalInfoActivity;

class InfoMenuClickListener implements View.OnClickListener {

    final TitleRightBinder binder;

    InfoMenuClickListener(TitleRightBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.dismissMenu();
        Intent intent = new Intent();
        intent.setClass(binder.titleLayout.getContext(), PersonalInfoActivity.class);
        binder.titleLayout.getContext().startActivity(intent);
    }
}
