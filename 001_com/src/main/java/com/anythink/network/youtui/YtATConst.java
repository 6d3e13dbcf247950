package com.anythink.network.youtui;

import android.text.TextUtils;

import com.anythink.core.api.ATInitMediation;

import java.util.Map;

/**
 * Reading of the YouTui network's settings and prices.
 */
public class YtATConst {

    /**
     * video_muted from the server settings: 1 mutes, any other number plays with sound; without it
     * defaultValue decides the same way.
     */
    public static boolean resolveVideoMuted(Map<String, Object> serverExtra, int defaultValue) {
        return ATInitMediation.getIntFromMap(serverExtra, "video_muted", defaultValue) == 1;
    }

    /**
     * The SDK's eCPM text (RMB cents) as a whole number, rounded; 0 when empty or not a number.
     */
    public static long parseEcpm(String ecpm) {
        if (TextUtils.isEmpty(ecpm)) {
            return 0;
        }
        try {
            return Math.round(Double.parseDouble(ecpm.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
