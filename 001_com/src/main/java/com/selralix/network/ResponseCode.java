/*
 * Holds OK, the result code 0 that marks success.
 */
package com.selralix.network;

public class ResponseCode {
    public static final int OK = 0;

}
