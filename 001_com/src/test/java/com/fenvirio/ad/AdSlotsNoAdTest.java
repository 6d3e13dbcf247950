package com.fenvirio.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeView;
import com.selralix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The app's ad slots while every ad SDK answers "no ad".
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsNoAdTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();

    /** Startup: the splash step ends once, right after the "no ad" answer. */
    @Test
    public void splashMovesOnWhenNoAd() {
        FrameLayout flAd = new FrameLayout(activity);
        int[] ends = {0};
        AdSplashHelper helper = new AdSplashHelper();
        // As LoginStartActivity.onResume does.
        helper.nextCanJump();
        helper.setCanJump(true);

        helper.showAd(activity, flAd, () -> ends[0]++);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ends[0]);
        assertEquals(0, flAd.getChildCount());
        // The 10 s fallback was stopped: no second move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, ends[0]);
    }

    /** A "no ad" answer while the screen is paused waits for the screen to come back. */
    @Test
    public void splashPausedWaitsForResume() {
        int[] ends = {0};
        AdSplashHelper helper = new AdSplashHelper();
        helper.setCanJump(false);

        helper.showAd(activity, new FrameLayout(activity), () -> ends[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ends[0]);

        helper.nextCanJump();
        helper.setCanJump(true);
        assertEquals(1, ends[0]);
    }

    /** A feed slot stays empty and its caller hears the failure. */
    @Test
    public void feedSlotStaysEmpty() {
        ATNativeView slot = new ATNativeView(activity);
        boolean[] failed = {false};
        new AdNativeHelper().loadAd(activity, slot, "feed", new AdNativeCallBack() {
            @Override
            public void onAdCloseButtonClick() {
            }

            @Override
            public void onNativeAdLoaded() {
                throw new AssertionError("no ad can load");
            }

            @Override
            public void onNativeAdLoadFail() {
                failed[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(failed[0]);
        assertEquals(0, slot.getChildCount());
    }

    /** A reward ad with no fill tells the user and the caller, and grants nothing. */
    @Test
    public void rewardSlotReportsNoAd() {
        boolean[] error = {false};
        boolean[] reward = {false};
        new AdRewardHelper(activity, new AdRewardHelper.CallBack() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onError() {
                error[0] = true;
            }

            @Override
            public void onReward() {
                reward[0] = true;
            }
        }).showLoadAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(error[0]);
        assertFalse(reward[0]);
        assertEquals(activity.getString(R.string.text_no_ad_available), ShadowToast.getTextOfLatestToast());
    }
}
