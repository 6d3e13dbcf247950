/*
 * Manages one ad SDK across splash, banner, native, interstitial and rewarded formats, holding
 * every piece of ad state in a single object that caller code and SDK listeners share. initSdk
 * must succeed first; every load and preload returns early until it has. Splash ads are preloaded
 * into a cache, and showSplash uses the cached one before falling back to a live load.
 * Interstitial and rewarded ads keep one instance each, guarded by ready and showing flags, and
 * reload after closing. Native ads keep one displayed and one prefetched ad per NativeHandle.
 * onActivityDestroyed drops state tied to an activity that is going away.
 */
package ads

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.ATSDKGlobalSetting
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

import app.R
import consent.ConsentManager

object AdManager {
    private const val AppId = "YOUR_TAKU_APP_ID"
    private const val AppKey = "YOUR_TAKU_APP_KEY"
    private const val SplashId = "b6aa357a899d62"
    private const val BannerId = "b6aa357a8ee2a5"
    private const val NativeId = "b6aa357a842ca3"
    private const val InterstitialId = "b6ad17fc2dc1ec"
    private const val RewardedId = "b6ad17fc393da5"
    /**
     * Passed to each ATSplashAd constructor as its load timeout.
     */
    private const val SplashLoadTimeoutMs = 5000
    /**
     * Delay of the main-thread cleanup posted by loadSplash. A live splash that has not shown
     * within 6000 ms is torn down, because only onAdShow removes that callback.
     */
    private const val SplashTotalTimeoutMs = 6000L

    /**
     * Set only after ATSDK.init and ATSDK.start return without throwing.
     */
    @Volatile private var sdkInitialized = false
    /**
     * cachedSplash is set as soon as a preload starts. cachedSplashReady becomes true only when
     * onAdLoaded reports a non-timeout, ready ad. showCachedSplash needs both.
     */
    @Volatile private var cachedSplash: ATSplashAd? = null
    @Volatile private var cachedSplashReady = false
    /**
     * Hold the onComplete and onShown callbacks of the cached splash currently on screen. They are
     * cleared on dismiss, on show failure and in onActivityDestroyed.
     */
    private var pendingSplashCallback: (() -> Unit)? = null
    private var pendingPreloadCallback: (() -> Unit)? = null
    @Volatile private var interstitialReady = false
    private var interstitial: ATInterstitial? = null
    @Volatile private var rewardReady = false
    private var rewardVideoAd: ATRewardVideoAd? = null
    /**
     * rewardClosedCallback is handed out at most once by dispatchRewardClosed. rewardGranted
     * records whether onReward fired during the current show.
     */
    private var rewardClosedCallback: (() -> Unit)? = null
    private var rewardGranted = false

    /**
     * Lets only one caller run the init block. It is reset on failure so a later call can retry.
     */
    private val initGuard = AtomicBoolean(false)
    private val interstitialLoading = AtomicBoolean(false)
    private val splashLoading = AtomicBoolean(false)
    private val splashPreloading = AtomicBoolean(false)
    private val bannerLoading = AtomicBoolean(false)
    private val nativeLoading = AtomicBoolean(false)
    private val interstitialShowing = AtomicBoolean(false)
    private val rewardShowing = AtomicBoolean(false)
    /**
     * Weak references, so the manager never keeps a container or activity reachable by itself.
     */
    private var cachedSplashContainer: WeakReference<ViewGroup?> = WeakReference(null)
    private var interstitialActivity: WeakReference<Activity?> = WeakReference(null)
    private var rewardActivity: WeakReference<Activity?> = WeakReference(null)

