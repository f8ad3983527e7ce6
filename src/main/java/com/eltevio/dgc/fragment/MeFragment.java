/*
 * Shows the user's own page: login name, id, phone and avatar from AppPrefs, a menu of rows that
 * open other screens, and red-dot counters for the wallet, chat and comments. onCreateView
 * inflates the layout and calls initViews, which binds the menu rows and builds the count
 * presenters before updateLoginState fills the header. onViewCreated then attaches the header
 * listeners to the views initViews looked up. The page is refreshed from AppPrefs when EventBus
 * delivers LoginStatusEvent or DynamicInfoEvent, on resume, and when PersonalInfoActivity returns
 * under request code 2. When a phone number is stored, a user-info request is sent and
 * UserInfoCallback writes the reply back to AppPrefs.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.MainApplication;
import com.eltevio.dgc.actions.CountAction;
import com.eltevio.dgc.actions.ImageUploader;
import com.eltevio.dgc.actions.WalletCountAction;
import com.eltevio.dgc.actions.UnreadCountAction;
import com.eltevio.dgc.actions.CommentCountAction;
import com.eltevio.dgc.activity.ActsListActivity;
import com.eltevio.dgc.activity.MessageActivity;
import com.eltevio.dgc.activity.CommListActivity;
import com.eltevio.dgc.activity.HistoryActivity;
import com.eltevio.dgc.activity.MessageDynamicActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.activity.SettingActivity;
import com.eltevio.dgc.activity.TopicsActivity;
import com.eltevio.dgc.activity.VisitorInfoListActivity;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.activity.wallet.WalletActivity;
import com.eltevio.dgc.binding.AvatarBinder;
import com.eltevio.dgc.binding.TextViewCountBinder;
import com.eltevio.dgc.binding.TextViewNumberBinder;
import com.eltevio.dgc.entity.event.DynamicInfoEvent;
import com.eltevio.dgc.entity.event.LoginStatusEvent;
import com.eltevio.dgc.util.http.HttpClient2;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.ConfirmDialog;
import com.ixmerel.tools.activity.AddPhotosActivity;
import com.ixmerel.tools.bitmap.ImageLoader;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.client.HttpRequest;
import com.ixmerel.tools.log.ExceptionLogger;

import de.greenrobot.event.EventBus;
import selnotia.zbzq.R;

/**
 * 基础主页
 */
public class MeFragment extends BaseFragment {
    /**
     * Row ids in the same order as menuTargets; initViews pairs the two arrays by index, so both
     * must keep the same length and order.
     */
    private final int[] menuIds = {
            R.id.me_my_wallet_ll,
            R.id.me_my_chat_ll,
            R.id.me_my_dynamic_rl,
            R.id.me_my_topic_rl,
            R.id.me_my_follow_rl,
            R.id.me_my_visitor_rl,
            R.id.me_my_read_rl,
            R.id.me_my_collect_rl,
            R.id.me_about_rl,
            R.id.me_setting_rl};

    /**
     * Activity opened by the row at the same index in menuIds; for example, index 0, the wallet
     * row, opens WalletActivity.
     */
    private final Class[] menuTargets = {
            WalletActivity.class,
            MessageActivity.class,
            MessageDynamicActivity.class,
            TopicsActivity.class,
            CommListActivity.class,
            VisitorInfoListActivity.class,
            HistoryActivity.class,
            ActsListActivity.class,
            MoreInfoWebViewActivity.class,
            SettingActivity.class};


    /**
     * Red-dot presenters for the wallet, chat and comment rows; they stay null until initViews
     * runs, and the DynamicInfoEvent handler checks this before refreshing.
     */
    protected CountAction walletHintPresenter;
    protected CountAction chatHintPresenter;
    protected CountAction dynamicHintPresenter;
    /**
     * Inflated in onCreateView; initViews and the event handlers look up every child view from it.
     */
    protected LinearLayout rootLayout;
    protected TextView phoneText;
    private Button logoutButton;
    private TextView nickText;
    private TextView uidText;
    private ImageView headImage;
    private RelativeLayout infoLayout;
    private ImageView newVersionHint;
    /**
     * 本地存储的登录信息
     */
    String loginToken;
    private String loginPhone;
    private String loginUid;
    /**
     * Created in onCreateView just before initViews, because initViews can reach loadHeadImage
     * through updateLoginState(true).
     */
    private ImageLoader imageLoader;

