/*
 * Builds a data-report request. A list of JSON strings goes into the base parameters under "data",
 * the extras are tagged with the given tcp_tk_da_type, and the signed body from BaseRequest is
 * gzip-compressed and sent to the configured report URL or a default.
 */
package com.belrenor.request;

import android.text.TextUtils;

import com.belrenor.ad.SdkConfig;
import com.belrenor.manager.SdkManager;
import com.belrenor.payload.PayloadBuilder;
import com.belrenor.sdk.core.SDKContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DataReportRequest extends BaseRequest {

    public final List entries;
    public final int tcpType;

    public DataReportRequest(int type, ArrayList data) {
        tcpType = type;
        entries = data;
    }

    @Override
    public final JSONObject buildBaseParams() {
        JSONObject base = super.buildBaseParams();
        try {
            base.put("app_id", SDKContext.getInstance().getAppId());
            JSONArray dataArray = new JSONArray();
            // A null or empty list gives an empty array, and empty strings are skipped. If an
            // entry is not valid JSON, the throw is caught below: "data" is never added and the
            // later entries are dropped, but app_id stays.
            if (entries != null && !entries.isEmpty()) {
                Iterator iterator = entries.iterator();
                while (iterator.hasNext()) {
                    String rawItem = (String) iterator.next();
                    if (!TextUtils.isEmpty(rawItem)) {
                        dataArray.put(new JSONObject(rawItem));
                    }
                }
            }
            base.put("data", dataArray);
        } catch (Throwable ignored) {
        }
        return base;
    }

    @Override
    public final JSONObject buildExtras() {
        JSONObject extras = PayloadBuilder.buildExtras(4, null);
        try {
            extras.put("tcp_tk_da_type", tcpType);
        } catch (Throwable ignored) {
        }
        return extras;
    }

    @Override
    public final byte[] getBodyBytes() {
        // An empty body, including the "" returned on error, gives null here rather than an empty
        // array.
        return gzipCompress(getBodyString());
    }

    @Override
    public final String getUrl() {
        String url = "";
        SdkConfig config = SdkManager.getInstance().getConfig();
        if (config != null) {
            url = config.dataReportUrl;
        }
        // This also covers a config that is present but has no report URL.
        if (TextUtils.isEmpty(url)) {
            url = "https://report.adserver.example/v1/open/da";
        }
        return url;
    }

    @Override
    public final int getHttpMethod() {
        return 1;
    }

    @Override
    public final int getType() {
        return 4;
    }
}
