package com.wellerex.bizhii

import android.widget.TextView
import ads.AdManager
import com.wellerex.bizhii.presentation.gallery.HomeActivity
import com.wellerex.bizhii.presentation.launch.OnboardingActivity
import com.wellerex.bizhii.presentation.launch.SplashActivity
import consent.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    private fun privacyDialogText(id: Int): TextView =
        ShadowDialog.getLatestDialog().findViewById(id)

    /** AdManager is a process-wide object: start each check from an SDK that is not yet up. */
    private fun resetAdSdk() {
        AdManager::class.java.getDeclaredField("sdkInitialized").apply { isAccessible = true }.setBoolean(null, false)
        (AdManager::class.java.getDeclaredField("initGuard").apply { isAccessible = true }.get(null)
            as java.util.concurrent.atomic.AtomicBoolean).set(false)
    }

    @Test
    fun acceptingConsentSavesItAndLetsTheAdSdkStart() {
        resetAdSdk()
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup().windowFocusChanged(true)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(AdManager.initSdk(appContext))

        privacyDialogText(R.id.firstText).performClick()

        // Saved through the splash screen, read by the ad manager: one store.
        assertTrue(ConsentManager(appContext).hasConsent())
        assertTrue(AdManager.initSdk(appContext))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        controller.get()
    }

    @Test
    fun decliningConsentClosesTheApp() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().windowFocusChanged(true).get()

        privacyDialogText(R.id.secondText).performClick()

        assertTrue(activity.isFinishing)
        assertFalse(ConsentManager(appContext).hasConsent())
    }

    @Test
    fun firstLaunchRoutesToOnboardingAfterTheAnimation() {
        ConsentManager(appContext).saveConsent()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().windowFocusChanged(true).get()

        idleFor(700)

        assertEquals(OnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterLaunchRoutesToHome() {
        ConsentManager(appContext).saveConsent()
        prefs().edit().putBoolean("is_first_launch", false).commit()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().windowFocusChanged(true).get()

        idleFor(700)

        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun onboardingSkipClearsFirstLaunchAndOpensHome() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().windowFocusChanged(true).get()

        activity.findViewById<TextView>(R.id.onboardingText).performClick()

        assertFalse(prefs().getBoolean("is_first_launch", true))
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
