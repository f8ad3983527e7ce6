package com.eltevio.dgc.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.actions.ImageUploader;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.binding.AvatarBinder;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.ixmerel.tools.activity.AddPhotosActivity;
import com.ixmerel.tools.bitmap.ImageLoader;

import selnotia.zbzq.R;

/**
 * The user's profile: the avatar (picked, uploaded and saved as the user's), the name, and the phone,
 * which opens the change of phone.
 */
public class PersonalInfoActivity extends BaseFragmentActivity {
    private ImageView avatarView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_personal_info);
    }

    @Override
    protected void initView() {
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_info_title));
        avatarView = (ImageView) findViewById(R.id.touxiang);
        findViewById(R.id.info_avatar_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PersonalInfoActivity.this, AddPhotosActivity.class).putExtra("add_head_img_action", 1), 1);
            }
        });
        findViewById(R.id.info_phone_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PersonalInfoActivity.this, ChangePhoneActivity.class), 3);
            }
        });
    }

    @Override
    protected void initData() {
        AppPrefs prefs = AppPrefs.getInstance();
        ((TextView) findViewById(R.id.info_name_tv)).setText(prefs.getUserName());
        ((TextView) findViewById(R.id.info_phone_tv)).setText(getString(R.string.oc_me_login_phone, prefs.getPhoneNum()));
        if (!TextUtils.isEmpty(prefs.getUserImgId()) && !"0".equals(prefs.getUserImgId())) { // else the default head stays
            new ImageLoader(this).display(avatarView, ImageUrls.getUrl(this, R.string.comm_cut_img_url, prefs.getUserImgId()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == AddPhotosActivity.RESULT_HEAD_PHOTO) {
            new ImageUploader(this, new AvatarBinder(this, avatarView))
                    .uploadImageCached(data.getStringExtra("chosen_head_photo_data"), "user", false);
        } else if (requestCode == 3) {
            initData();
        }
    }
}
