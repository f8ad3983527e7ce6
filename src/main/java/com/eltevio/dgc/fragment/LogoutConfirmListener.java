/*
 * Runs when the logout confirmation is accepted: it clears the stored login fields in AppPrefs,
 * restores the device id and posts events so subscribers such as MeFragment redraw their
 * logged-out view.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.ConfirmDialog;

import de.greenrobot.event.EventBus;

class LogoutConfirmListener implements View.OnClickListener {
    final MeFragment fragment;
    final ConfirmDialog dialog;

    LogoutConfirmListener(MeFragment fragment, ConfirmDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.getInstance().setUserName(null);
        AppPrefs.getInstance().setPhoneNum(null);
        AppPrefs.getInstance().setSafeMd5(null);
        AppPrefs.getInstance().setSessionId(null);

        // The device id goes back to the value of getTempUdid, replacing the id that was in use
        // while logged in.
        AppPrefs.getInstance().setDeviceUdid(AppPrefs.getInstance().getTempUdid());

        // This LoginStatusEvent has no action, so MeFragment redraws without fetching user info;
        // the channel list gets a refresh request.
        EventBus.getDefault().post(new LoginStatusEvent());
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_refresh"));

        // The dialog is dismissed only after the prefs are cleared and the events are posted.
        dialog.getDialog().dismiss();
    }
}
