package com.eltevio.dgc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.api.ResultApi;
import com.eltevio.dgc.pindao.PindaoManager;
import com.eltevio.dgc.util.http.HttpRequest;
import com.eltevio.dgc.util.http.ResponseCallback;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import selnotia.lbbs.LbbsBaseActivity;
import selnotia.widget.AudioTextRecord;
import selnotia.zbzq.R;

/**
 * Writes a new post (opened from the title bar's post button): a subject, and the composer's text
 * with emoji, pictures, a drawing or a voice clip, into one of the channels the user follows.
 */
public class PostedNewActivity extends LbbsBaseActivity {
    protected OCTitleLayout titleLayout;
    protected EditText subjectInput;
    protected AudioTextRecord record;
    protected Spinner channelSpinner;
    private List<PindaoInfo> channels = new ArrayList<PindaoInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_compose);
        initView();
        initData();
    }

    protected void initView() {
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.setTitleText(getString(R.string.oc_compose_new_post));
        titleLayout.getRightBtn().setText(R.string.oc_compose_send);
        titleLayout.getRightExpandLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        subjectInput = (EditText) findViewById(R.id.compose_subject);
        channelSpinner = (Spinner) findViewById(R.id.compose_channel_spinner);
        record = (AudioTextRecord) findViewById(R.id.compose_record);
        record.setInitInfo(new AudioTextRecord.TextRecordInfo(AppPrefs.getInstance().getDeviceUdid(), "post", true, false));
        record.setActivity(this);
    }

    protected void initData() {
        channels = PindaoManager.loadPindaoList();
        List<String> names = new ArrayList<String>();
        for (PindaoInfo channel : channels) {
            names.add(channel.getTitle());
        }
        channelSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
    }

    /** The channel the post goes into. */
    protected String channelId() {
        int chosen = channelSpinner.getSelectedItemPosition();
        return chosen < 0 || chosen >= channels.size() ? null : channels.get(chosen).getId();
    }

    protected void submit() {
        send(R.string.new_post_url, "kind_id", channelId());
    }

    /** Sends the subject and the composer's text and voice clip, with the post's own fields. */
    protected void send(int urlId, Object... fields) {
        List<Object> params = new ArrayList<Object>();
        for (Object field : fields) {
            params.add(field);
        }
        params.add("uid");
        params.add(AppPrefs.getInstance().getDeviceUdid());
        params.add("subject");
        params.add(subjectInput.getText().toString().trim());
        params.add("content");
        params.add(record.getText());
        params.add("audio_id");
        params.add(record.getAudioId());
        params.add("audio_len");
        params.add(record.getAudioLen());
        new HttpRequest(new ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                super.onSuccess(response);
                ResultApi result = new Gson().fromJson(response.result, ResultApi.class);
                showToast("" + result.getMsg());
                if (result.isRet()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }).post(ImageUrls.getUrl(this, urlId), false, params.toArray());
    }
}
