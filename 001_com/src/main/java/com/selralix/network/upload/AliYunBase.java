/*
 * Base class keeping an OSS client for subclasses via a setter.
 */
package com.selralix.network.upload;

import com.alibaba.sdk.android.oss.OSS;

public class AliYunBase {

    protected OSS oss;


    /**
     * 设置OSS客户端
     */
    public void setOss(OSS oss) {
        this.oss = oss;
    }
}
