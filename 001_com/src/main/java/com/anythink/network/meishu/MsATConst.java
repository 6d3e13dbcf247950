/*
 * Turns a third-party error code and message into a NetworkFail pair, filling any gap with a
 * default. The default code is 2001000 for load failures and 5001000 for show failures. Each
 * loadFail and showFail overload ends in buildFail. The int variants first pass through
 * buildFailFromCode, which treats 0 as no code. buildFail keeps the third-party code when it is
 * non-zero and the message when it is non-empty, and falls back for each missing part on its own.
 */
package com.anythink.network.meishu;

import android.text.TextUtils;

public class MsATConst {

    public static final int NETWORK_FIRM_ID = 93;

    /**
     * ad对象key
     */
    public static final String AD_OBJECT_KEY = "ad_object_Key";

    private static NetworkFail buildFailFromCode(
            final int code, final String msg, final String defCode, final String defMessage) {
        // An int code of 0 counts as no code. So loadFail(0, "timeout", d) yields code 2001000
        // with message "timeout".
        final String thirdCode = (code != 0) ? String.valueOf(code) : "";
        return buildFail(thirdCode, msg, defCode, defMessage);
    }

    public static NetworkFail loadFail(final int code, final String msg, final String defMessage) {
        return buildFailFromCode(code, msg, "2001000", defMessage);
    }

    public static NetworkFail showFail(final int code, final String msg, final String defMessage) {
        return buildFailFromCode(code, msg, "5001000", defMessage);
    }

    public static NetworkFail loadFail(final String msg, final String defMessage) {
        return loadFail(0, msg, defMessage);
    }

    public static NetworkFail showFail(final String msg, final String defMessage) {
        return showFail(0, msg, defMessage);
    }

    public static NetworkFail loadFail(final String code, final String msg, final String defMessage) {
        return buildFail(code, msg, "2001000", defMessage);
    }

    public static NetworkFail showFail(final String code, final String msg, final String defMessage) {
        return buildFail(code, msg, "5001000", defMessage);
    }

    private static NetworkFail buildFail(final String thirdCode, final String thirdMsg, final String defCode, final String defMessage) {
        String thirdCodeCopy = thirdCode != null ? thirdCode : "";
        // "0", and numeric strings that parse to zero such as "00", are blanked. Numeric codes are
        // normalised, so "007" becomes "7". A non-numeric code such as "E12" fails parsing and is
        // kept as given.
        if (!"0".equals(thirdCodeCopy)) {
            try {
                if (!TextUtils.isEmpty(thirdCodeCopy)) {
                    int code = Integer.parseInt(thirdCodeCopy);
                    thirdCodeCopy = (code != 0) ? String.valueOf(code) : "";
                }
            } catch (final NumberFormatException ignored) {
            }
        } else {
            thirdCodeCopy = "";
        }
        String thirdMsgCopy = (thirdMsg != null) ? thirdMsg : "";
        final boolean isThirdCodeEmpty = TextUtils.isEmpty(thirdCodeCopy);
        final boolean isThirdMsgEmpty = TextUtils.isEmpty(thirdMsgCopy);
        // Code and message fall back separately. Code "" with "no fill" gives (defCode, "no
        // fill"). Code "7" with a null message gives ("7", defMessage).
        if (!isThirdCodeEmpty && !isThirdMsgEmpty) {
            return new NetworkFail(thirdCodeCopy, thirdMsgCopy);
        }
        if (!isThirdCodeEmpty) {
            return new NetworkFail(thirdCodeCopy, defMessage);
        }
        if (!isThirdMsgEmpty) {
            return new NetworkFail(defCode, thirdMsgCopy);
        }
        return new NetworkFail(defCode, defMessage);
    }

    /**
     * Immutable code and message result. The constructor is package-private, so only code in this
     * package creates instances.
     */
    public static final class NetworkFail {
        public final String code;
        public final String message;

        NetworkFail(final String code, final String message) {
            this.code = code;
            this.message = message;
        }
    }

}
