/*
 * Builds a request URL by filling {key} placeholders in a template from a map, and sends no body
 * with method code 2. Headers depend on the ad slot: with no slot they are null, otherwise they
 * are a map that carries a User-Agent only when the slot settings allow it for this ad format.
 * isTrackingAllowed lets callers skip the request for formats 8 and 9 based on their settings.
 */
package com.belrenor.request;

import android.text.TextUtils;

import com.belrenor.ad.AdSlot;
import com.belrenor.ad.AdSlotSettings;
import com.belrenor.device.UserAgentProvider;
import com.belrenor.display.AdTypeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PlaceholderUrlRequest extends BaseRequest {
    public final AdSlot ad;
    public final int adFormat;
    /**
     * Not final: getUrl writes the substituted text back here, so later calls start from the first
     * call's result. Once all placeholders are gone, repeated calls return the same string.
     */
    public String template;
    public final Map placeholders;

    public PlaceholderUrlRequest(int adFormat, String template, AdSlot ad, HashMap placeholders) {
        this.adFormat = adFormat;
        this.template = template;
        this.ad = ad;
        this.placeholders = placeholders;
    }

    @Override // com.belrenor.request.BaseRequest
    public final int getHttpMethod() {
        return 2;
    }

    @Override // com.belrenor.request.BaseRequest
    public final byte[] getBodyBytes() {
        return new byte[0];
    }

    @Override // com.belrenor.request.BaseRequest
    public final Map getHeaders() {
        AdSlot adSlot = this.ad;
        if (adSlot != null) {
            HashMap hashMap = new HashMap();
            AdSlotSettings settings = adSlot.settings;
            if (settings != null && AdTypeUtils.shouldSendUserAgent(settings, this.adFormat)) {
                String userAgent = UserAgentProvider.getUserAgent();
                if (!TextUtils.isEmpty(userAgent)) {
                    hashMap.put("User-Agent", userAgent);
                }
            }
            return hashMap;
        }
        // Returns null, not an empty map, when no slot is attached. A slot whose User-Agent is
        // disallowed or empty yields an empty map.
        return null;
    }

    // Formats 8 and 9 are disallowed when their tracking mode in the slot settings is 2
    public final boolean isTrackingAllowed() {
        // For example, format 9 with format9TrackingMode 2 gives false, and format 9 with mode 1
        // gives true. Any format other than 8 or 9 gives true whatever the modes. A missing slot,
        // missing settings or any exception also count as allowed.
        boolean allowed = true;
        try {
            if (this.ad == null) {
                return true;
            }
            AdSlotSettings settings = this.ad.settings;
            if (settings == null) {
                return true;
            }
            int format = this.adFormat;
            if (format != 8) {
                if (format == 9 && settings.format9TrackingMode == 2) {
                    allowed = false;
                }
            } else if (settings.format8TrackingMode == 2) {
                allowed = false;
            }
            return allowed;
        } catch (Throwable ignored) {
            return true;
        }
    }

    @Override // com.belrenor.request.BaseRequest
    public final String getUrl() {
        Map placeholders = this.placeholders;
        // A null map or an empty template skips substitution and returns the template unchanged,
        // which may be null. For example, template a?id={id} with {id=42} becomes a?id=42. The
        // order of replacements follows the map's iteration order, which matters only if a value
        // itself contains another {key}.
        if (placeholders != null && !TextUtils.isEmpty(this.template)) {
            try {
                // Replaces every {key} in the template with its value
                for (Map.Entry entry : (Set<Map.Entry>) placeholders.entrySet()) {
                    String key = (String) entry.getKey();
                    // The key and the value are both matched and inserted literally. An exception
                    // stops the remaining replacements but keeps those already done.
                    this.template = this.template.replace("{" + key + "}", (String) entry.getValue());
                }
            } catch (Throwable ignored) {
            }
        }
        return this.template;
    }
}
