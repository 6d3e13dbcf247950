package com.belrenor.ad;

import com.belrenor.data.AdData;
import com.belrenor.sdk.api.SDMAdConst;

import java.util.Map;

/**
 * Ad slot state. copy() yields an unbound instance for reuse.
 */
public final class AdInfo {

    public AdData adData;

    public String adMarkup;

    /**
     * Initial state. copy() resets to this value.
     */
    public int adState = 2;

    public String adId;

    public String adUnitId;

    public int adType;

    public int status;

    public int type;

    public String adSource;

    public String adTitle;

    public String currencyCode;

    public String creativeId;

    public String requestId;

    public String thirdPartyId;

    public Map extras;

    public String url;

    public String clickUrl;

    // ---- 出价 ----
    public double price;

    // ---- 原始出价 ----
    public double originPrice;

    // ---- RMB原始出价 ----
    public double cnyOriginPrice;

    public boolean isBidding;

    public int width;

    public int height;

    public int pricePosition;

    public int position;

    /**
     * Counts start at 1, not 0.
     */
    public int showCount = 1;

    public int clickCount = 1;

    public int session;

    public int version;

    public int rank;

    public double ecpmApi;

    public int slotType;

    public double sPty;

    public long loadTime;

    public int sourceType;

    public int[] extraIds;

    public EcpmEncDecInfo encDecInfo;

    public int retryCount;

    /**
     * The argument is stored in type, not adType. adType stays 0 until set.
     */
    public AdInfo(int adType) {
        SDMAdConst.CURRENCY currency = SDMAdConst.CURRENCY.RMB;
        this.type = adType;
    }

    /**
     * adData and adMarkup are cleared and adState is reset, so the copy must be bound again. Every
     * new field must be added here by hand.
     */
    public final AdInfo copy() {
        AdInfo r2 = new AdInfo(type);
        r2.adType = adType;
        r2.adId = adId;
        r2.adUnitId = adUnitId;
        // The extras map is shared with the original, not copied.
        r2.extras = extras;
        r2.isBidding = isBidding;
        r2.width = width;
        r2.adSource = adSource;
        r2.height = height;
        r2.status = status;
        r2.adTitle = adTitle;
        r2.price = price;
        r2.pricePosition = pricePosition;
        r2.currencyCode = currencyCode;
        r2.position = position;
        r2.requestId = requestId;
        r2.thirdPartyId = thirdPartyId;
        r2.session = session;
        r2.type = type;
        r2.version = version;
        r2.url = url;
        r2.clickUrl = clickUrl;
        r2.retryCount = retryCount;
        r2.creativeId = creativeId;
        r2.ecpmApi = ecpmApi;
        r2.originPrice = originPrice;
        // Cloned so edits to one array do not reach the other.
        r2.extraIds = extraIds == null ? null : extraIds.clone();
        r2.showCount = showCount;
        r2.clickCount = clickCount;

        r2.rank = rank;
        r2.sPty = sPty;
        r2.slotType = slotType;
        r2.cnyEcpmApi = cnyEcpmApi;
        r2.loadTime = loadTime;
        r2.sourceType = sourceType;
        r2.cnyOriginPrice = cnyOriginPrice;
        // A fresh instance, so bindAdData on either object leaves the other's encrypted fields
        // unchanged.
        EcpmEncDecInfo encDecInfo = null;
        if (this.encDecInfo != null) {
            encDecInfo = new EcpmEncDecInfo();
            encDecInfo.uniqueId = this.encDecInfo.uniqueId;
            encDecInfo.ecpmEncryptInfo = this.encDecInfo.ecpmEncryptInfo;
            encDecInfo.ecpmEncPubKey = this.encDecInfo.ecpmEncPubKey;
            encDecInfo.ecpmDecPvtKeyServerId = this.encDecInfo.ecpmDecPvtKeyServerId;
            encDecInfo.ecpmDecPvtKeyClientId = this.encDecInfo.ecpmDecPvtKeyClientId;
            encDecInfo.ecpmRmbEncryptInfo = this.encDecInfo.ecpmRmbEncryptInfo;
        }
        r2.encDecInfo = encDecInfo;

        // 重置AdData数据
        r2.adData = null;
        r2.adMarkup = null;
        r2.adState = 2;
        return r2;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    /**
     * 绑定广告数据
     *
     * @param data     广告数据
     * @param position 位置
     */
    public final void bindAdData(AdData data, int position, int bidSource) {
        this.position = position;
        this.price = data.price;
        this.originPrice = data.originPrice;
        this.cnyOriginPrice = data.cnyOriginPrice;
        this.currencyCode = data.currencyCode;
        this.adData = data;
        // When bidSource is 1, an empty string is stored instead of the data's markup.
        this.adMarkup = bidSource == 1 ? "" : data.adMarkup;
        // encDecInfo is never created here, so without one the data's encrypted fields are
        // dropped. uniqueId, public key and client key id keep their values.
        if (this.encDecInfo != null) {
            this.encDecInfo.ecpmEncryptInfo = data.ecpmEncryptInfo;
            this.encDecInfo.ecpmRmbEncryptInfo = data.ecpmRmbEncryptInfo;
            this.encDecInfo.ecpmDecPvtKeyServerId = data.ecpmDecPvtKeyServerId;
        }
    }

    public double cnyEcpmApi;
}
