package com.selralix.abp.message;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvirio.base.BaseApplication;
import com.fenvirio.base.SDBasePref;
import com.selralix.main.MyApplication;
import com.selralix.preferences.BasePreferences;
import com.selralix.util.Global;

/**
 * The app's Application for the message tests, set up as MyApplication sets up what these screens
 * use (preferences, Global, Fresco); its analytics and ad SDK start is left out (that SDK's classes do not
 * load on this JVM).
 */
public class MessageTestApp extends MyApplication {
    @Override
    public void onCreate() {
        BaseApplication.application = this;
        SDBasePref.init(this, "AnglerPreferences");
        BasePreferences.load(this);
        Global.init(this);
        Fresco.initialize(this);
    }
}
