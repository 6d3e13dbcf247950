// Stand-in for the Umeng analytics SDK's configuration holder (com.umeng.analytics): plain, nothing configured.
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void enableEncrypt(boolean enable) {}
}
