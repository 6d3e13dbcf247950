/*
 * Callback reporting bytes written so far, total length and a done flag.
 */
package com.selralix.network.okhttpprogress;

public interface ProgressRequestListener {

    /**
     *  当前写入心尖的进度，byte为单位
     */
    void onRequestProgress(long byteWrite, long contentLength, boolean done);
}
