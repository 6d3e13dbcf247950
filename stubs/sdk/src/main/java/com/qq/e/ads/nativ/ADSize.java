// Stand-in for the Tencent GDT/YLH ad SDK (com.qq.e): plain, it serves no ad.
package com.qq.e.ads.nativ;

public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
