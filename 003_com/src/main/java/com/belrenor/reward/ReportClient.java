/*
 * Builds the common app-info JSON, sends a JSON POST and returns the parsed reply, and records a
 * report outcome as a tracking event. ReportTask uses all three in turn: app info before signing,
 * the POST to send, and sendReport when the result is not a success.
 */
package com.belrenor.reward;

import com.belrenor.ad.AdInfo;
import com.belrenor.event.TrackEvent;
import com.belrenor.info.CommonInfo;
import com.belrenor.params.ExtraParams;
import com.belrenor.sdk.core.SDKContext;
import com.belrenor.tracker.EventReporter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportClient {
    /**
     * Extra parameters are copied in after app_id, so an extra key with the same name overwrites
     * app_id or any common-info value.
     */
    public static String buildAppInfo() throws JSONException {
        JSONObject appInfo = new CommonInfo().toJson();
        JSONObject extraParams = ExtraParams.build(0, null);
        appInfo.put("app_id", SDKContext.getInstance().getAppId());
        Iterator<String> keys = extraParams.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            appInfo.put(key, extraParams.opt(key));
        }
        return appInfo.toString();
    }

    public static HttpResult postJson(String url, String body) throws IOException {
        HttpURLConnection httpURLConnection = null;
        try {
            // Connect and read time out after 10 seconds each. An IOException here, or during the
            // write, reaches the caller instead of becoming an HttpResult.
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                outputStream.write(body.getBytes("UTF-8"));
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            // getResponseCode completes the exchange. The body (the error stream for non-2xx) is
            // then parsed, so a 2xx reply without code and message still gives server code -1.
            int responseCode = httpURLConnection.getResponseCode();
            return HttpResponseReader.parseErrorBody(responseCode, HttpResponseReader.readBody(responseCode,
                    httpURLConnection));
        } finally {
            // disconnect runs in finally, so the connection is released even when the write or the
            // read throws.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Records the outcome as event 3000025, with the playback type as the task type and the code
     * and message as the result. Nothing is sent when the ad is null, and null strings become
     * empty.
     */
    public static void sendReport(PlaybackReport playbackReport, int code, String message, String payload) {
        AdInfo ad = playbackReport.ad;
        String userId = playbackReport.userId;
        String adUnitId = playbackReport.adUnitId;
        int quantity = playbackReport.quantity;
        String bidId = playbackReport.bidId;
        int type = playbackReport.type;
        if (ad == null) {
            return;
        }
        TrackEvent event = new TrackEvent(
                String.valueOf(ad.networkId),
                String.valueOf(ad.adFormat));
        event.eventId = "3000025";
        event.setAdInfo(ad);
        event.networkId = String.valueOf(ad.networkId);
        event.userId = userId == null ? "" : userId;
        event.adUnitId = adUnitId == null ? "" : adUnitId;
        event.quantity = String.valueOf(quantity);
        event.bidId = bidId == null ? "" : bidId;
        event.taskType = String.valueOf(type);
        event.resultCode = String.valueOf(code);
        event.resultMessage = message == null ? "" : message;
        event.payload = payload == null ? "" : payload;
        EventReporter.report(event);
    }
}
