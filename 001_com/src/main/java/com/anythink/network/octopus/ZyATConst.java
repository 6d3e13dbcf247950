/*
 * Builds a NetworkFail code and message pair for Octopus load and show errors. Load failures
 * default to code 2001000 and show failures to 5001000. int-coded overloads map 0 to an empty code
 * in buildFailFromCode, and every overload ends in buildFail. buildFail keeps whichever
 * third-party code and message are usable and substitutes the default for each one that is not.
 */
package com.anythink.network.octopus;

import android.text.TextUtils;

public class ZyATConst {


    /**
     * 焱速科技Octopus的NetworkFirmId为96
     */
    public static final int NETWORK_FIRM_ID = 96;

    private static NetworkFail buildFailFromCode(final int code, final String msg, final String defCode, final String defMessage) {
        // A zero int code is dropped. showFail(0, null, d) therefore returns (5001000, d).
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

    public static NetworkFail loadFail(final String thirdCode, final String msg, final String defMessage) {
        return buildFail(thirdCode, msg, "2001000", defMessage);
    }

    public static NetworkFail showFail(final String thirdCode, final String msg, final String defMessage) {
        return buildFail(thirdCode, msg, "5001000", defMessage);
    }

    private static NetworkFail buildFail(final String thirdCode, final String thirdMsg, final String defCode, final String defMessage) {
        String thirdCodeCopy = thirdCode != null ? thirdCode : "";
        // Codes that are "0" or parse to zero, such as "000", become empty. Numeric codes lose
        // leading zeros, so "042" becomes "42". Text that does not parse, such as " 12" with a
        // leading space, is kept unchanged.
        if (!"0".equals(thirdCodeCopy)) {
            try {
                if (!TextUtils.isEmpty(thirdCodeCopy)) {
                    final int code = Integer.parseInt(thirdCodeCopy);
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
        // The first usable pair wins: third-party code and message, then code with defMessage,
        // then defCode with message, then both defaults. For example, code "12" with message ""
        // gives ("12", defMessage).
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
     * Immutable result pair; instances come only from code in this package, since the constructor
     * is package-private.
     */
    public static final class NetworkFail {
        public final String code;
        public final String message;

        NetworkFail(final String thirdCode, final String thirdMsg) {
            this.code = thirdCode;
            this.message = thirdMsg;
        }
    }

}
