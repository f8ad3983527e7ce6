/*
 * Shows a link inside a SuperLinkWebView hosted in a reusable root layout. Its title bar has back,
 * refresh, close, more and long-press views, each wired to a listener class that receives this
 * fragment. The link key comes from the fragment arguments and is loaded once the view exists, and
 * the listeners reach shared state through the package-visible webView, titleLayout and
 * popupWindow fields. An actions popup is built fresh on each showPopupMenu call and cleared by
 * dismissPopup, and PopupItemClickListener maps its entries back to page actions. Lifecycle
 * callbacks pause and resume the web view, forward activity results to SuperLinkJS, and hold an
 * EventBus registration that reapplies the skin on SkinEvent.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eltevio.dgc.activity.MoreInfoWebViewActivity;
import com.eltevio.dgc.activity.basic.BaseFragment;
import com.eltevio.dgc.adapter.ItemAdapter;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.api.SuperLinkJS;
import com.eltevio.dgc.entity.event.SkinEvent;
import com.eltevio.dgc.util.ThemeResources;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.AutoHideHeaderLayout;
import com.eltevio.dgc.widget.custom.HyperlinkTitleLayout;
import com.eltevio.superlink.SuperLinkWebView;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixmerel.tools.log.ExceptionLogger;
import com.ixmerel.tools.util.FileHelper;
import com.ixmerel.tools.util.ScreenshotHelper;
import com.ixmerel.tools.util.SystemHelper;

import de.greenrobot.event.EventBus;

import selnotia.zbzq.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SuperLinkFragment extends BaseFragment {
    /**
     * Created in initViews and read directly by the popup listeners for the page title and domain;
     * it is null until the view is first built.
     */
    SuperLinkWebView webView;
    private ImageView ballIcon;
    private ViewGroup webContainer;
    HyperlinkTitleLayout titleLayout;
    /**
     * Link key from the arguments; getCurrentUrl falls back to it only while webView is null.
     */
    private String linkKey;
    private ProgressBar progressBar;
    private RelativeLayout rootView;
    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    private Handler uiHandler = new Handler();
    /**
     * Holds the last state applied by setHeaderVisible, so repeated calls with the same value do
     * nothing.
     */
    boolean headerVisible = true;

    /**
     * Set by showPopupMenu and cleared by dismissPopup once it has dismissed the window.
     */
    PopupWindow popupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a static flag, so it affects every SuperLinkWebView; it is set here, before
        // onCreateView builds this fragment's web view.
        SuperLinkWebView.showBanner = false;
        // Paired with the unregister in onDestroy; this registration is what delivers SkinEvent to
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated and wired only once, and later calls reuse it together with its web
        // view and loaded page.
        if (rootView == null) {
            rootView = (RelativeLayout) inflater.inflate(R.layout.activity_moreinfo_webview, container, false);
            initViews();
        }
        // A reused root may still be attached to an earlier container, and it must be detached
        // because a view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        titleLayout = (HyperlinkTitleLayout) rootView.findViewById(R.id.hyper_link_title_layout);
        titleLayout.ballLayout.setVisibility(View.GONE);
        titleLayout.setTitleText("");
        titleLayout.backView.setOnClickListener(new BackClickListener(this));
        webContainer = (ViewGroup) rootView.findViewById(R.id.webView_fl);
        // The web view is created in code and fills the webView_fl container; init receives both
        // the activity and this fragment.
        webView = new SuperLinkWebView(getActivity());
        webContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.init(getActivity(), this);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        progressBar.setProgressDrawable(ThemeResources.getDrawable("oc_line_progress_loading"));

        ballIcon = (ImageView) rootView.findViewById(R.id.super_link_iv);
        ballIcon.setVisibility(View.GONE);
        // An arguments bundle is required here; the ball icon shows only when this value is
        // exactly "1" and stays hidden for null or any other value.
        String showBall = getArguments().getString("super_link_show_ball");
        if (showBall != null && showBall.equals("1")) {
            ballIcon.setVisibility(View.VISIBLE);
        }

        // Each listener is given this fragment; the ball layout hidden above still gets the
        // long-press listener.
        titleLayout.refreshView.setOnClickListener(new RefreshClickListener(this));
        titleLayout.closeView.setOnClickListener(new NoOpClickListener(this));
        titleLayout.moreView.setOnClickListener(new LoadMoreClickListener(this));
        titleLayout.ballLayout.setOnLongClickListener(new DebugCoreToggleListener(this));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every onViewCreated, including when onCreateView returned the cached root, so
        // the link is loaded again each time.
        initWebView();
    }

    private void initWebView() {
        linkKey = getArguments().getString("super_link_key");
        // A null or empty key leaves the page unloaded and sets up no progress bar, download
        // listener, title listener, delayed refresh or ball click.
        if (linkKey != null && !linkKey.equals("")) {
            webView.setProgressBar(progressBar);
            webView.setDownloadListener(new DownloadStartListener(this));
            webView.loadLink(MoreInfoWebViewActivity.class, linkKey);
            webView.setIwvTitle(new TitleChangeListener(this));

            // The refresh task runs on uiHandler 600 ms after loading starts.
            uiHandler.postDelayed(new RefreshRunnable(this), 600);

            ballIcon.setOnClickListener(new ReloadClickListener(this));
        }
    }

    /**
     * Steps the web view back one page only if the fragment is added, visible to the user and has
     * history, and then returns true; otherwise it returns false so a caller can handle back
     * itself.
     */
    public boolean goBack() {
        boolean isHandled = false;
        ExceptionLogger.debug(getUserVisibleHint() + "this.getUserVisibleHint()");
        if (isAdded() && getUserVisibleHint() &&webView != null && webView.canGoBack()) {
            isHandled = true;
            webView.goBack();
        }
        return isHandled;
    }


    /**
     * 刷新当前界面
     */
    public void reloadPage() {
        if (isAdded() && webView != null) {
                webView.reload();
        }
    }

    public void setHeaderVisible(boolean visible) {
        // A call with the current state returns at once, and the flag is updated before the layout
        // changes.
        if (headerVisible != visible) {
            headerVisible = visible;
            AutoHideHeaderLayout autoHideHeaderLayout = (AutoHideHeaderLayout) rootView.findViewById(R.id.autohideview);
            try {
                // Child 0 of the auto-hide layout is taken as the current header and replaced by
                // titleLayout with new params: full width and wrapped height when visible, or a
                // 1-pixel strip when hidden.
                autoHideHeaderLayout.removeViewAt(0);
                if (visible) {
                    titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                autoHideHeaderLayout.setHeader(titleLayout);
            } catch (Throwable e) {
                // Any exception during the swap is reported to Bugly instead of being thrown.
                CrashReport.postCatchedException(e);
            }
        }
    }

    final boolean isPopupShowing() {
        return (popupWindow != null && popupWindow.isShowing());
    }

    public void dismissPopup() {
        if (isPopupShowing()) {
            // The field is cleared so that the next menu opening builds a new window.
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Mode 1 leaves out the refresh entry and drops the popup below the title bar's more view; any
     * other mode puts refresh first and places the popup above the ball icon. The list therefore
     * has 5 or 6 entries in a fixed order, and their names must equal the strings that
     * PopupItemClickListener compares against.
     */
    void showPopupMenu(int menuMode) {//1-toolbar substitude;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View convertView = inflater.inflate(R.layout.pop_list_view_layout, null);
        ListView lv = (ListView) convertView.findViewById(R.id.pop_list_view);
        List<ItemEntity> lst = new ArrayList<ItemEntity>();
        if (menuMode != 1) {
            ItemEntity refreshItem = new ItemEntity();
            refreshItem.setDrawableId(R.drawable.super_link_refresh);
            refreshItem.setItemName(getResources().getString(R.string.oc_title_refresh));
            lst.add(refreshItem);
        }
        ItemEntity shareItem = new ItemEntity();
        shareItem.setDrawableId(R.drawable.super_link_post_details_fx);
        shareItem.setItemName(getResources().getString(R.string.oc_me_share));
        lst.add(shareItem);
        ItemEntity shotShareItem = new ItemEntity();
        shotShareItem.setDrawableId(R.drawable.super_link_cut_share);
        shotShareItem.setItemName(getResources().getString(R.string.oc_title_screen_shot_share));
        lst.add(shotShareItem);
        ItemEntity copyItem = new ItemEntity();
        copyItem.setDrawableId(R.drawable.super_link_copy_link);
        copyItem.setItemName(getResources().getString(R.string.oc_title_copy_url));
        lst.add(copyItem);
        ItemEntity openItem = new ItemEntity();
        openItem.setDrawableId(R.drawable.super_link_browser_web);
        openItem.setItemName(getResources().getString(R.string.oc_title_open_url));
        lst.add(openItem);
        ItemEntity reportItem = new ItemEntity();
        reportItem.setDrawableId(R.drawable.super_link_ad_report);
        reportItem.setItemName(getResources().getString(R.string.oc_title_ad_report));
        lst.add(reportItem);
        lv.setAdapter(new ItemAdapter(this.getActivity(), lst));
        // A background together with outside-touchable lets a touch outside the window dismiss it;
        // the true constructor argument already makes the window focusable.
        popupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        lv.setOnItemClickListener(new PopupItemClickListener(this));
        int[] sl = new int[2];

        if (menuMode == 1) {
            // If moreView is null the method returns with popupWindow set but never shown, so
            // isPopupShowing stays false.
            if (titleLayout.moreView == null) return;
            popupWindow.showAsDropDown(titleLayout.moreView);
        } else {
            ballIcon.getLocationInWindow(sl);
            // measure(0, 0) measures with unspecified bounds, so the height is known before the
            // popup is laid out.
            convertView.measure(0, 0);
            ExceptionLogger.debug("location[0]:" + sl[0] + "location[1]:" + sl[1] + "view.getHeight():" + convertView.getHeight() + "iv.getMeasuredHeight():" + convertView.getMeasuredHeight());
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            // The popup's top is placed five content heights plus 15 pixels above the icon's
            // window position, with x at the icon's left edge. For example, an icon at y 1200 and
            // a measured height of 40 give 1200 - 200 - 15 = 985.
            popupWindow.showAtLocation(ballIcon, Gravity.NO_GRAVITY, sl[0], sl[1] - convertView.getMeasuredHeight() * 5 - 15);
        }

        // Set after showing, so touches that reach the content view itself close the popup through
        // PopupTouchListener.
        popupWindow.getContentView().setOnTouchListener(new PopupTouchListener(this));
    }


    final File saveScreenshot() {
        // The name depends only on the device id, so every screenshot overwrites the same file;
        // the gallery is refreshed so the image shows up there.
        String fileName = AppPrefs.getInstance().getDeviceUdid() + "_shot.png";
        File shotfile = FileHelper.getFile(fileName);
        ScreenshotHelper.takeScreenshot(getActivity(), shotfile);
        SystemHelper.refreshGallery(getActivity(), FileHelper.getFilePath(fileName));
        return shotfile;
    }

    /**
     * Returns the web view's current URL, or the raw link key only while webView is null, before
     * the views exist.
     */
    final String getCurrentUrl() {
        String url = linkKey;
        if (webView != null) {
            url = webView.getUrl();
        }
        return url;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls the public onResume by reflection. A NullPointerException from a null webView is
        // swallowed, and any exception skips resumeTimers.
        try {
            Method method = webView.getClass().getMethod("onResume");
            method.invoke(webView, (Object[]) null);
            webView.resumeTimers();

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: pauses the view by reflection, then pauses timers only if that call
        // succeeded.
        try {
            Method method = webView.getClass().getMethod("onPause");
            method.invoke(webView, (Object[]) null);
            webView.pauseTimers();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends SkinEvent delivery; without it the default EventBus would keep
        // holding this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to SuperLinkJS together with the web view; the superclass implementation is
        // not called.
        SuperLinkJS.onActivityResult(webView, requestCode, resultCode, data);
    }


    /**
     * EventBus delivers this on the main thread because of its method name. titleLayout is null
     * until the view is first built, so the skin is applied only after that.
     */
    public void onEventMainThread(SkinEvent event){
        if (titleLayout != null) titleLayout.applySkin();
    }
}
