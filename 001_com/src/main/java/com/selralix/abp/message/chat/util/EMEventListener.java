/*
 * Callback contract: an implementer receives an EMNotifierEvent through its single onEvent method.
 */
package com.selralix.abp.message.chat.util;

public interface EMEventListener {
    public abstract void onEvent(EMNotifierEvent event);
}
