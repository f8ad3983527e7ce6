/*
 * Receives ShareSDK results and turns each one into a Message handled on the thread that built
 * this callback. Success, error and cancel become arg1 codes 1, 2 and 3, with the action in arg2
 * and the platform or the Throwable in obj. A successful share first bumps the matching per-device
 * counter in AppPrefs. One of two handlers is chosen at construction: WebViewHandler reports the
 * outcome to a page's JavaScript callback, and ContextHandler shows a toast.
 */
package com.eltevio.dgc.util.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eltevio.dgc.entity.api.SuperLinkJS;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.superlink.SuperLinkWebView;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.lbbs.LbbsPostViewActivity;
import selnotia.zbzq.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ShareCallback implements PlatformActionListener {
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread
     * running the ShareCallback constructor, which must have one.
     */
    private Handler handler;

    public ShareCallback(SuperLinkWebView superLinkWebView, String key) {
        this.handler = new WebViewHandler(superLinkWebView, key);
    }

    public ShareCallback(Context context) {
        this.handler = new ContextHandler(context);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
        ExceptionLogger.debug("--------onComplete--------------------");
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;

        // Counting runs on the thread that delivers onComplete, before the handler is told.
        recordShare(plat);

        handler.sendMessage(msg);
    }

    // Counts successful shares per platform
    public void recordShare(Platform plat) {
        // Five platform names are counted, each with its own read-then-write on one counter. Other
        // platforms and a null platform change nothing. Any exception is logged and is not passed
        // back to the SDK.
        if (plat != null) {
            try {
                ExceptionLogger.info("platform:" + plat.getName());
                if (plat.getName().equals(Wechat.NAME))
                    AppPrefs.getInstance().setWxShare(AppPrefs.getInstance().getWxShare() + 1);
                else if (plat.getName().equals(WechatMoments.NAME))
                    AppPrefs.getInstance().setWxMomentsShare(AppPrefs.getInstance().getWxMomentsShare() + 1);
                else if (plat.getName().equals(SinaWeibo.NAME))
                    AppPrefs.getInstance().setWbShare(AppPrefs.getInstance().getWbShare() + 1);
                else if (plat.getName().equals(QQ.NAME))
                    AppPrefs.getInstance().setQqShare(AppPrefs.getInstance().getQqShare() + 1);
                else if (plat.getName().equals(QZone.NAME))
                    AppPrefs.getInstance().setQqZoneShare(AppPrefs.getInstance().getQqZoneShare() + 1);
            } catch (Exception e) {
                ExceptionLogger.error(e.getMessage(), e);
            }
        }
    }

    @Override
    public void onError(Platform plat, int action, Throwable throwable) {
        ExceptionLogger.debug("----------onError------------------");
        throwable.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        // The Throwable travels in obj because both handlers pick their text from its simple class
        // name.
        msg.obj = throwable;
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        ExceptionLogger.debug("----------onCancel------------------");
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = plat;
        handler.sendMessage(msg);
    }

    static class WebViewHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the view alive; if the view has been
         * collected, the message is dropped.
         */
        WeakReference<SuperLinkWebView> viewRef;
        private String jsKey;

        public WebViewHandler(SuperLinkWebView superLinkWebView, String key) {
            viewRef = new WeakReference<>(superLinkWebView);
            jsKey = key;
        }

        @Override
        public void handleMessage(Message msg) {
            SuperLinkWebView sv = viewRef.get();
            if (sv != null) {
                String text;
                switch (msg.arg1) {
                    case 1:
                        text = sv.getResources().getString(R.string.oc_me_share_success);
                        // The result goes back to the page through the callback registered under
                        // jsKey.
                        sv.callJsSuccess(jsKey, SuperLinkJS.getMsgJson(text), true);
                        break;
                    case 2:
                        // Matching on the simple class name needs no import of the SDK exception
                        // types. Both WeChat cases share one text, and any other error gets the
                        // generic failure text.
                        if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
                            text = sv.getResources().getString(R.string.wechat_client_inavailable);
                        } else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
                            text = sv.getResources().getString(R.string.wechat_client_inavailable);
                        } else if ("QQClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
                            text = sv.getResources().getString(R.string.qq_client_inavailable);
                        } else {
                            text = sv.getResources().getString(R.string.oc_me_share_fail);
                        }
                        sv.callJsFail(jsKey, SuperLinkJS.getMsgJson(text), true);
                        break;
                    case 3:
                        text = sv.getResources().getString(R.string.oc_me_share_cancel);
                        sv.callJsCancel(jsKey, SuperLinkJS.getMsgJson(text), true);
                        break;
                }
            }
        }
    }

    static class ContextHandler extends Handler {
        /**
         * Held weakly for the same reason as the web view; a collected context drops the message.
         */
        WeakReference<Context> contextRef;

        public ContextHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Starts empty, so an arg1 outside 1 to 3 still shows a blank toast.
            String text = "";
            Context ctx = contextRef.get();
            if (ctx != null) {
                switch (msg.arg1) {
                    case 1:
                        //成功
                        text = ctx.getResources().getString(R.string.oc_me_share_success);
                        // A post view screen handles success itself through sharePostExpPoint and
                        // gets no toast.
                        if (ctx instanceof LbbsPostViewActivity) {
                            ((LbbsPostViewActivity) ctx).sharePostExpPoint();
                            return;
                        }
                        break;
                    case 2:
                        //失败
                        if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
                            text = ctx.getResources().getString(R.string.wechat_client_inavailable);
                        } else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
                            text = ctx.getResources().getString(R.string.wechat_client_inavailable);
                        } else if ("QQClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
                            text = ctx.getResources().getString(R.string.qq_client_inavailable);
                        } else {
                            // Unlike the web path, the generic failure toast appends the
                            // Throwable's toString, typically its class name and message.
                            text = ctx.getResources().getString(R.string.oc_me_share_fail) + msg.obj.toString();
                        }
                        break;
                    case 3:
                        //取消
                        text = ctx.getResources().getString(R.string.oc_me_share_cancel);
                        break;
                }
                Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
