package com.ixmerel.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * Picks a picture from the device's picture folder. For an avatar or a logo ("add_head_img_action"
 * = 1) the path goes back with result 79 as "chosen_head_photo_data"; else as the list EXTRA_PHOTOS.
 */
public class AddPhotosActivity extends LbbsBaseActivity {
    public static final int RESULT_HEAD_PHOTO = 79;
    public static final String EXTRA_PHOTOS = "chosen_photos_data";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<File> pictures = new ArrayList<File>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                pictures.add(files[i]);
            }
        }
        List<String> names = new ArrayList<String>();
        for (File picture : pictures) {
            names.add(picture.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getIntent().getIntExtra("add_head_img_action", 0) == 1) {
                    setResult(RESULT_HEAD_PHOTO, new Intent().putExtra("chosen_head_photo_data", pictures.get(position).getPath()));
                } else {
                    ArrayList<String> chosen = new ArrayList<String>();
                    chosen.add(pictures.get(position).getPath());
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PHOTOS, chosen));
                }
                finish();
            }
        });
        setContentView(list);
    }
}
