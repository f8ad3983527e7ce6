package com.eltevio.dgc;

import android.app.Application;
import android.content.Context;

import com.eltevio.dgc.util.ActivityStack;
import com.eltevio.dgc.util.prefs.AppPrefs;

import selnotia.global.ConnectionChangeReceiver;

public class MainApplication extends Application {
    public static int unreadMsgCount = 0;
    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppPrefs.init(this);
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        // the network as it is at the start; ConnectionChangeReceiver follows its changes
        new ConnectionChangeReceiver().onReceive(this, null);
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
