/*
 * Supplies each step of the report pipeline that ReportTask runs in order: endpoint check, config
 * decryption, payload building, transforming the common info, RSA encryption of the payload,
 * signing, and assembly of the final body. Each step throws ReportException with its own code, so
 * the caller can tell which stage failed. The only shared state is the cached decoded key used by
 * parseConfig.
 */
package com.belrenor.reward;

import android.text.TextUtils;
import android.util.Base64;

import com.belrenor.util.CipherUtils;
import com.belrenor.util.HashUtils;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONObject;

public abstract class ReportCrypto {
    /**
     * Holds the decoded key across calls; volatile makes a write by one thread visible to others.
     */
    public static volatile String cachedPublicKey;
    public static final Charset utf8Charset = Charset.forName("UTF-8");

    public static void validateEndpoint(String endpoint) throws ReportException {
        if (TextUtils.isEmpty(endpoint)) {
            throw new ReportException(1002);
        }

        try {
            URL url = new URL(endpoint);
            String protocol = url.getProtocol();
            if (TextUtils.isEmpty(url.getHost()) || !("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol))) {
                throw new ReportException(1002);
            }

        } catch (ReportException reportException) {
            // The ReportException is rethrown as is, so the broader catch below does not wrap it.
            throw reportException;
        } catch (Throwable t) {
            throw new ReportException(1002);
        }
    }

    public static SdkConfig parseConfig(String configJson) throws ReportException {
        if (TextUtils.isEmpty(configJson)) {
            throw new ReportException(1003);
        }

        try {
            String key = cachedPublicKey;
            if (key == null) {
                String decodedKey = CipherUtils.decodeKey(
                        "NVBWdTNKamxlUWJIOUF2aHRzZ1dJQ1VpRjJhZE04RHlaT05rLzRSNzBmbit6R1lMWHBtMUVLU1RveDZxd3JjQg==");
                key = decodedKey;
                cachedPublicKey = decodedKey;
            }

            String decrypted = CipherUtils.decrypt(configJson, key);
            JSONObject configObject = new JSONObject(decrypted);
            // Integer.MIN_VALUE serves as the missing marker. A missing or non-numeric "a", and a
            // real value equal to MIN_VALUE, all fail with 1003.
            int ssFlag = configObject.has("a") ? configObject.optInt("a", Integer.MIN_VALUE) : Integer.MIN_VALUE;
            String publicKey = configObject.optString("b", "");
            JSONObject apiConfig = configObject.optJSONObject("api_c");
            // All three fields are required; an empty "b" or a missing "api_c" object fails with
            // 1003.
            if (ssFlag != Integer.MIN_VALUE && !TextUtils.isEmpty(publicKey) && apiConfig != null) {
                return new SdkConfig(ssFlag, publicKey, apiConfig);
            } else {
                throw new ReportException(1003);
            }

        } catch (ReportException reportException) {
            throw reportException;
        } catch (Throwable t) {
            throw new ReportException(1003);
        }
    }

    public static String decryptResponse(String source) throws ReportException {
        if (!android.text.TextUtils.isEmpty(source)) {

            // Passes the source through CipherUtils.encrypt. Empty input or an empty result both
            // fail with 1004, so the caller never gets an empty string.
            String decrypted = CipherUtils.encrypt(source);
            if (!TextUtils.isEmpty(decrypted)) {
                return decrypted;
            }
            throw new ReportException(1004);
        }
        throw new ReportException(1004);
    }

    public static String buildPayload(PlaybackReport playbackReport, SdkConfig sdkConfig)
            throws ReportException {
        // Restricted settings fail before any JSON is built, with the same 1004 code used for
        // serialization errors.
        if (playbackReport.settings.restricted) {
            throw new ReportException(1004);
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pl_id", playbackReport.placementId);
            jsonObject.put("req_id", playbackReport.requestId);
            // api_c is rebuilt from its string form, so the payload does not share the JSONObject
            // held by SdkConfig.
            jsonObject.put("api_c", new JSONObject(sdkConfig.apiConfig.toString()));
            jsonObject.put("rv_start_ts", playbackReport.startTime);
            jsonObject.put("r_callback_ts", playbackReport.callbackTime);
            jsonObject.put("rv_play_dur", playbackReport.playDuration);
            jsonObject.put("tp_bid_id", playbackReport.bidId);

            // user_id and extra_data are added only when extraData is non-null. A null userId then
            // leaves user_id out, since org.json removes a key put with null.
            if (playbackReport.settings.extraData != null) {
                jsonObject.put("user_id", playbackReport.settings.userId);
                jsonObject.put("extra_data", playbackReport.settings.extraData);
            }
            jsonObject.put("task_type", playbackReport.type);
            return jsonObject.toString();
        } catch (Throwable e) {
            throw new ReportException(1004);
        }
    }

    public static String signRequest(String appKey, String common, String data, int ssFlag)
            throws ReportException {
        // The app key is prepended directly to the query-style string before hashing. The common,
        // data and ss_a values must match the ones buildRequestBody places in the body.
        String sign = HashUtils.digest(appKey + "api_ver=1.0&common=" + common + "&data=" + data + "&ss_a=" + ssFlag);
        if (!TextUtils.isEmpty(sign)) {
            return sign;
        }
        throw new ReportException(1006);
    }

    public static String encryptRsa(String plainText, String publicKey) throws ReportException {
        try {
            byte[] decode = Base64.decode(publicKey, 0);
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
                    decode));
            // PKCS#1 padding takes 11 bytes of each block, so the input is encrypted in chunks
            int blockSize = (key.getModulus().bitLength() / 8) - 11;
            Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, key);
            byte[] bytes = plainText.getBytes(utf8Charset);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int offset = 0;
            while (offset < bytes.length) {
                byteArrayOutputStream.write(instance.doFinal(bytes, offset, Math.min(blockSize, bytes.length - offset)));
                offset += blockSize;
            }
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks.
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
        } catch (Throwable t) {
            throw new ReportException(1005);
        }
    }

    public static String buildRequestBody(String common, String data, String sign, int ssFlag)
            throws ReportException {
        try {
            JSONObject body = new JSONObject();
            body.put("api_ver", "1.0");
            body.put("common", common);
            body.put("data", data);
            body.put("sign", sign);
            body.put("ss_a", ssFlag);
            return body.toString();
        } catch (Throwable t) {
            throw new ReportException(1011);
        }
    }
}
