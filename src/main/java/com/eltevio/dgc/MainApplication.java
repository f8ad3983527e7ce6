package com.eltevio.dgc;

import android.app.Application;
import android.content.Context;

import com.eltevio.dgc.util.ActivityStack;
import com.eltevio.dgc.util.prefs.AppPrefs;

public class MainApplication extends Application {
    public static int unreadMsgCount = 0;
    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppPrefs.init(this);
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
