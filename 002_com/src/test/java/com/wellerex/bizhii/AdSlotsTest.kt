package com.wellerex.bizhii

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import ads.AdManager
import com.anythink.banner.api.ATBannerView
import com.anythink.nativead.api.ATNativeAdView
import com.wellerex.bizhii.presentation.gallery.HomeActivity
import consent.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdSlotsTest {

    private fun send(format: String) {
        appContext.sendBroadcast(Intent("com.wellerex.bizhii.action.SHOW_${format}_AD").setPackage(appContext.packageName))
        idle()
    }

    @Test
    fun adSlotsStayHiddenWhenNoAdIsServed() {
        ConsentManager(appContext).saveConsent()
        assertTrue(AdManager.initSdk(appContext))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().windowFocusChanged(true).get()
        idle()
        val frame = home.findViewById<FrameLayout>(R.id.homeFrame)

        send("BANNER")
        assertTrue(frame.getChildAt(0) is ATBannerView)
        assertEquals(View.GONE, frame.visibility)

        send("NATIVE")
        val nativeSlot = frame.getChildAt(0)
        assertTrue(nativeSlot is ATNativeAdView)
        assertEquals(View.GONE, nativeSlot.visibility)

        send("INTERSTITIAL")
        assertFalse(AdManager.showInterstitial(home))

        send("REWARDED")
        assertFalse(AdManager.showRewardVideo(home) {})
        assertFalse(home.isFinishing)
    }

    @Test
    fun adSlotsCanBeRequestedAgain() {
        ConsentManager(appContext).saveConsent()
        assertTrue(AdManager.initSdk(appContext))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().windowFocusChanged(true).get()
        idle()
        val frame = home.findViewById<FrameLayout>(R.id.homeFrame)

        send("BANNER")
        send("NATIVE")
        send("BANNER")
        assertTrue(frame.getChildAt(0) is ATBannerView)
        send("NATIVE")
        assertEquals(View.GONE, frame.getChildAt(0).visibility)
    }
}
