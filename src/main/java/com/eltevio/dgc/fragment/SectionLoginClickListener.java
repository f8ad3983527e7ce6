/*
 * Handles the button in the channel list's empty view: with a stored login name it asks a parent
 * ChannelFragment to switch to its channel tab, otherwise it opens the login screen.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.xiaonei.channel.ChannelFragment;

class SectionLoginClickListener implements View.OnClickListener {
    final SectionFragment sectionFragment;

    SectionLoginClickListener(SectionFragment sectionFragment) {
        super();
        this.sectionFragment = sectionFragment;
    }

    @Override
    public void onClick(View view) {
        // Uses the same null test as SectionFragment.lazyLoad, which labels this button with the
        // login text only when the name is null.
        if (AppPrefs.getInstance().getUserName() != null) {
            // The instanceof check fails for a null parent and for any other parent type; the tap
            // then does nothing.
            if(sectionFragment.getParentFragment() instanceof ChannelFragment){
                ((ChannelFragment)sectionFragment.getParentFragment()).selectChannelTab();
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(view.getContext(), LoginActivity.class);
            sectionFragment.startActivity(intent);
        }
    }


}
