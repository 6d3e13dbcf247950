package com.fenvirio.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.selralix.preferences.MyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Ad init and the interstitial slot while every ad SDK answers "no ad" (they read the app's preferences).
 */
@RunWith(RobolectricTestRunner.class)
public class AdInitAndInterstitialTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();

    /** No interstitial shows, so its show time is not stamped. */
    @Test
    public void interstitialShowsNothing() {
        MyPreferences.setInsertScreenAdloadTimes(5L);
        new AdInterstitialHelper(activity).loadAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5L, MyPreferences.getInsertScreenAdloadTimes());
    }

    /** Ad init goes through with every SDK refusing, and passes the user's "no personal ads" choice on. */
    @Test
    public void initTakesNoPersonalAdsChoice() {
        MyPreferences.setADRecommendOpen(false);
        // init runs once a process; a screen of an earlier test may have run it already
        ReflectionHelpers.setStaticField(AdSdkHelper.class, "isInitialized", false);
        AdSdkHelper.initSDK(activity);

        assertTrue(ATSDK.isInitialized());
        assertEquals(2, ATSDK.getPersionalizedAdStatus());
    }
}
