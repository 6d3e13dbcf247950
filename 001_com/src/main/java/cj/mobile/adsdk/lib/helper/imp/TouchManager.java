package cj.mobile.adsdk.lib.helper.imp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import app.mobile.AppDownloadHandler;
import cj.mobile.adsdk.lib.helper.interfaces.TouchInterface;
import cj.mobile.adsdk.lib.model.AdSlot;
import cj.mobile.fw.PtgAdProxy;
import cj.mobile.fw.activity.PtgLaunchActivity;
import cj.mobile.fw.activity.PtgWebActivity;
import app.mobile.AppChecker;
import app.mobile.DownloadClickHandler;
import app.mobile.AdData;
import app.mobile.LaunchData;
import app.mobile.ObjectCache;
import app.mobile.ClickCallback;

public class TouchManager implements TouchInterface {

    @Override
    public final void cVe(Context context, AdData ad, AdSlot slot) {
        if (ad.proxied) {
            PtgAdProxy.onAdClicked(ad, slot);
        }
        if (ad.clickType == 1) {
            TouchManager.openLink(context, ad, slot);
            return;
        }
        if (ad.clickType == 2) {
            if (DownloadClickHandler.handle(context, ad, slot)) {
                return;
            }
            if (!TextUtils.isEmpty(ad.landingUrl)) {
                PtgWebActivity.start(context, ad.landingUrl, ad.getWebTitle(), ad.getWebExtra());
            }
        }
    }

    @Override
    public final void cVe(Context context, AdData ad, AdSlot slot, ClickCallback callback) {
        if (ad.proxied) {
            PtgAdProxy.onAdClicked(ad, slot);
        }
        switch (ad.clickType) {
            case 2:
                if (DownloadClickHandler.handle(context, ad, slot)) {
                    return;
                }
                if (!TextUtils.isEmpty(ad.landingUrl)) {
                    PtgWebActivity.start(context, ad.landingUrl, ad.getWebTitle(), ad.getWebExtra());
                }
                break;
            case 1:
                TouchManager.openLink(context, ad, slot);
                break;
            case 0:
                boolean isInstalled;
                try {
                    isInstalled = context != null && AppChecker.isInstalled(context, ad.appInfo == null || TextUtils.isEmpty(ad.appInfo.getPackage_name()) ? "" : ad.appInfo.getPackage_name());
                } catch (Exception e) {
                    isInstalled = false;
                }
                if (isInstalled) {
                    TouchManager.openLink(context, ad, slot);
                } else {
                    AppDownloadHandler.handle(context, ad, slot, callback);
                }
                break;
            default:
                if (callback != null) {
                    callback.onFail("不支持的点击类型！");
                }
        }
    }

    // 跳转链接Uri
    public static void openLink(Context context, AdData ad, AdSlot slot) {
        String link = ad.deepLink;//跳转链接
        if (!TextUtils.isEmpty(link)) {
            //首先检查一下跳转链接是否可以跳转App, 不能则尝试跳转H5
            boolean canDriveApp = false;
            try {
                Uri uri;
                uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                canDriveApp = resolveInfo != null;
            } catch (Exception ignore) {
            }

            if (canDriveApp) {
                try {
                    // 缓存广告数据，通过cache_id传给启动页
                    String cacheId = ObjectCache.put(new LaunchData(ad, slot));
                    Intent launchIntent = new Intent(context, PtgLaunchActivity.class);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchIntent.putExtra("cache_id", cacheId);
                    context.startActivity(launchIntent);
                } catch (Exception ignore) {
                }
                return;
            }
        }

        if (!TextUtils.isEmpty(ad.landingUrl)) {
            PtgWebActivity.start(context, ad.landingUrl, ad.getWebTitle(), ad.getWebExtra());
        }
    }
}
