/*
 * Sends a praise for the post when a logged-in user taps, and shows a limit message when praise is
 * already blocked.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.util.prefs.AppPrefs;

import selnotia.zbzq.R;

class ZanClickListener2 implements View.OnClickListener {

    final LbbsPostViewActivity activity;

    ZanClickListener2(LbbsPostViewActivity activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        String userName = AppPrefs.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName) && userName.length() > 0) {
            if (!activity.canPraise) {
                Toast.makeText(activity, activity.getString(R.string.oc_posts_details_zan_limit_toast), Toast.LENGTH_SHORT).show();
            } else {
                // canPraise is cleared before sendPraise, so repeat taps hit the limit toast
                // instead of sending again.
                activity.canPraise = false;
                activity.sendPraise();
            }
        } else {
            // Without a user name, the tap opens the login screen instead.
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
