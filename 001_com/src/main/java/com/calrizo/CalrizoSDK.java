/*
 * Stand-in for the ad network SDK imported as com.calrizo (not served; its TopOn adapter is in
 * com.calrizo.toponadaptertianmu): keeps the app context and the personalization switch. Every ad
 * load of this SDK answers "no ad".
 */
package com.calrizo;

import android.content.Context;

public class CalrizoSDK {

    private static final CalrizoSDK INSTANCE = new CalrizoSDK();
    private static boolean personalizedAds = true;
    private Context context;

    public static CalrizoSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public static void setPersonalizedAds(boolean personalized) {
        personalizedAds = personalized;
    }

    public static boolean isPersonalizedAds() {
        return personalizedAds;
    }
}
