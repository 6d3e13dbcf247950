/*
 * Callback reporting bytes read so far, total length and a done flag.
 */
package com.selralix.network.okhttpprogress;

public interface ProgressResponseListener {

    /**
     *  当前加载进度
     */
    void onResponseProgress(long byteRead, long contentLength, boolean done);
}
