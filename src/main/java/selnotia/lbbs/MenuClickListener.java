/*
 * Toggles the post screen's more-menu: a showing popup is dismissed and dropped, otherwise a fresh
 * one is built and anchored below the title bar's right area.
 */
package selnotia.lbbs;

import android.util.Log;
import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final LbbsPostViewActivity activity;

    MenuClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Log.e("popMenu", "1111111111111111111111   "+activity.morePopup);
        if(activity.morePopup != null && activity.morePopup.isShowing()){
            activity.morePopup.dismiss();
            activity.morePopup = null;
        }else{
            // initMoreMenu must leave morePopup non-null before showAsDropDown runs.
            activity.initMoreMenu();
            activity.morePopup.showAsDropDown(activity.titleLayout.getRightExpandLL());
        }
    }
}
