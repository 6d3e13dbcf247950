/*
 * Builds normalized load and show failures for the Lingye adapters. Every overload ends in
 * createNetworkFail, which cleans the code. Any part left empty falls back to a default: "2001000"
 * as the code for loads, "5001000" for shows, and the caller's default message for the text.
 */
package com.anythink.network.lingye;

import android.text.TextUtils;

public class LyATConst {

    public static final int NETWORK_FIRM_ID = 101;

    private static NetworkFail buildFailWithCode(int code, String msg, String loadPrefix, String defaultMsg) {
        // An int code of 0 means no code, so the default code applies.
        final String fixCode = code != 0 ? String.valueOf(code) : "";
        return createNetworkFail(fixCode, msg, loadPrefix, defaultMsg);
    }

    public static NetworkFail loadFail(int code, String msg, String defaultMsg) {
        return buildFailWithCode(code, msg, "2001000", defaultMsg);
    }

    public static NetworkFail showFail(int code, String msg, String defaultMsg) {
        return buildFailWithCode(code, msg, "5001000", defaultMsg);
    }

    public static NetworkFail loadFail(String msg, String defaultMsg) {
        return loadFail(0, msg, defaultMsg);
    }

    public static NetworkFail showFail(String msg, String defaultMsg) {
        return showFail(0, msg, defaultMsg);
    }

    public static NetworkFail loadFail(String code, String msg, String defaultMsg) {
        return createNetworkFail(code, msg, "2001000", defaultMsg);
    }

    public static NetworkFail showFail(String code, String msg, String defaultMsg) {
        return createNetworkFail(code, msg, "5001000", defaultMsg);
    }

    /**
     * Null becomes empty, and "0" or any numeric code equal to zero also becomes empty. Other
     * numbers are normalized, e.g. "007" becomes "7", and non-numeric text is kept as it is. Each
     * empty part then takes its default: loadFail("0", null, "onError") yields code "2001000" with
     * message "onError", and loadFail("E1", "", "onError") yields "E1" with "onError".
     */
    private static NetworkFail createNetworkFail(String code, String msg, String defaultCode, String defaultMsg) {
        code = nullValue(code);
        if (!"0".equals(code)) {
            try {
                if (!TextUtils.isEmpty(code)) {
                    int c = Integer.parseInt(code);
                    code = c != 0 ? String.valueOf(c) : "";
                }
            } catch (NumberFormatException ignored) {
            }
        } else {
            code = "";
        }

        msg = nullValue(msg);
        boolean codeEmpty = TextUtils.isEmpty(code);
        boolean msgEmpty = TextUtils.isEmpty(msg);
        if (!codeEmpty && !msgEmpty) {
            return new NetworkFail(code, msg);
        }
        if (!codeEmpty) {
            return new NetworkFail(code, defaultMsg);
        }
        if (!msgEmpty) {
            return new NetworkFail(defaultCode, msg);
        }
        return new NetworkFail(defaultCode, defaultMsg);
    }

    private static String nullValue(String msg) {
        return msg != null ? msg : "";
    }

    /**
     * Immutable pair of code and message. Its constructor is package-private, so instances are
     * created only within this package.
     */
    public static final class NetworkFail {

        public final String code;
        public final String message;

        NetworkFail(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }


}
