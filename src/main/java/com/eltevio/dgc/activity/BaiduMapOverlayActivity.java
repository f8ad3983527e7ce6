package com.eltevio.dgc.activity;

import android.os.Bundle;
import android.widget.TextView;

import selnotia.lbbs.LbbsBaseActivity;
import selnotia.zbzq.R;

/**
 * A post's place (extras "loc_addr", "gps_lat", "gps_lng"). No map SDK is in the app: the page shows
 * the address and its coordinates.
 */
public class BaiduMapOverlayActivity extends LbbsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView place = new TextView(this);
        place.setPadding(24, 24, 24, 24);
        place.setText(getString(R.string.oc_map_place, getIntent().getStringExtra("loc_addr"),
                getIntent().getDoubleExtra("gps_lat", 0), getIntent().getDoubleExtra("gps_lng", 0)));
        setContentView(place);
    }
}
