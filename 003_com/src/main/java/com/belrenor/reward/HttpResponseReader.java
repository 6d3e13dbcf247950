/*
 * Reads at most 1024 bytes of an HTTP response body and turns a JSON error body into an
 * HttpResult. readBody picks the error stream or the normal stream from the status code, and
 * parseErrorBody takes that text. Neither method throws: failures become null or a fallback result
 * whose server code is -1.
 */
package com.belrenor.reward;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public abstract class HttpResponseReader {
    public static String readBody(int httpCode, HttpURLConnection httpURLConnection) {
        InputStream inputStream = null;
        try {
            // A status outside 200–299 reads getErrorStream, which can return null when there is
            // no error body; that null goes back to the caller.
            inputStream = (httpCode < 200 || httpCode >= 300) ? httpURLConnection.getErrorStream() : httpURLConnection.getInputStream();
            if (inputStream == null) {
                return null;
            }

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            // Only the first 1024 bytes of the body are kept
            while (true) {
                if (byteArrayOutputStream.size() < 1024) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    // Each write is clamped to the room left under 1024. With the 512-byte buffer,
                    // after 600 bytes a full read writes only 424, the size reaches 1024 and the
                    // next pass breaks without reading again.
                    byteArrayOutputStream.write(buffer, 0, Math.min(read, 1024 - byteArrayOutputStream.size()));
                } else {
                    break;
                }
            }

            return new String(byteArrayOutputStream.toByteArray(), "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static HttpResult parseErrorBody(int httpCode, String body) {
        JSONObject bodyObject;
        if (body == null) {
            return new HttpResult(null, httpCode, -1);
        } else {
            try {
                bodyObject = new JSONObject(body);
                // Both keys must be present and non-null; otherwise server code -1 marks that the
                // body gave no usable server error.
                if (bodyObject.isNull("code") || bodyObject.isNull("message")) {
                    return new HttpResult(null, httpCode, -1);
                }
                String message = bodyObject.optString("message", "");
                if (TextUtils.isEmpty(message)) {
                    return new HttpResult(null, httpCode, -1);
                }
                // getInt throws when code is not numeric, and the catch below turns that into the
                // -1 fallback.
                return new HttpResult(message, httpCode, bodyObject.getInt("code"));
            } catch (Exception e) {
                return new HttpResult(null, httpCode, -1);
            }
        }
    }
}