    public MeFragment() {
        super();
    }

    /**
     * Needs rootLayout to be inflated first; onCreateView calls it right after inflating.
     */
    protected void initViews() {
        headImage = (ImageView) rootLayout.findViewById(R.id.touxiang);
        nickText = (TextView) rootLayout.findViewById(R.id.me_nick);
        uidText = (TextView) rootLayout.findViewById(R.id.me_uid);
        phoneText = (TextView) rootLayout.findViewById(R.id.me_phone);
        logoutButton = (Button) rootLayout.findViewById(R.id.user_home_logout_btn);
        infoLayout = (RelativeLayout) rootLayout.findViewById(R.id.me_info);

        // Each row gets a listener bound to the activity at its index in menuTargets.
        for (int i = 0; i < menuIds.length; i++) {
            rootLayout.findViewById(menuIds[i]).setOnClickListener(new MenuItemClickListener(menuTargets[i]));
        }

        TextView followTextView = (TextView) rootLayout.findViewById(R.id.me_my_follow_tv);
        // The follow row label is a fixed prefix string plus the button name stored in AppPrefs.
        followTextView.setText(getString(R.string.oc_me_) + AppPrefs.getInstance().getUnfocusButtonName());

        // Long-click handlers are added on top of the ordinary click listeners the loop above set
        // on these rows.
        rootLayout.findViewById(R.id.me_about_rl).setOnLongClickListener(new AboutLongClickListener(this));
        rootLayout.findViewById(R.id.me_setting_rl).setOnLongClickListener(new SettingLongClickListener(this));

        // The wallet and chat dots use a number binder and the comment dot a count binder; all
        // three refresh together on DynamicInfoEvent.
        walletHintPresenter = new WalletCountAction(new TextViewNumberBinder((TextView) rootLayout.findViewById(R.id.me_my_wallet_hint_tv)));
        chatHintPresenter = new UnreadCountAction(new TextViewNumberBinder((TextView) rootLayout.findViewById(R.id.me_my_chat_hint_tv)));
        dynamicHintPresenter = new CommentCountAction(new TextViewCountBinder((TextView) rootLayout.findViewById(R.id.me_my_dynamic_hint_tv)));
        newVersionHint = (ImageView) rootLayout.findViewById(R.id.new_ver_hint_iv);

        // The header is drawn from prefs, including the avatar; a stored phone number then also
        // fetches current user info from the server.
        updateLoginState(true);
        if (AppPrefs.getInstance().getPhoneNum() != null) {
            loadUserInfo(AppPrefs.getInstance().getDeviceUdid());
        }
    }

    /**
     * Rereads the login name, device id and phone from AppPrefs and redraws the header. Passing
     * false keeps the current avatar; this happens on return from PersonalInfoActivity and when
     * UserInfoCallback finds the image id unchanged.
     */
    public void updateLoginState(boolean loadHead) {
        loginToken = AppPrefs.getInstance().getUserName();
        loginUid = AppPrefs.getInstance().getDeviceUdid();
        loginPhone = AppPrefs.getInstance().getPhoneNum();
        //检查新消息，只刷新一下红点
        onEventMainThread(new DynamicInfoEvent());

        // A non-empty name means logged in; a missing phone is shown as an empty string in the
        // formatted text.
        if (loginToken != null && loginToken.length() > 0) {
            loginToken = (loginToken == null ? "" : loginToken);
            loginPhone = (loginPhone == null ? "" : loginPhone);
            nickText.setText(loginToken);
            uidText.setText("" + String.format(getString(R.string.oc_me_login_uid), loginUid));
            phoneText.setText("" + String.format(getString(R.string.oc_me_login_phone), loginPhone));
            logoutButton.setText(getString(R.string.oc_me_logout));
            if (loadHead) {
                loadHeadImage(AppPrefs.getInstance().getUserImgId());
            }
        } else {
            // Logged out: hint texts replace the name and phone, the id is blank, the button reads
            // login and the default avatar is shown.
            nickText.setText(getString(R.string.oc_me_un_login_hint_one));
            phoneText.setText(getString(R.string.oc_me_un_login_hint_two));
            uidText.setText("");
            logoutButton.setText(getString(R.string.oc_me_login));
            headImage.setImageDrawable(this.getResources().getDrawable(R.drawable.default_head));
        }
    }


