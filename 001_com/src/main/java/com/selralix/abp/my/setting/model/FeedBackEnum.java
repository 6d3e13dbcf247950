/*
 * Wraps a nested enum Type with two constants, USER_SEND and SERVICE_SEND.
 */
package com.selralix.abp.my.setting.model;

public class FeedBackEnum {
    public static enum Type {
        USER_SEND, SERVICE_SEND;
    }
}