    /**
     * Initializes Taku only after privacy consent and when the app credentials and
     * placement IDs are configured.
     */
    fun initSdk(context: Context): Boolean {
        // Fast path once initialized. Consent and configuration are not re-checked after that.
        if (sdkInitialized) return true
        // Consent is checked before any SDK call, so without it nothing below runs and the SDK is
        // never touched.
        if (!ConsentManager(context).hasConsent()) {
            Log.w("TakuAds", "Taku initialization blocked until privacy consent")
            return false
        }
        // Both credentials must be non-blank, but a single non-blank placement ID is enough to
        // pass here. Each load method still checks its own ID.
        if (!hasAppCredentials() || !hasPlacementIds()) {
            Log.w("TakuAds", "Taku is disabled: app credentials or placement IDs are missing")
            return false
        }
        // A caller that loses this race returns the current sdkInitialized, which is still false
        // while the winning caller is inside the block.
        if (!initGuard.compareAndSet(false, true)) return sdkInitialized
        // runCatching turns any exception from the SDK setup into a false return, plus the
        // initGuard reset below.
        return runCatching {
            ATSDK.setPersonalizedAdStatus(2)
            // These device-info keys are handed to the SDK before init so that they are already in
            // force at start.
            ATSDK.deniedUploadDeviceInfo(
                "os_vn", "os_vc", "brand", "model", "screen",
                "mnc", "mcc", "language", "timezone", "ua", "orient",
                "network_type", "it_src", "oaid", "android_id", "gaid", "amazon_id",
                "t_mem", "c_num", "t_store", "cpu", "isroot", "isagent",
                "bld_type", "bld_tags", "bld_user", "bld_radio", "bld_bootloader",
                "bld_hardware", "bld_host", "bld_codename", "bld_incremental",
                "bld_serial", "bld_display", "bld_version_codes", "bld_board",
                "s_c", "u_a", "battery", "d_s", "ip_v4", "ip_v6",
                "sensor_deny", "device_minor_data_deny", "mac", "imei", "oaid",
                "wifi_name", "imsi", "gyroscope_deny", "ail_deny",
            )
            // Global settings are applied before ATSDK.init, all on the application context so no
            // activity is retained.
            ATSDKGlobalSetting.setDenyApi_getRunningAppProcesses(true)
            ATSDKGlobalSetting.setEnableGetDeviceInfoInBg(false)
            ATSDKGlobalSetting.needTraminiInfo(context.applicationContext, false)
            ATSDKGlobalSetting.setShakeControl(
                ATSDKGlobalSetting.SHAKE_TYPE.FORBID_ALL,
                emptyList(),
            )
            // Runs after the global settings and before ATSDK.init.
            DeviceInfoPolicy.apply(context.applicationContext)
            ATSDK.init(context.applicationContext, AppId, AppKey)
            ATSDK.start()
            // The shake setting is applied again after start, so it is in place both before and
            // after the SDK starts.
            ATSDKGlobalSetting.setShakeControl(
                ATSDKGlobalSetting.SHAKE_TYPE.FORBID_ALL,
                emptyList(),
            )
            // Set only after start, so load methods never see true for an SDK that failed partway.
            sdkInitialized = true
            Log.d("TakuAds", "Taku initialized (${ATSDK.getSDKVersionName()})")
        }.onFailure { exception ->
            initGuard.set(false)
            Log.e("TakuAds", "Taku initialization failed", exception)
        }.isSuccess
    }

    /**
     * Both values must be non-blank.
     */
    private fun hasAppCredentials(): Boolean = AppId.isNotBlank() && AppKey.isNotBlank()
    /**
     * True when at least one placement ID is non-blank.
     */
    private fun hasPlacementIds(): Boolean =
        listOf(SplashId, BannerId, NativeId, InterstitialId, RewardedId).any { it.isNotBlank() }

    /**
     * Builds one splash on the application context, so the cached ad is not tied to any activity.
     * At most one preload runs at a time.
     */
    fun preloadSplash(context: Context) {
        if (!sdkInitialized || SplashId.isBlank()) return
        // A non-null cachedSplash means a preload is already loaded or in flight, so a second one
        // never starts.
        if (cachedSplash != null) return
        if (!splashPreloading.compareAndSet(false, true)) return

        val applicationContext = context.applicationContext
        // Captured by the listener. It is assigned below before loadAd, so every callback sees the
        // ad it belongs to.
        var preloadedAd: ATSplashAd? = null
        val listener = object : ATSplashAdListener {
            override fun onAdLoaded(isTimeout: Boolean) {
                val ad = preloadedAd
                // A timed-out or not-ready load is destroyed and the cache emptied, leaving
                // preloadSplash free to try again.
                if (isTimeout || ad == null || !ad.isAdReady) {
                    discardPreloadedSplash(ad)
                    return
                }
                // Clearing splashPreloading here does not allow another preload, because
                // cachedSplash stays non-null until dismissal.
                cachedSplashReady = true
                splashPreloading.set(false)
            }
            override fun onNoAdError(error: AdError) {
                Log.w("TakuAds", "Splash preload failed: ${error.fullErrorInfo}")
                discardPreloadedSplash(preloadedAd)
            }
            override fun onAdLoadTimeout() {
                discardPreloadedSplash(preloadedAd)
            }

            override fun onAdShow(adInfo: ATAdInfo) {
                // Runs the onShown callback stored by showCachedSplash, if any.
                pendingPreloadCallback?.invoke()
                Log.d("TakuAds", "Cached splash shown by ${adInfo.getNetworkName()}")
            }
            override fun onAdClick(adInfo: ATAdInfo) = Unit
            // Container and callback are read before the fields are cleared, so they can still be
            // used after the reset. The shared state is cleared before the next preload starts.
            override fun onAdDismiss(adInfo: ATAdInfo, extraInfo: ATSplashAdExtraInfo) {
                extraInfo.atSplashEyeAd?.destroy()
                val container = cachedSplashContainer.get()
                val callback = pendingSplashCallback
                cachedSplashContainer = WeakReference(null)
                pendingSplashCallback = null
                pendingPreloadCallback = null
                cachedSplashReady = false
                cachedSplash = null
                splashPreloading.set(false)
                container?.removeAllViews()
                container?.visibility = View.GONE
                preloadedAd?.destroyAd()
                // The caller's onComplete runs after the reset. preloadSplash then starts the next
                // cached ad, which it could not do while cachedSplash was still non-null.
                callback?.invoke()
                preloadSplash(applicationContext)
            }
        }

        runCatching {
            // cachedSplash is set before loadAd, so a concurrent preloadSplash call stops at the
            // null check above.
            preloadedAd = ATSplashAd(applicationContext, SplashId, listener, SplashLoadTimeoutMs)
            cachedSplash = preloadedAd
            preloadedAd?.loadAd()
        }.onFailure { exception ->
            Log.e("TakuAds", "Splash preload setup failed", exception)
            // preloadedAd may still be null here if the constructor threw; discardPreloadedSplash
            // handles null.
            discardPreloadedSplash(preloadedAd)
        }
    }

