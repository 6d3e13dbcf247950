/*
 * Defines integer result codes, with OK as zero, plus a tag string.
 */
package com.selralix.network;

public class ErrCode {

    static String tag = "ErrCode";

    public static final int OK = 0;
    public static final int UNAUTHORIZED = 401000;
    public static final int USER_NOT_LOGIN = 403105;

}
