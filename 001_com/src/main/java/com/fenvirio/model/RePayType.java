/*
 * Lists the two payment kinds this code can name, Alipay and WeChat, in that declaration order.
 */
package com.fenvirio.model;

public enum RePayType {
    Alipay,
    WeChat
}
