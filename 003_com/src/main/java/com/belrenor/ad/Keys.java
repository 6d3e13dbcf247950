/*
 * Exposes SdkConfig.PREFIX as a constant on an abstract holder for common fields.
 */
package com.belrenor.ad;

import com.belrenor.common.SdkConfig;

/**
 * 常见字段
 *
 */
public abstract class Keys {
    public static final String PREFIX = SdkConfig.PREFIX;
}
