/*
 * Base for SDK HTTP requests that send a signed JSON body. getBodyString encodes the output of
 * buildBaseParams and buildExtras into two parameters, signs them with the app key, and returns a
 * JSON object; getBodyBytes turns that into UTF-8 bytes. Subclasses supply the URL and HTTP method
 * and may override the type, data list, parameters, headers or body. tag and tracker are passed
 * into the base payload.
 */
package com.belrenor.request;

import android.content.Context;
import android.text.TextUtils;

import com.belrenor.device.CarrierInfo;
import com.belrenor.payload.PayloadBuilder;
import com.belrenor.sdk.core.SDKContext;
import com.belrenor.sdk.core.net.entity.HttpReqEntity;
import com.belrenor.timing.AdLoadTracker;
import com.belrenor.util.Encoder;
import com.belrenor.util.SignUtil;
import com.belrenor.util.UserAgentProvider;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public abstract class BaseRequest {

    public JSONObject buildExtras() {
        return PayloadBuilder.buildExtras(getType(), getDataList());
    }

    public JSONObject buildBaseParams() {
        // For TrackingRequest instances only, carrier data is refreshed first when either the mcc
        // or mnc value is missing, so the base payload can include it; errors during the refresh
        // are ignored.
        if (isTrackerRequest()) {
            Context context = SDKContext.getInstance().getContext();
            boolean missingMcc = UserAgentProvider.isMissing("mcc");
            if (missingMcc || UserAgentProvider.isMissing("mnc")) {
                try {
                    if (context == null) {
                        context = SDKContext.getInstance().getContext();
                    }
                    CarrierInfo.refresh(context);
                } catch (Throwable ignored) {
                }
            }
        }
        return PayloadBuilder.buildBase(getType(), tracker, tag);
    }

    public Map getHeaders() {
        Map headers = new HashMap();
        headers.put("Content-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");
        return headers;
    }

    public byte[] getBodyBytes() {
        String body = getBodyString();
        // An empty body, which includes the "" that getBodyString returns on any error, becomes a
        // zero-length array.
        if (TextUtils.isEmpty(body)) {
            return new byte[0];
        }
        try {
            return body.getBytes("utf-8");
        } catch (Throwable ignored) {
            // If UTF-8 encoding throws, the platform default charset is used instead.
            return body.getBytes();
        }
    }

    public String getBodyString() {
        try {
            HashMap params = new HashMap();
            String p1 = Encoder.encode(buildBaseParams().toString());
            String p2 = Encoder.encode(buildExtras().toString());
            params.put("api_ver", "1.0");
            params.put("p", p1);
            params.put("p2", p2);

            ArrayList keys = new ArrayList(params.size());
            keys.addAll(params.keySet());
            // Sorting gives a fixed order for the signature input: api_ver, p, p2.
            Collections.sort(keys);

            StringBuilder query = new StringBuilder();
            for (Object item : keys) {
                String key = (String) item;
                if (query.length() > 0) {
                    query.append("&");
                }
                query.append(key).append("=").append(params.get(key));
            }
            // The signature covers the key followed by the sorted query string.
            String signatureInput = getSdkKey() + query.toString();
            // With app key K the signed input is "Kapi_ver=1.0&p=<p1>&p2=<p2>". The sign entry is
            // added only after that string is built, so it is not part of its own input.
            params.put("sign", SignUtil.sign(signatureInput));

            // The JSON holds four string fields: api_ver, p, p2 and sign. They follow HashMap
            // order, so their order in the output is not fixed.
            Set keySet = params.keySet();
            JSONObject json = new JSONObject();
            try {
                for (Object item : keySet) {
                    String key = (String) item;
                    json.put(key, String.valueOf(params.get(key)));
                }
                return json.toString();
            } catch (Exception e) {
            } catch (OutOfMemoryError err) {
                System.gc();
                return "";
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public List getDataList() {
        return null;
    }

    public int getType() {
        return 0;
    }

    public abstract String getUrl();

    public abstract int getHttpMethod();

    public HttpReqEntity createEntity() {
        return null;
    }

    public String getSdkKey() {
        return SDKContext.getInstance().getAppKey();
    }

    public boolean isTrackerRequest() {
        return this instanceof TrackingRequest;
    }

    /**
     * Returns null for null or empty text, and otherwise the GZIP of its UTF-8 bytes. If writing
     * or closing throws, the bytes written up to that point are returned.
     */
    public static byte[] gzipCompress(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream);
            gzipStream.write(text.getBytes("utf-8"));
            gzipStream.close();
        } catch (Throwable ignored) {
            return outputStream.toByteArray();
        }

        return outputStream.toByteArray();
    }

    public String tag = "";
    public AdLoadTracker tracker;
}