    /**
     * The identity check keeps a stale ad from clearing a newer cached one. The preload flag is
     * cleared and the given ad destroyed in every case.
     */
    private fun discardPreloadedSplash(ad: ATSplashAd?) {
        if (cachedSplash === ad) {
            cachedSplash = null
            cachedSplashReady = false
        }
        splashPreloading.set(false)
        ad?.destroyAd()
    }

    /**
     * Returns null when no ready cached ad exists, and showSplash then falls back to a live load.
     * On success the caller's callbacks run later from the preload listener.
     */
    private fun showCachedSplash(
        activity: Activity,
        container: ViewGroup,
        onComplete: () -> Unit,
        onShown: () -> Unit,
    ): ATSplashAd? {
        val ad = cachedSplash ?: return null
        if (!cachedSplashReady || !ad.isAdReady) return null
        // Cleared before showing, so a second call cannot show the same ad twice.
        cachedSplashReady = false
        cachedSplashContainer = WeakReference(container)
        pendingSplashCallback = onComplete
        pendingPreloadCallback = onShown
        // On a failed show, the stored callbacks and the cache are dropped, the ad is destroyed,
        // onComplete runs at once and a fresh preload begins.
        return runCatching {
            container.visibility = View.VISIBLE
            ad.show(activity, container)
            ad
        }.onFailure { exception ->
            Log.e("TakuAds", "Cached splash show failed", exception)
            cachedSplashContainer = WeakReference(null)
            pendingSplashCallback = null
            pendingPreloadCallback = null
            cachedSplash = null
            ad.destroyAd()
            onComplete()
            preloadSplash(activity.applicationContext)
        }.getOrNull()
    }

