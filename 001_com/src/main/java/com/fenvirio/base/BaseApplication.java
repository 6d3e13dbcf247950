package com.fenvirio.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base: keeps the running application in a static field, so code without a Context
 * (paths in com.fenvirio.util.Files, MyApplication.getApp()) can reach it.
 */
public class BaseApplication extends Application {

    public static Application application;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
