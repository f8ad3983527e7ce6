package com.eltevio.dgc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.OCTitleLayout;

import selnotia.zbzq.R;

/**
 * The place of a new channel. The app has no map: the user types the address, and the coordinates
 * are the ones that the app holds (AppPrefs). The answer is result 88 with "address", "gps_lat"
 * and "gps_lng".
 */
public class SelectAddressActivity extends BaseFragmentActivity {
    private EditText input;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_select_address);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_channel_place));
        input = (EditText) findViewById(R.id.select_address_input);
        findViewById(R.id.select_address_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("address", input.getText().toString().trim());
                data.putExtra("gps_lat", coordinate(AppPrefs.getInstance().getLatitude()));
                data.putExtra("gps_lng", coordinate(AppPrefs.getInstance().getLongitude()));
                setResult(88, data);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private static String coordinate(String value) {
        return value == null || value.length() == 0 ? "0" : value;
    }
}
