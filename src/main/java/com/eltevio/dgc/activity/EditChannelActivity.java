package com.eltevio.dgc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.util.http.HttpClient2;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.ResponseInfo;
import com.ixmerel.tools.http.client.HttpRequest;

import selnotia.lbbs.LbbsBaseActivity;
import selnotia.zbzq.R;

/**
 * The channel's manager edits its name and description (the channel comes as "data"); the edited
 * channel goes back to the channel page under this class's name.
 */
public class EditChannelActivity extends LbbsBaseActivity {
    private PindaoInfo pindaoInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_channel);
        pindaoInfo = (PindaoInfo) getIntent().getSerializableExtra("data");
        ((OCTitleLayout) findViewById(R.id.custom_title_layout)).setTitleText(getString(R.string.oc_section_edit));
        final EditText name = (EditText) findViewById(R.id.edit_channel_name);
        final EditText desc = (EditText) findViewById(R.id.edit_channel_desc);
        name.setText(pindaoInfo.getTitle());
        desc.setText(pindaoInfo.getDesc());
        findViewById(R.id.edit_channel_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(name.getText().toString().trim(), desc.getText().toString().trim());
            }
        });
    }

    private void save(final String title, final String desc) {
        if (title.isEmpty()) {
            showToast(getString(R.string.oc_create_channel_check_name));
            return;
        }
        RequestParams params = new RequestParams();
        params.addParams("id", pindaoInfo.getId(), "uid", AppPrefs.getInstance().getDeviceUdid(), "title", title, "desc", desc);
        new HttpClient2().send(HttpRequest.HttpMethod.POST, ImageUrls.getUrl(this, R.string.update_pindao_url), params,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        super.onSuccess(response);
                        ResultApi result = new Gson().fromJson(response.result, ResultApi.class);
                        if (!result.isRet()) {
                            showToast("" + result.getMsg());
                            return;
                        }
                        pindaoInfo.setTitle(title);
                        pindaoInfo.setDesc(desc);
                        setResult(RESULT_OK, new Intent().putExtra(EditChannelActivity.class.getName(), pindaoInfo));
                        finish();
                    }
                });
    }
}
