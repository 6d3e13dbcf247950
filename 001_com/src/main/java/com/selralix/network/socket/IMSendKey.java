/*
 * Holds the key name used for the user id field.
 */
package com.selralix.network.socket;

public class IMSendKey {

    public static final String USERID = "userId";//用户id
}
