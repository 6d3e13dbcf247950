/*
 * Reads a bid map sent down for an ad and keeps only its adx extra value. The constructor looks up
 * payload, ids, request url, adm and several price keys through MapUtils.getOrDefault with
 * defaults and casts each result. A value of the wrong type under a known key therefore makes
 * construction throw ClassCastException.
 */
package com.belrenor.ad;

import android.text.TextUtils;

import com.belrenor.common.MapUtils;

import java.util.LinkedHashMap;

/**
 * 下发的广告信息
 *
 */
public final class BidInfo {
    public static final int ZERO = 0;

    public final Object adxExtra;

    static {
        // Runs the constructor once with a null map when the class is first loaded.
        new BidInfo(null);
    }

    public BidInfo(LinkedHashMap bidInfo) {
        String payload = (String) MapUtils.getOrDefault(bidInfo, "payload", "");
        // checkKeys tries the alternative spellings of one key in order and returns at the first
        // non-empty string value; a null or empty map returns at once.
        checkKeys(bidInfo, "bid_id", "bidId");
        checkKeys(bidInfo, "req_url", "request_url", "requestUrl");
        checkKeys(bidInfo, "tp_bid_id", "tpBidId");
        String adm = (String) MapUtils.getOrDefault(bidInfo, "adm", "");

        // 按顺序取第一个存在的 key
        String[] adxExtraKeys = {"adx_extra", "adxExtra"};
        // A present key wins even if its value is null: {adx_extra=null, adxExtra="x"} leaves
        // extra null. A null or empty map also leaves it null.
        Object extra = null;
        if (bidInfo != null && !bidInfo.isEmpty()) {
            for (String key : adxExtraKeys) {
                if (bidInfo.containsKey(key)) {
                    extra = bidInfo.get(key);
                    break;
                }
            }
        }
        this.adxExtra = extra;

        // 仅做类型校验，结果不保存
        ((Double) MapUtils.getOrDefault(bidInfo, "price", 0d)).doubleValue();
        ((Double) MapUtils.getOrDefault(bidInfo, "cny_price", 0d)).doubleValue();
        ((Double) MapUtils.getOrDefault(bidInfo, "origin_price", 0d)).doubleValue();
        ((Double) MapUtils.getOrDefault(bidInfo, "s_pty", 0d)).doubleValue();
        ((Double) MapUtils.getOrDefault(bidInfo, "ecpm_api", 0d)).doubleValue();
        ((Double) MapUtils.getOrDefault(bidInfo, "cny_ecpm_api", 0d)).doubleValue();
    }

    public static void checkKeys(LinkedHashMap bidInfo, String... keys) {
        if (bidInfo == null || bidInfo.isEmpty())
            return;
        for (String key : keys) {
            String value = (String) MapUtils.getOrDefault(bidInfo, key, "");
            if (!TextUtils.isEmpty(value))
                return;
        }
    }
}