    /** Loads the rewarded video ad once the SDK is initialized. */
    fun loadRewardVideo(context: Context) {
        // A non-null rewardVideoAd means an instance is already loading or loaded, so no second
        // one is created.
        if (!sdkInitialized || RewardedId.isBlank() || rewardVideoAd != null) return
        runCatching {
            // Built on the application context, so the reload after close needs no activity.
            val appContext = context.applicationContext
            val ad = ATRewardVideoAd(appContext, RewardedId)
            val listener = object : ATRewardVideoListener {
                override fun onRewardedVideoAdLoaded() {
                    rewardReady = true
                    Log.d("TakuAds", "Rewarded loaded and ready")
                }

                override fun onRewardedVideoAdFailed(error: AdError) {
                    rewardReady = false
                    // The identity check keeps a failure from an old instance from clearing a
                    // newer one.
                    if (rewardVideoAd === ad) rewardVideoAd = null
                    ad.destroyAd()
                    Log.w("TakuAds", "Rewarded load failed: ${error.getFullErrorInfo()}")
                }
                override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo) {
                    rewardReady = false
                    Log.d("TakuAds", "Rewarded shown by ${adInfo.getNetworkName()}")
                }
                override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo) = Unit
                // A failed playback drops the instance and the pending callback. No reload is
                // started here.
                override fun onRewardedVideoAdPlayFailed(error: AdError, adInfo: ATAdInfo) {
                    if (rewardVideoAd === ad) rewardVideoAd = null
                    ad.destroyAd()
                    clearRewardActivity()
                    rewardReady = false
                    rewardShowing.set(false)
                }
                // When a reward was granted, dispatchRewardClosed already took the callback, so
                // clearRewardActivity runs only for unrewarded closes. The instance is always
                // destroyed and a new load starts.
                override fun onRewardedVideoAdClosed(adInfo: ATAdInfo) {
                    if (!rewardGranted) clearRewardActivity()
                    rewardGranted = false
                    rewardReady = false
                    rewardShowing.set(false)
                    ad.destroyAd()
                    rewardVideoAd = null
                    loadRewardVideo(appContext)
                }
                override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo) = Unit
                // The onClosed passed to showRewardVideo therefore runs when the reward is
                // granted, not when the ad closes. An ad closed without a reward never calls it.
                override fun onReward(adInfo: ATAdInfo) {
                    rewardGranted = true
                    dispatchRewardClosed()
                }
            }
            ad.setAdListener(listener)
            rewardVideoAd = ad
            ad.load()
        }.onFailure { exception ->
            Log.e("TakuAds", "Rewarded setup failed", exception)
        }
    }

    /**
     * Returns false when there is no instance, it is not ready, or a show is already in progress.
     * Otherwise the SDK shows the ad and the listener drives what follows.
     */
    fun showRewardVideo(activity: Activity, onClosed: () -> Unit): Boolean {
        val ad = rewardVideoAd ?: return false
        if (!rewardReady || !ad.isAdReady) return false
        if (!rewardShowing.compareAndSet(false, true)) return false
        rewardActivity = WeakReference(activity)
        rewardClosedCallback = onClosed
        // Reset for each show, so a reward from an earlier show cannot affect this one.
        rewardGranted = false
        // On a thrown show, the showing flag and callback are cleared but the loaded instance is
        // kept for a later attempt.
        return try {
            ad.show(activity)
            true
        } catch (t: Throwable) {
            rewardShowing.set(false)
            Log.e("TakuAds", "Rewarded show failed", t)
            rewardClosedCallback = null
            false
        }
    }

    /**
     * Each interstitial is bound to the activity that loaded it, and showInterstitial accepts only
     * that activity.
     */
    fun loadInterstitial(activity: Activity) {
        if (!sdkInitialized || InterstitialId.isBlank()) return
        if (activity.isFinishing || activity.isDestroyed) return
        // Same activity, or an ad currently on screen: keep the existing instance. A different
        // activity: destroy it and rebuild for the new one.
        if (interstitial != null) {
            if (interstitialActivity.get() === activity || interstitialShowing.get()) return
            resetInterstitial()
        }

        runCatching {
            val ad = ATInterstitial(activity, InterstitialId)
            interstitialActivity = WeakReference(activity)
            interstitial = ad
            ad.setAdListener(object : ATInterstitialListener {
                override fun onInterstitialAdLoaded() {
                    // Every callback returns early when interstitial has since been replaced, so
                    // events from a destroyed instance change nothing.
                    if (interstitial !== ad) return
                    interstitialReady = true
                    Log.d("TakuAds", "Interstitial loaded and ready")
                }
                override fun onInterstitialAdLoadFail(error: AdError) {
                    if (interstitial !== ad) return
                    resetInterstitial()
                    logInterstitialError("load", error)
                }
                override fun onInterstitialAdClicked(adInfo: ATAdInfo) = Unit
                override fun onInterstitialAdShow(adInfo: ATAdInfo) {
                    if (interstitial !== ad) return
                    interstitialReady = false
                    Log.d("TakuAds", "Interstitial shown by ${adInfo.getNetworkName()}")
                }
                override fun onInterstitialAdClose(adInfo: ATAdInfo) {
                    if (interstitial !== ad) return
                    resetInterstitial()
                    Log.d("TakuAds", "Interstitial closed")
                    // Reloads for the activity reported by ActivityTracker.currentActivity(), if
                    // it returns one.
                    ActivityTracker.currentActivity()?.let(::loadInterstitial)
                }
                override fun onInterstitialAdVideoStart(adInfo: ATAdInfo) = Unit
                override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo) = Unit
                override fun onInterstitialAdVideoError(error: AdError) {
                    if (interstitial !== ad) return
                    resetInterstitial()
                    logInterstitialError("video", error)
                }
            })
            ad.load()
        }.onFailure { error ->
            resetInterstitial()
            // Only the exception's class name is logged.
            Log.w("TakuAds", "interstitial event=setup_exception type=${error::class.java.simpleName}")
        }
    }
    private fun logInterstitialError(phase: String, error: AdError) {
        // Codes are parsed to Int. A null or non-numeric code logs as null.
        val code = error.getCode()?.toIntOrNull()
        val platformCode = error.getPlatformCode()?.toIntOrNull()
        Log.w("TakuAds", "Interstitial $phase failed: code=$code, platformCode=$platformCode")
    }
    /**
     * The instance is captured first and destroyed last, so all fields are already cleared when
     * destroyAd runs.
     */
    private fun resetInterstitial() {
        val previous = interstitial
        interstitial = null
        interstitialActivity.clear()
        interstitialReady = false
        interstitialShowing.set(false)
        previous?.destroyAd()
    }
    /**
     * Requires the same activity the ad was loaded with, an activity that is still alive, and a
     * ready ad.
     */
    fun showInterstitial(activity: Activity): Boolean {
        val ad = interstitial ?: return false
        if (interstitialActivity.get() !== activity || activity.isFinishing || activity.isDestroyed) return false
        if (!interstitialReady || !ad.isAdReady) return false
        // Admits only one show. The flag is cleared by resetInterstitial on close, failure or
        // error.
        if (!interstitialShowing.compareAndSet(false, true)) return false
        return runCatching {
            ad.show(activity)
            true
        }.onFailure { exception ->
            if (interstitial === ad) resetInterstitial()
            Log.w("TakuAds", "interstitial event=show_exception type=${exception::class.java.simpleName}")
        }.getOrDefault(false)
    }

    /**
     * Shows the cached splash when it is ready. Otherwise it does a live load with no-op callbacks
     * and starts a preload once the live ad shows, so the next launch can use the cache.
     */
    fun showSplash(activity: Activity, container: ViewGroup): ATSplashAd? {
        showCachedSplash(activity, container, onComplete = {}, onShown = {})?.let { return it }
        // splashLoading guards live loads and is separate from splashPreloading, so a preload and
        // a live load can run at once.
        return loadSplash(activity, container, onFailed = {}, splashLoading) {
            preloadSplash(activity.applicationContext)
        }
    }

    /**
     * Every call gets its own finished flag, handler and ad. onFailed runs on every ending path,
     * including a normal dismiss.
     */
    private fun loadSplash(
        activity: Activity,
        container: ViewGroup,
        onFailed: () -> Unit,
        loadingFlag: AtomicBoolean,
        onShown: () -> Unit,
    ): ATSplashAd? {
        if (!sdkInitialized || SplashId.isBlank()) {
            onFailed()
            return null
        }
        if (!loadingFlag.compareAndSet(false, true)) {
            onFailed()
            return null
        }

        // finished makes cleanup run only once, even when timeout, failure and dismiss all arrive.
        val finished = AtomicBoolean(false)
        val handler = Handler(Looper.getMainLooper())
        var splashAd: ATSplashAd? = null

        fun cleanup() {
            if (!finished.compareAndSet(false, true)) return
            loadingFlag.set(false)
            // Removes the pending total-timeout callback so it cannot fire after cleanup.
            handler.removeCallbacksAndMessages(null)
            container.removeAllViews()
            container.visibility = View.GONE
            splashAd?.destroyAd()
            onFailed()
        }

        val listener = object : ATSplashAdListener {
            override fun onAdLoaded(isTimeout: Boolean) {
                // An ad that loads after the activity started finishing, or after cleanup already
                // ran, is torn down instead of shown.
                if (isTimeout || finished.get() || activity.isFinishing || activity.isDestroyed) {
                    cleanup()
                    return
                }
                val ad = splashAd
                if (ad == null || !ad.isAdReady) {
                    cleanup()
                    return
                }
                container.visibility = View.VISIBLE
                ad.show(activity, container)
            }
            override fun onAdLoadTimeout() = cleanup()
            override fun onNoAdError(error: AdError) {
                Log.w("TakuAds", "Splash load failed: ${error.fullErrorInfo}")
                cleanup()
            }
            override fun onAdShow(adInfo: ATAdInfo) {
                // Cancels the 6000 ms total timeout, so a splash that stays on screen longer is
                // not removed early.
                handler.removeCallbacksAndMessages(null)
                onShown()
                Log.d("TakuAds", "Splash shown by ${adInfo.getNetworkName()}")
            }
            override fun onAdClick(adInfo: ATAdInfo) = Unit
            override fun onAdDismiss(adInfo: ATAdInfo, extraInfo: ATSplashAdExtraInfo) {
                extraInfo.atSplashEyeAd?.destroy()
                cleanup()
            }
        }

        return runCatching {
            splashAd = ATSplashAd(activity, SplashId, listener, SplashLoadTimeoutMs)
            // The timeout is posted before loadAd, so a load that never calls back is still
            // cleaned up after 6000 ms.
            handler.postDelayed(::cleanup, SplashTotalTimeoutMs)
            splashAd?.loadAd()
            splashAd
        }.onFailure { exception ->
            Log.e("TakuAds", "Splash setup failed", exception)
            cleanup()
        }.getOrNull()
    }

    /**
     * Container visibility follows banner state: visible on load or show, gone on failure or
     * close.
     */
    fun loadBanner(activity: Activity, container: ViewGroup): ATBannerView? {
        if (!sdkInitialized || BannerId.isBlank() || !bannerLoading.compareAndSet(false, true)) return null
        return runCatching {
            val banner = ATBannerView(activity)
            banner.setPlacementId(BannerId)
            banner.setBannerAdListener(object : ATBannerListener {
                override fun onBannerLoaded() {
                    bannerLoading.set(false)
                    container.visibility = View.VISIBLE
                }
                override fun onBannerFailed(error: AdError) {
                    bannerLoading.set(false)
                    Log.w("TakuAds", "Banner load failed: ${error.fullErrorInfo}")
                    container.visibility = View.GONE
                }
                override fun onBannerAutoRefreshed(adInfo: ATAdInfo) = Unit
                override fun onBannerAutoRefreshFail(error: AdError) = Unit
                override fun onBannerClicked(adInfo: ATAdInfo) = Unit
                override fun onBannerShow(adInfo: ATAdInfo) {
                    container.visibility = View.VISIBLE
                    Log.d("TakuAds", "Banner shown by ${adInfo.getNetworkName()}")
                }
                override fun onBannerClose(adInfo: ATAdInfo) { container.visibility = View.GONE }
            })
            // The container is emptied so that it holds only this banner.
            container.removeAllViews()
            // Full width, height wrapping the banner.
            container.addView(banner, ViewGroup.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            ))
            banner.loadAd()
            banner
        }.onFailure { exception ->
            Log.e("TakuAds", "Banner setup failed", exception)
            bannerLoading.set(false)
            container.visibility = View.GONE
        }.getOrNull()
    }

    /**
     * Returns a NativeHandle that the load listener fills. The first loaded ad is rendered and the
     * next one prefetched.
     */
    fun loadNative(activity: Activity, container: ATNativeAdView): NativeHandle? {
        if (!sdkInitialized || NativeId.isBlank() || !nativeLoading.compareAndSet(false, true)) return null
        val handle = NativeHandle()
        return runCatching {
            val atNative = ATNative(
                activity,
                NativeId,
                NativeLoadListener(handle, activity, container),
            )
            // Assigned before the request, because NativeLoadListener reads
            // handle.atNative.nativeAd when the load finishes.
            handle.atNative = atNative
            atNative.makeAdRequest()
            handle
        }.onFailure { exception ->
            Log.e("TakuAds", "Native setup failed", exception)
            nativeLoading.set(false)
            container.visibility = View.GONE
        }.getOrNull()
    }

    /** Shows a prefetched native ad, then requests the next one. */
    fun showCachedNative(activity: Activity, container: ATNativeAdView, handle: NativeHandle): Boolean {
        // Returns true without swapping when an ad is already displayed.
        if (handle.currentAd != null) return true
        // Moves the prefetched ad to current. Its dismiss clears currentAd, so a later call can
        // promote the next prefetched one.
        val ad = handle.pendingAd ?: return false
        handle.pendingAd = null
        handle.currentAd = ad
        renderNativeAd(activity, container, ad) { handle.clearDisplayedAd(ad) }
        // Requests a replacement, which the load listener stores as pendingAd.
        handle.atNative?.makeAdRequest()
        return true
    }

    /**
     * Express ads render into the container themselves. Other ads are inflated into the app layout
     * and filled field by field.
     */
    private fun renderNativeAd(
        activity: Activity,
        container: ATNativeAdView,
        ad: NativeAd,
        onDismiss: () -> Unit,
    ) {
        container.removeAllViews()
        val prepareInfo = ATNativePrepareInfo()
        ad.setNativeEventListener(NativeEventListener())
        ad.setDislikeCallbackListener(NativeDislikeListener(container, ad, onDismiss))
        if (ad.isNativeExpress) {
            ad.renderAdContainer(container, null)
        } else {
            // Inflated without attaching, then added explicitly with full width and wrapping
            // height.
            val adView = LayoutInflater.from(activity).inflate(R.layout.view_take_native_ad, container, false)
            fillNativeView(activity, ad, adView, prepareInfo)
            container.addView(adView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            ad.renderAdContainer(container, adView)
        }
        // prepare runs after the views are in place, using prepareInfo as filled by
        // fillNativeView. For express ads, prepareInfo stays empty.
        ad.prepare(container, prepareInfo)
        container.visibility = View.VISIBLE
    }

    private class NativeEventListener : ATNativeEventListener {
        override fun onAdImpressed(view: ATNativeAdView, adInfo: ATAdInfo) {
            Log.d("TakuAds", "Native shown by ${adInfo.getNetworkName()}")
        }
        override fun onAdClicked(view: ATNativeAdView, adInfo: ATAdInfo) = Unit
        override fun onAdVideoStart(view: ATNativeAdView) = Unit
        override fun onAdVideoEnd(view: ATNativeAdView) = Unit
        override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) = Unit
    }

    /**
     * On the close button, hides the view, clears and destroys the ad, then runs onDismiss, which
     * clears the handle's currentAd.
     */
    private class NativeDislikeListener(
        private val adView: ATNativeAdView,
        private val ad: NativeAd,
        private val onDismiss: () -> Unit,
    ) : ATNativeDislikeListener() {
        override fun onAdCloseButtonClick(view: ATNativeAdView, adInfo: ATAdInfo) {
            adView.visibility = View.GONE
            ad.clear(view)
            ad.destory()
            onDismiss()
        }
    }

    /**
     * Binds text, icon, media and logo from the ad material into the inflated layout. Empty fields
     * are hidden, and the bound views are recorded in prepareInfo and the click list.
     */
    private fun fillNativeView(
        context: Context,
        ad: NativeAd,
        view: View,
        prepareInfo: ATNativePrepareInfo,
    ) {
        val material = ad.adMaterial
        val title = view.findViewById<TextView>(R.id.taku_title)
        val desc = view.findViewById<TextView>(R.id.taku_desc)
        val cta = view.findViewById<TextView>(R.id.taku_cta)
        val advertiser = view.findViewById<TextView>(R.id.taku_advertiser)
        val iconContainer = view.findViewById<FrameLayout>(R.id.taku_icon)
        val mediaContainer = view.findViewById<FrameLayout>(R.id.taku_media)
        val logoContainer = view.findViewById<FrameLayout>(R.id.taku_logo)
        val closeButton = view.findViewById<View>(R.id.taku_close)
        val clickViews = mutableListOf<View>()

        // Hides a view with blank text. Only visible fields are registered in prepareInfo.
        fun bindText(target: TextView, value: String?, registerClick: () -> Unit) {
            if (value.isNullOrBlank()) target.visibility = View.GONE
            else {
                target.text = value
                target.visibility = View.VISIBLE
                registerClick()
            }
        }

        bindText(title, material.getTitle()) {
            prepareInfo.titleView = title
            clickViews += title
        }
        bindText(desc, material.getDescriptionText()) {
            prepareInfo.descView = desc
            clickViews += desc
        }
        bindText(cta, material.getCallToActionText()) {
            prepareInfo.ctaView = cta
            clickViews += cta
        }
        // The advertiser view is registered in prepareInfo but not added to the clickable views.
        bindText(advertiser, material.getAdFrom()) {
            prepareInfo.adFromView = advertiser
        }

        // An SDK-provided icon view is preferred, then an icon URL. With neither, the icon slot is
        // hidden.
        val adIconView = material.getAdIconView()
        if (adIconView != null) {
            // A view can have only one parent, and addView throws if the child is still attached
            // elsewhere.
            detachFromParent(adIconView)
            iconContainer.addView(adIconView)
            prepareInfo.iconView = adIconView
            clickViews += adIconView
        } else {
            val iconUrl = material.getIconImageUrl()?.takeIf(String::isNotBlank)
            if (iconUrl != null) {
                val imageView = ATNativeImageView(context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setImage(iconUrl)
                iconContainer.addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                prepareInfo.iconView = imageView
                clickViews += imageView
            } else iconContainer.visibility = View.GONE
        }

        // An SDK media view is preferred, then the main image URL. The media view joins the click
        // list but is not set as mainImageView.
        val adMediaView = material.getAdMediaView(mediaContainer)
        if (adMediaView != null) {
            detachFromParent(adMediaView)
            mediaContainer.addView(adMediaView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            clickViews += adMediaView
        } else if (!material.getMainImageUrl().isNullOrEmpty()) {
            val imageView = ATNativeImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setImage(material.getMainImageUrl())
            mediaContainer.addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            prepareInfo.mainImageView = imageView
            clickViews += imageView
        } else mediaContainer.visibility = View.GONE

        // The logo view is set in prepareInfo only when addLogoView returns one.
        addLogoView(
            context = context,
            container = logoContainer,
            logoView = material.getAdLogoView(),
            logoUrl = material.getAdChoiceIconUrl(),
            logoBitmap = material.getAdLogo(),
        )?.let { prepareInfo.adLogoView = it }

        prepareInfo.parentView = view
        prepareInfo.closeView = closeButton
        prepareInfo.clickViewList = clickViews
    }

    /**
     * Picks the logo from a view first, then a URL, then a bitmap. With none of these, it hides
     * the container and returns null.
     */
    private fun addLogoView(
        context: Context,
        container: FrameLayout,
        logoView: View?,
        logoUrl: String?,
        logoBitmap: Bitmap?,
    ): View? = when {
        logoView != null -> {
            detachFromParent(logoView)
            container.addView(logoView)
            logoView
        }
        !logoUrl.isNullOrBlank() -> ATNativeImageView(context).also { view ->
            view.setImage(logoUrl)
            container.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        logoBitmap != null -> ATNativeImageView(context).also { view ->
            view.setImageBitmap(logoBitmap)
            container.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        else -> {
            container.visibility = View.GONE
            null
        }
    }

    private fun detachFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
    /**
     * Shares the lock with dispatchRewardClosed, so the callback is either taken or cleared, never
     * both.
     */
    private fun clearRewardActivity() {
        synchronized(this) {
            rewardActivity = WeakReference(null)
            rewardClosedCallback = null
        }
    }

    /**
     * Takes and nulls the callback under the lock, so it is posted at most once. It returns early
     * when nothing is pending.
     */
    private fun dispatchRewardClosed() {
        val callback = synchronized(this) {
            val callback = rewardClosedCallback ?: return
            rewardClosedCallback = null
            callback
        }
        // Invoke the callback on the main thread.
        Handler(Looper.getMainLooper()).post(callback)
    }
    /**
     * Releases the interstitial bound to the activity, the reward callback, and a cached splash
     * shown in one of its containers.
     */
    fun onActivityDestroyed(activity: Activity) {
        if (interstitialActivity.get() === activity) resetInterstitial()
        if (rewardActivity.get() === activity) clearRewardActivity()
        val container = cachedSplashContainer.get()
        // Matches only when the container's context is the activity itself.
        if (container?.context === activity) {
            cachedSplashContainer = WeakReference(null)
            pendingSplashCallback = null
            pendingPreloadCallback = null
            cachedSplashReady = false
            cachedSplash?.destroyAd()
            cachedSplash = null
            splashPreloading.set(false)
        }
    }

    /**
     * The first loaded ad is rendered and another is requested. Later loads become pendingAd,
     * destroying any older pending ad.
     */
    private class NativeLoadListener(
        private val handle: NativeHandle,
        private val activity: Activity,
        private val container: ATNativeAdView,
    ) : ATNativeNetworkListener {
        override fun onNativeAdLoaded() {
            nativeLoading.set(false)
            // Loads arriving after handle.destroy or while the activity is finishing are ignored.
            if (handle.destroyed || activity.isFinishing || activity.isDestroyed) return
            val ad = handle.atNative?.nativeAd ?: return
            if (!handle.filled) {
                handle.filled = true
                handle.currentAd = ad
                renderNativeAd(activity, container, ad) { handle.clearDisplayedAd(ad) }
                handle.atNative?.makeAdRequest()
            } else {
                handle.pendingAd?.destory()
                handle.pendingAd = ad
            }
        }

        override fun onNativeAdLoadFail(error: AdError) {
            nativeLoading.set(false)
            Log.w("TakuAds", "Native load failed: ${error.fullErrorInfo}")
            // Hides the container only if no ad was ever shown, so a failed prefetch leaves the
            // current ad visible.
            if (!handle.filled) container.visibility = View.GONE
        }
    }

    /**
     * Holds native state for one container. filled flips once, on the first rendered ad.
     */
    class NativeHandle {
        var destroyed = false
        var filled = false
        var atNative: ATNative? = null
        var currentAd: NativeAd? = null
        var pendingAd: NativeAd? = null

        fun clearDisplayedAd(ad: NativeAd) {
            if (currentAd === ad) currentAd = null
        }

        /**
         * Idempotent. It clears and destroys both ads and the loader, then empties the container.
         */
        fun destroy(container: ATNativeAdView) {
            if (destroyed) return
            destroyed = true
            currentAd?.clear(container)
            currentAd?.destory()
            currentAd = null
            pendingAd?.destory()
            pendingAd = null
            atNative?.destroyAd()
            atNative = null
            container.removeAllViews()
        }
    }
}
