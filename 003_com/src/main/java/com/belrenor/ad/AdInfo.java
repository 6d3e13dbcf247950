/*
 * Holds the state of one ad fill: ids, size, bid prices in origin and RMB terms, counters and an
 * optional EcpmEncDecInfo. bindAdData attaches a loaded AdData and pulls its prices, currency,
 * markup and encrypted ecpm fields into this object. copy makes a new object with the same
 * settings but no bound data, so a copy has no markup until it is bound again. Binding writes into
 * encDecInfo in place, while copying gives the copy its own instance.
 */
package com.belrenor.ad;

import com.belrenor.data.AdData;
import com.belrenor.sdk.api.SDMAdConst;

import java.util.Map;

public final class AdInfo {

    public AdData adData;

    public String adMarkup;

    /**
     * Starts at 2, and copy sets it back to 2; no other value is assigned in this class.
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
     * showCount and clickCount start at 1, not 0, and copy carries the current counts over.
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

    public AdInfo(int type) {
        SDMAdConst.CURRENCY currency = SDMAdConst.CURRENCY.RMB;
        this.type = type;
    }

    /**
     * Builds a new AdInfo of the same type and copies the settings field by field. extras is
     * shared by reference, while extraIds is cloned, so changing the copy's array leaves this one
     * intact. encDecInfo is rebuilt as a separate object holding the same six values.
     */
    public final AdInfo copy() {
        AdInfo copy = new AdInfo(type);
        copy.adType = adType;
        copy.adId = adId;
        copy.adUnitId = adUnitId;
        copy.extras = extras;
        copy.isBidding = isBidding;
        copy.width = width;
        copy.adSource = adSource;
        copy.height = height;
        copy.status = status;
        copy.adTitle = adTitle;
        copy.price = price;
        copy.pricePosition = pricePosition;
        copy.currencyCode = currencyCode;
        copy.position = position;
        copy.requestId = requestId;
        copy.thirdPartyId = thirdPartyId;
        copy.session = session;
        copy.type = type;
        copy.version = version;
        copy.url = url;
        copy.clickUrl = clickUrl;
        copy.retryCount = retryCount;
        copy.creativeId = creativeId;
        copy.ecpmApi = ecpmApi;
        copy.originPrice = originPrice;
        copy.extraIds = extraIds == null ? null : extraIds.clone();
        copy.showCount = showCount;
        copy.clickCount = clickCount;

        copy.rank = rank;
        copy.sPty = sPty;
        copy.slotType = slotType;
        copy.cnyEcpmApi = cnyEcpmApi;
        copy.loadTime = loadTime;
        copy.sourceType = sourceType;
        copy.cnyOriginPrice = cnyOriginPrice;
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
        copy.encDecInfo = encDecInfo;

        // 重置AdData数据
        copy.adData = null;
        copy.adMarkup = null;
        copy.adState = 2;
        return copy;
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
        // data must be non-null, since its fields are read directly; position comes from the
        // caller rather than from data.
        this.position = position;
        this.price = data.price;
        this.originPrice = data.originPrice;
        this.cnyOriginPrice = data.cnyOriginPrice;
        this.currencyCode = data.currencyCode;
        this.adData = data;
        // When bidSource is 1 the markup is the empty string instead of data's markup: bidSource 1
        // gives adMarkup "" whatever data.adMarkup holds.
        this.adMarkup = bidSource == 1 ? "" : data.adMarkup;
        // The encrypted price fields are written only into an existing encDecInfo; if it is null
        // they are not kept anywhere on this object.
        if (this.encDecInfo != null) {
            this.encDecInfo.ecpmEncryptInfo = data.ecpmEncryptInfo;
            this.encDecInfo.ecpmRmbEncryptInfo = data.ecpmRmbEncryptInfo;
            this.encDecInfo.ecpmDecPvtKeyServerId = data.ecpmDecPvtKeyServerId;
        }
    }

    /**
     * copy carries this over like the other price fields, but bindAdData does not set it.
     */
    public double cnyEcpmApi;
}
