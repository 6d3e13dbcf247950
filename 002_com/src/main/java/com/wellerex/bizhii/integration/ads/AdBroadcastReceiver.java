/*
 * Base of the five ad receivers: each subclass names the one action it answers through getAction.
 * A broadcast with that action shows (or, when none is ready, requests) that ad format in the
 * activity in front: splash in the splash frame, banner and native in the home frame,
 * interstitial and rewarded over the activity. Intents with any other action are ignored.
 */
package com.wellerex.bizhii.integration.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativeAdView;

import ads.ActivityTracker;
import ads.AdManager;
import kotlin.Unit;
import res.IdRes;

public abstract class AdBroadcastReceiver extends BroadcastReceiver {
  public abstract String getAction();

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = getAction();
    if (intent == null || !action.equals(intent.getAction())) {
      return;
    }
    Activity activity = ActivityTracker.INSTANCE.currentActivity();
    if (activity == null) {
      return;
    }
    AdManager ads = AdManager.INSTANCE;
    if (action.endsWith("SHOW_SPLASH_AD")) {
      ViewGroup frame = activity.findViewById(IdRes.splashFrame);
      if (frame != null) ads.showSplash(activity, frame);
    } else if (action.endsWith("SHOW_BANNER_AD")) {
      ViewGroup frame = activity.findViewById(IdRes.homeFrame);
      if (frame != null) ads.loadBanner(activity, frame);
    } else if (action.endsWith("SHOW_NATIVE_AD")) {
      ViewGroup frame = activity.findViewById(IdRes.homeFrame);
      if (frame != null) {
        ATNativeAdView adView = new ATNativeAdView(activity);
        frame.removeAllViews();
        frame.addView(adView);
        ads.loadNative(activity, adView);
      }
    } else if (action.endsWith("SHOW_INTERSTITIAL_AD")) {
      if (!ads.showInterstitial(activity)) ads.loadInterstitial(activity);
    } else if (action.endsWith("SHOW_REWARDED_AD")) {
      if (!ads.showRewardVideo(activity, () -> Unit.INSTANCE)) ads.loadRewardVideo(activity);
    }
  }
}
