/*
 * Runs one playback report from start to finish on whatever thread executes it. It checks the
 * report, builds and encrypts the payload, signs and posts it, and for any outcome other than HTTP
 * 200 sends a tracking event with a failure code and message. run never throws; every failure ends
 * as a code.
 */
package com.belrenor.reward;

import android.content.Context;
import android.text.TextUtils;

import com.belrenor.sdk.core.SDKContext;
import com.belrenor.util.MapUtils;

public final class ReportTask implements Runnable {
    public final PlaybackReport report;

    public ReportTask(PlaybackReport playbackReport) {
        this.report = playbackReport;
    }

    @Override
    public final void run() {
        PlaybackReport report = this.report;
        String jsonPayload = "";
        HttpResult httpResult = null;
        SdkConfig config;

        // Tracks the current step, so an unexpected failure is reported with that step's code
        int code = 1001;
        try {
            String appKey = SDKContext.getInstance().getAppKey();
            // Required: settings, ad, request id, placement id and app key present, and type 1 or
            // 2. Anything else is reported as 1001.
            if (report.settings != null && report.ad != null && !TextUtils.isEmpty(report.requestId)
                    && !TextUtils.isEmpty(report.placementId) && !TextUtils.isEmpty(appKey) &&
                    ((report.type == 2 || report.type == 1))) {

                code = 1010;
                // A start of 1000 with a callback of 900 fails, while a play duration of 0 is
                // accepted.
                if (report.startTime <= 0 || report.callbackTime < report.startTime || report.playDuration < 0) {
                    throw new ReportException(1010);
                }

                code = 1002;
                ReportCrypto.validateEndpoint(report.settings.endpointUrl);

                code = 1003;
                config = ReportCrypto.parseConfig(report.settings.configJson);
                code = 1004;
                jsonPayload = ReportCrypto.buildPayload(report, config);
                // The app info is built while the code is still 1004, so a failure there is
                // reported as a serialization error.
                String commonJson = ReportCrypto.decryptResponse(
                        ReportClient.buildAppInfo());
                code = 1005;
                String encryptedData = ReportCrypto.encryptRsa(jsonPayload, config.publicKey);
                code = 1006;
                String sign = ReportCrypto.signRequest(appKey, commonJson, encryptedData, config.ssFlag);
                code = 1011;
                String requestBody = ReportCrypto.buildRequestBody(commonJson, encryptedData, sign, config.ssFlag);

                code = 1009;
                Context context = SDKContext.getInstance().getContext();
                if (context == null || !MapUtils.isNetworkAvailable(context)) {
                    throw new ReportException(1009);
                }
                code = 1007;
                // An IOException from the POST is caught by the Throwable catch, which leaves the
                // code at 1007.
                HttpResult result = ReportClient.postJson(report.settings.endpointUrl, requestBody);
                // Only exactly 200 counts as success; 204, for example, is reported as 1008.
                if (result.httpCode == 200) {
                    code = 0;
                } else {
                    code = 1008;
                    httpResult = result;
                }
            } else {
                throw new ReportException(1001);
            }
        } catch (ReportException reportException) {
            code = reportException.code;
        } catch (Throwable ignored) {
        }

        // A successful run sends no event. jsonPayload stays empty if the run stopped before the
        // payload was built.
        if (code != 0) {
            int reportedCode = code;
            String msg;

            switch (reportedCode) {
                case 1001:
                    msg = "Missing or invalid request context";
                    break;
                case 1002:
                    msg = "Missing or invalid report endpoint";
                    break;
                case 1003:
                    msg = "Invalid encryption flag or public key config";
                    break;
                case 1004:
                    msg = "JSON serialization failed";
                    break;
                case 1005:
                    msg = "RSA encryption failed";
                    break;
                case 1006:
                    msg = "Request signing failed";
                    break;
                case 1007:
                    msg = "Network request failed";
                    break;
                case 1008:
                    msg = "Non-200 response from server";
                    break;
                case 1009:
                    msg = "Network unavailable";
                    break;
                case 1010:
                    msg = "Invalid playback or callback timing";
                    break;
                default:
                    msg = "Internal exception";
                    break;
            }
            // A server error code replaces 1008 along with its message. A body of
            // {"code":4001,"message":"x"} is reported as 4001 with message x.
            if (reportedCode == 1008 && httpResult != null && httpResult.serverCode != -1) {
                reportedCode = httpResult.serverCode;
                msg = httpResult.message;
            }
            try {
                // A failure while sending the event is swallowed, so it cannot escape run.
                ReportClient.sendReport(report, reportedCode, msg, jsonPayload);
            } catch (Throwable ignored) {
            }
        }
    }
}
