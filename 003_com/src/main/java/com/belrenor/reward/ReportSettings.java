/*
 * Serializable settings for one report. The endpoint and the encrypted config default to empty
 * strings, while user id and extra data stay nullable. restricted makes payload building fail.
 */
package com.belrenor.reward;

import java.io.Serializable;

public final class ReportSettings implements Serializable {
    public final int level;
    public final String endpointUrl;
    public final String configJson;
    public final String userId;
    public final String extraData;
    public final boolean restricted;

    public ReportSettings(int level, String endpointUrl, String configJson, String userId, String extraData,
                          boolean restricted) {
        this.level = level;
        this.endpointUrl = endpointUrl == null ? "" : endpointUrl;
        this.configJson = configJson == null ? "" : configJson;
        this.userId = userId;
        this.extraData = extraData;
        this.restricted = restricted;
    }
}
