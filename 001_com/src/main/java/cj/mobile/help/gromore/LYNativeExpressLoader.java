/*
 * Serves CJ native express ads through the mediation SDK's custom native loader. load applies the
 * same device check and SDK restart as the other loaders and asks for an ad sized to the slot's
 * accepted image size. It hands the resulting view back inside a single LYNativeAd, which then
 * carries the show, click and close events to the mediation SDK.
 */
package cj.mobile.help.gromore;

import android.content.Context;
import android.os.Build;
import android.view.View;

import cj.mobile.CJMobileAd;
import cj.mobile.CJNativeExpress;
import cj.mobile.listener.CJInitListener;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.utils.Common;
import cj.mobile.utils.SPUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.List;

public class LYNativeExpressLoader extends MediationCustomNativeLoader {

    public CJNativeExpress cjNativeExpress;
    /**
     * Created once in the constructor, so every load fills and returns the same LYNativeAd object.
     */
    public LYNativeAd cjNativeAd;

    public LYNativeExpressLoader() {
        cjNativeExpress = new CJNativeExpress();
        cjNativeAd = new LYNativeAd();
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig adConfig) {
        // Not supported on Huawei/Honor devices running Android 9 or lower
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
                && ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER))) {
            callLoadFail(
                    0,
                    "Android9\uff08\u5305\u542b\uff09\u4ee5\u4e0b\uff0c\u534e\u4e3a/\u8363\u8000"
            );
            return;
        }
        // The SDK is restarted from the app id saved by LYInitLoader when Common.initState is 0,
        // and loading continues without waiting for the init result.
        if (Common.initState == 0 && !SPUtils.getString(context, "gm-appId").equals("")) {
            CJMobileAd.init(context, SPUtils.getString(context, "gm-appId"), new CJInitListener() {
                @Override
                public void initSuccess() {

                }

                @Override
                public void initFailed(String error) {

                }
            });
        }
        // The slot's accepted image width and height become the express view size.
        int width = adSlot.getImgAcceptedWidth();
        int height = adSlot.getImgAcceptedHeight();
        cjNativeExpress.loadAd(context, width, height, adConfig.getADNNetworkSlotId(), new CJNativeExpressListener() {

            @Override
            public void loadSuccess(View adView) {
                List<MediationCustomNativeAd> ads = new ArrayList<>();
                cjNativeAd.setExpressView(adView);
                // The ad is flagged as an express ad that holds a ready-made view.
                cjNativeAd.setExpressAd(true);

                // Here any nonzero bidding type sets a price, unlike the other loaders, which
                // check only for type 1.
                if (getBiddingType() != 0) {
                    cjNativeAd.setBiddingPrice(cjNativeExpress.getEcpm());
                }
                ads.add(cjNativeAd);

                // The list always holds exactly one ad.
                callLoadSuccess(ads);
            }

            @Override
            public void onShow(View adView) {
                cjNativeAd.callAdShow();
            }

            @Override
            public void onError(String code, String msg) {
                callLoadFail(0, msg);
            }

            @Override
            public void onClick(View adView) {
                cjNativeAd.callAdClick();
            }

            @Override
            public void onClose(View adView) {
                // Closing the express view is reported as a dislike with code 0 and the reason
                // "not like".
                cjNativeAd.callDislikeSelected(0, "not like");
            }
        });
    }
}
