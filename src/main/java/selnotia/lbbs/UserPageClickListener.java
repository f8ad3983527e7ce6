/*
 * Opens the profile of the post's author when its view is tapped.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.PersonalMainActivity;

import selnotia.util.LogUtil;

class UserPageClickListener implements View.OnClickListener {

    final LbbsPostViewActivity activity;

    UserPageClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        LogUtil.debug(activity.logTag,"into userPageListener - onclick");

        // Returns quietly while the post or its author id is not yet loaded, so an early tap does
        // nothing.
        if (null == activity.post) return;

        if (null == activity.post.uid) return;
        Intent intent = new Intent();
        intent.putExtra("user_id", activity.post.uid);
        intent.setClass(activity, PersonalMainActivity.class);
        activity.startActivity(intent);
    }
}
