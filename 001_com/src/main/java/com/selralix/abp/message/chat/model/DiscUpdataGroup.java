package com.selralix.abp.message.chat.model;

/**
 * Group notice: a discussion group was upgraded; n is the name shown.
 */
public class DiscUpdataGroup {
    String n;

    public String getN() {
        return n;
    }
}
