/*
 * Opens the map screen for the post's location, passing its address, longitude and latitude as
 * extras.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.BaiduMapOverlayActivity;

class MapClickListener implements View.OnClickListener {

    final LbbsPostViewActivity activity;

    MapClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        Intent intent = new Intent();  
        // activity.post is read with no check, so the post must be loaded before this view is
        // tapped.
        intent.putExtra("loc_addr", activity.post.address);
        intent.putExtra("gps_lng", activity.post.longitude);
        intent.putExtra("gps_lat", activity.post.latitude);
        intent.setClass(activity, BaiduMapOverlayActivity.class);  
        activity.startActivity(intent); 
    }
}
