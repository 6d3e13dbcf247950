package com.fenvirio;

import com.fenvirio.base.BaseApplication;
import com.fenvirio.base.SDBasePref;
import com.selralix.main.MyApplication;
import com.selralix.util.Global;

/**
 * The app's Application for the h2 job tests: what MyApplication.onCreate sets up for the screens
 * (the application handle, preferences, Global), without the analytics SDK, whose bytecode
 * Robolectric cannot load.
 */
public class JobTestApplication extends MyApplication {
    @Override
    public void onCreate() {
        BaseApplication.application = this;
        SDBasePref.init(this, "AnglerPreferences");
        Global.init(this);
    }
}