    /**
     * An empty id or "0" shows the default avatar; any other id builds a URL from the
     * comm_cut_img_url resource and the id and loads it through imageLoader.
     */
    private void loadHeadImage(String imgId) {
        if (!TextUtils.isEmpty(imgId) && !imgId.equals("0")) {
            String url = ImageUrls.getUrl(getHostActivity(), R.string.comm_cut_img_url, imgId);
            imageLoader.display(headImage, url);
        } else {
            headImage.setImageDrawable(this.getResources().getDrawable(R.drawable.default_head));
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These listeners use views that initViews looked up; onCreateView has already run it.
        logoutButton.setOnClickListener(new LogoutClickListener(this));
        infoLayout.setOnClickListener(new PersonalInfoClickListener(this));

        headImage.setOnClickListener(new AvatarClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; EventBus delivers events to the onEventMainThread
        // methods below on the main thread.
        EventBus.getDefault().register(this);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the page rechecks the version dot and refreshes the three counters.
        onEventMainThread(new DynamicInfoEvent());
    }


    /**
     * Posts phone_uid with all_info set to not. UserInfoCallback keeps the uid so it can store it
     * back when the reply succeeds.
     */
    private void loadUserInfo(String uid) {
        HttpClient2 httpClient = new HttpClient2();
        RequestParams params = new RequestParams();
        params.addParams(
                "phone_uid", uid,
                "all_info", "not");

        String url = ImageUrls.getUrl(MainApplication.getInstance(), R.string.get_user_info_url);
        UserInfoCallback callback = new UserInfoCallback(this, uid);

        httpClient.send(HttpRequest.HttpMethod.POST, url, params, callback);

    }

    /**
     * Builds the confirmation dialog with the logout title; confirming runs LogoutConfirmListener,
     * which clears the login and dismisses the dialog.
     */
    public void showLogoutDialog() {
        ConfirmDialog logoutDlg = new ConfirmDialog(getActivity());
        logoutDlg.getTitleView().setText(R.string.oc_me_logout);
        logoutDlg.setOnConfirmListener(new LogoutConfirmListener(this, logoutDlg));
    }





    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it and cast to LinearLayout, so the layout's
        // root element must be one.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_me_new, container, false);
        rootLayout.setOnClickListener(new RootClickListener(this));
        imageLoader = new ImageLoader(getActivity());
        initViews();
        return rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any login change redraws the header with the avatar. Only the login_event and register_event
     * actions also fetch user info; an event without an action, such as LogoutConfirmListener and
     * UserInfoCallback post, does not.
     */
    public void onEventMainThread(LoginStatusEvent event) {
        ExceptionLogger.debug("-LoginStatusEvent" + event);
        updateLoginState(true);
        // A null action skips the string checks and does not fetch user info.
        if (event.action != null) {
            if (event.action.equals("login_event") || event.action.equals("register_event")) {
                ExceptionLogger.debug("-LoginStatusEvent" + event.action);
                loadUserInfo(AppPrefs.getInstance().getDeviceUdid());
            }
        }
        //然后恢复在顶处
        ScrollView view = (ScrollView) rootLayout.findViewById(R.id.me_slv);
        // After a login change the page scrolls back to the top.
        view.smoothScrollTo(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ExceptionLogger.debug("requestCode:" + requestCode + "resultCode:" + resultCode);
        // Request code 1 with the head-photo result carries the chosen image path under
        // chosen_head_photo_data; ImageUploader uploads it with an AvatarBinder bound to
        // headImage.
        if (requestCode == 1 && resultCode == AddPhotosActivity.RESULT_HEAD_PHOTO) {
            String tempImgPath = data.getStringExtra("chosen_head_photo_data");
            AvatarBinder imageBinder = new AvatarBinder(getHostActivity(), headImage);
            ImageUploader uploader = new ImageUploader(getActivity(),imageBinder);

            uploader.uploadImageCached(tempImgPath, "user", false);
        }

        // Request code 2 comes from the avatar and info listeners that open PersonalInfoActivity.
        // The result code is ignored here, and the text is redrawn without reloading the avatar.
        if (requestCode == 2) {
            updateLoginState(false);
        }
    }

    /**
     * Shows the new-version dot only when both stored versions are positive and the new one is
     * greater. For example, local 5 and new 6 show it, while local 0 and new 6 hide it.
     */
    public void onEventMainThread(DynamicInfoEvent info) {
        /* 发送的红点 */
        try {
            int localVer = AppPrefs.getInstance().getIbgVer();
            int newVer = AppPrefs.getInstance().getNewAppVer();

            ExceptionLogger.info("\u63a5\u6536\u5e94\u7528\u7248\u672c\uff1a" + newVer + " \u5e94\u7528\u7248\u672c\uff1a" + localVer);
            if (localVer > 0 && newVer > 0 && newVer > localVer) {
                // newVersionHint is null until initViews has run, so an early event leaves the dot
                // alone.
                if (newVersionHint != null) {
                    newVersionHint.setVisibility(View.VISIBLE);
                }
            } else {
                if (newVersionHint != null) {
                    newVersionHint.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A failure while reading the versions is only printed, and the counters below still
            // refresh.
            e.printStackTrace();
        }

        // All three presenters are null before initViews; then nothing is refreshed.
        if (walletHintPresenter != null && chatHintPresenter != null && dynamicHintPresenter != null) {
            walletHintPresenter.refresh();
            chatHintPresenter.refresh();
            dynamicHintPresenter.refresh();
        }
    }

    /**
     * Opens the row's target activity and passes the device id as to_uid. The wallet, chat,
     * dynamic and topic rows need a non-empty login name and open LoginActivity instead when there
     * is none.
     */
    private class MenuItemClickListener implements View.OnClickListener {
        private Class targetClass;

        public MenuItemClickListener(Class targetClass) {
            this.targetClass = targetClass;
        }

        @Override
        public void onClick(View v) {
            if (targetClass != null) {
                // Because && binds tighter than ||, the test below passes when logged in or when
                // the row is not one of those four. A logged-out tap on the setting row therefore
                // still opens SettingActivity.
                Intent intent = new Intent();
                // 如果没登录， 显示登录
                if (AppPrefs.getInstance().getUserName() != null && AppPrefs.getInstance().getUserName().length() > 0
                        ||
                        v.getId() != R.id.me_my_wallet_ll
                                && v.getId() != R.id.me_my_dynamic_rl
                                && v.getId() != R.id.me_my_chat_ll
                                && v.getId() != R.id.me_my_topic_rl) {
                    intent.setClass(v.getContext(), targetClass);
                    intent.putExtra("to_uid", AppPrefs.getInstance().getDeviceUdid());
                    // The visitor and reply screens get a from extra that tells them which entry
                    // opened them.
                    if (targetClass == VisitorInfoListActivity.class) {
                        intent.putExtra("from", "from_personal_main_visitor");
                    }
                    if (targetClass == MessageDynamicActivity.class) {
                        intent.putExtra("from", getString(R.string.xn_reply));
                    }
                    // Opening the dynamic or chat screen resets that row's red dot; other rows
                    // leave the counters alone.
                    if (dynamicHintPresenter != null && (v.getId() == R.id.me_my_dynamic_rl)) {
                        dynamicHintPresenter.reset(); //点掉红点
                    } else if (chatHintPresenter != null && (v.getId() == R.id.me_my_chat_ll)) {
                        chatHintPresenter.reset();
                    }

                } else {
                    // Logged-out taps on the protected rows open the login screen, with no to_uid
                    // extra.
                    intent.setClass(v.getContext(), LoginActivity.class);
                }

                startActivity(intent);
            }
        }
    }

}
