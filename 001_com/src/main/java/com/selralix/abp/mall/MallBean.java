package com.selralix.abp.mall;

/**
 * What the mall page sends when a product is tapped: the product of the Android shopping app to open.
 */
public class MallBean {
    private TaoBaoInfo android;

    public TaoBaoInfo getAndroid() {
        return android;
    }

    /**
     * The product in the shopping app.
     */
    public static class TaoBaoInfo {
    }
}
