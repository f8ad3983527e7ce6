/*
 * Collects a new channel's name, summary, logo, location and one content-kind checkbox, and posts
 * them to the create-channel URL. Helper listeners drive the flow: HeadImgClickListener and
 * LocationClickListener start pickers whose results come back through onActivityResult,
 * CheckBoxExclusiveListener keeps at most one kind checked, and SubmitClickListener calls submit
 * only when a user name is cached. The login prompt is shown or hidden from AppPrefs when the view
 * is built and again on each LoginStatusEvent from EventBus. CreateChannelCallback handles the
 * POST result.
 */
package com.eltevio.dgc.fragment.publicsection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.actions.ImageUploader;
import com.eltevio.dgc.binding.UploadDialogBinder;
import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.util.ThemeResources;
import com.eltevio.dgc.util.http.HttpClient2;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.util.strings.CustomStrings;
import com.ixmerel.tools.activity.AddPhotosActivity;
import com.ixmerel.tools.http.client.HttpRequest;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.log.ExceptionLogger;

import de.greenrobot.event.EventBus;
import selnotia.zbzq.R;

public class CreateSectionFragment extends BaseFragment {

    private RelativeLayout rootLayout;
    private Button submitButton;
    /**
     * Its tag under R.id.tag_img_id holds the image id sent as img_id. submit refuses to post
     * while the tag is null, and CreateChannelCallback clears it after a successful create.
     */
    ImageView logoView;
    CheckBox[] checkBoxes;
    /**
     * Order matters: submit maps index 0, 1 and 2 to k_status 1, 2 and 4.
     */
    int[] checkBoxIds = new int[]{R.id.nm_status, R.id.img_status, R.id.audio_status};
    EditText nameInput;
    EditText summaryInput;
    public TextView locText;
    public TextView locDetailText;
    private LinearLayout loginLayout;
    /**
     * Cached by refreshLoginState and read by SubmitClickListener to choose between submitting and
     * opening the login screen.
     */
    String userId;
    private LinearLayout loginClickLayout;
    /**
     * These stay 0.0 and null until a location result arrives, and are sent as they are.
     */
    private double gpsLat;
    private double gpsLng;
    private String locAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册login-status-event事件
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate, so the bus stops delivering LoginStatusEvent to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.channel_create_pindao, container, false);
        initViews();
        return rootLayout;
    }

    private void initViews() {
        loginLayout = (LinearLayout) rootLayout.findViewById(R.id.create_login_ly);
        logoView = (ImageView) rootLayout.findViewById(R.id.create_pindao_logo);
        // Picks the logo; the chosen photo comes back as request code 1.
        logoView.setOnClickListener(new HeadImgClickListener(this));
        ((TextView)rootLayout.findViewById(R.id.create_pin_dao_ico_tv)).setText(CustomStrings.getString(getActivity(),R.string.oc_create_channel_icon)+"");
        ((TextView)rootLayout.findViewById(R.id.create_name)).setText(CustomStrings.getString(getActivity(),R.string.oc_create_channel_name)+"");
        ((TextView)rootLayout.findViewById(R.id.create_set)).setText(CustomStrings.getString(getActivity(),R.string.oc_create_channel_setting)+"");
        ((TextView)rootLayout.findViewById(R.id.create_jj)).setText(CustomStrings.getString(getActivity(),R.string.oc_create_channel_summary)+"");
        nameInput = (EditText) rootLayout.findViewById(R.id.create_pindao_name);
        nameInput.setHint(CustomStrings.getString(getActivity(),R.string.oc_create_channel_input_name)+"");
        summaryInput = (EditText) rootLayout.findViewById(R.id.create_pindao_jj);
        summaryInput.setHint(CustomStrings.getString(getActivity(),R.string.oc_channel_input_summary)+"");
        // Built here, before any click can reach submit or CheckBoxExclusiveListener, because both
        // iterate over this array.
        this.checkBoxes = new CheckBox[checkBoxIds.length];
        for (int i = 0; i < checkBoxIds.length; i++) {
            checkBoxes[i] = (CheckBox) rootLayout.findViewById(checkBoxIds[i]);
            checkBoxes[i].setOnCheckedChangeListener(new CheckBoxExclusiveListener(this));
        }
        RelativeLayout layout4loc = (RelativeLayout) rootLayout.findViewById(R.id.create_pindao_loc);
        locText = (TextView) rootLayout.findViewById(R.id.create_loc_text);
        locDetailText = (TextView) rootLayout.findViewById(R.id.create_loc_text2);
        // Opens the address picker, which answers with request code 88.
        layout4loc.setOnClickListener(new LocationClickListener(this));
        submitButton = (Button) rootLayout.findViewById(R.id.create_btn);
        submitButton.setText(CustomStrings.getString(getActivity(), R.string.oc_create_channel_btn_text));
        submitButton.setBackgroundDrawable(ThemeResources.getDrawable("oc_common_btn_selector"));
        // Must follow the lookup of loginLayout above, because that is the view it toggles.
        refreshLoginState();
        // Uses the same view id as loginLayout, so the tap target is the prompt that
        // refreshLoginState shows or hides.
        loginClickLayout=(LinearLayout)rootLayout.findViewById(R.id.create_login_ly);
        loginClickLayout.setOnClickListener(new LoginClickListener(this));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // submitButton is assigned in initViews during onCreateView, which runs before this, so
        // the listener can be bound here.
        super.onViewCreated(view, savedInstanceState);
        // 绑定提交点击事件
        bindSubmitListener();
    }

    private void bindSubmitListener() {
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    private void refreshLoginState() {
        userId = AppPrefs.getInstance().getUserName();
        // An empty name counts as logged out, the same as null.
        if (null != userId && userId.length() > 0) {
            loginLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the name, then the summary, then the logo. It shows the toast for the first check
     * that fails and sends nothing.
     */
    public void submit() {
        String createUrl = ImageUrls.getUrl(getActivity(), R.string.create_huashuo_pd_url);
        String appKind = getString(R.string.ibg_kind);
        String pindaoName = nameInput.getText().toString();
        String pindaoSummary = summaryInput.getText().toString();
        // One value per checkbox: with only the second box checked, k_status becomes 2; with none
        // checked, it stays 0.
        int[] kind_status = new int[]{1, 2, 4};
        int k_status = 0;
        // Takes the first checked box only; CheckBoxExclusiveListener normally leaves at most one.
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].isChecked()) {
                k_status = kind_status[i];
                break;
            }
        }
        ExceptionLogger.verbose("k_status:" + k_status);

        // The name needs at least 2 characters and the summary at least 10, so "ab" with a
        // 9-character summary fails at the summary check.
        if (pindaoName != null && pindaoName.length() >= 2) {
            if (pindaoSummary != null && pindaoSummary.length() >= 10) {
                if (logoView == null || logoView.getTag(R.id.tag_img_id) == null) {
                    Toast.makeText(getHostActivity(), getString(R.string.oc_create_channel_check_icon), Toast.LENGTH_SHORT).show();
                } else {
                    ExceptionLogger.debug("img_id:" + logoView.getTag(R.id.tag_img_id));
                    HttpClient2 client = new HttpClient2();
                    RequestParams params = new RequestParams();
                    // Key and value pairs; the uid sent is the device udid, not the cached user
                    // name.
                    params.addParams("uid", AppPrefs.getInstance().getDeviceUdid(), "name", pindaoName, "desc", pindaoSummary,
                            "app_kind", appKind, "k_status", k_status, "gps_lng", gpsLng, "gps_lat", gpsLat, "loc_addr", locAddress, "img_id", logoView.getTag(R.id.tag_img_id));
                    // CreateChannelCallback handles the reply and resets the form on success.
                    client.send(HttpRequest.HttpMethod.POST, createUrl, params, new CreateChannelCallback(this));

                    ExceptionLogger.info("频道信息  ------- 名称:" + pindaoName + "   简介:" + pindaoSummary);
                }
            } else {
                Toast.makeText(getHostActivity(), getString(R.string.oc_create_channel_check_summary), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.oc_create_channel_check_name), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answer from the photo picker started by HeadImgClickListener.
        if (requestCode == 1 && resultCode == AddPhotosActivity.RESULT_HEAD_PHOTO) {
            String selectedImage = data.getStringExtra("chosen_head_photo_data");
            // The binder is given logoView, which ties the upload to the logo shown in this form.
            UploadDialogBinder binder = new UploadDialogBinder(getActivity(), logoView);
            ImageUploader uploader = new ImageUploader(getActivity(), binder);
            uploader.uploadImageCached(selectedImage, "pindao", false);

        }
        // Answer from SelectAddressActivity, started by LocationClickListener; the activity must
        // also return result code 88.
        if (requestCode == 88 && resultCode == 88) {
            locAddress = data.getStringExtra("address");
            locDetailText.setText(locAddress + "");
            // parseDouble throws if an extra is missing or not numeric, so the picker must send
            // both coordinates as number strings.
            gpsLat = Double.parseDouble(data.getStringExtra("gps_lat"));
            gpsLng = Double.parseDouble(data.getStringExtra("gps_lng"));

        }

    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so views can be updated
     * here directly.
     */
    public void onEventMainThread(LoginStatusEvent event) {
        refreshLoginState();
    }
}
