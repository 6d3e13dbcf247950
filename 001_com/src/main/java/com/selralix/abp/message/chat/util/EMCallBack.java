package com.selralix.abp.message.chat.util;

/**
 * Status callback a message may carry while it is being sent.
 */
public interface EMCallBack {
}
