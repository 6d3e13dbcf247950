// Stand-in for the FL SaaS ad SDK (com.fl.saas): plain, it serves no ad.
package com.fl.saas.common.util;

public class CommConstant {
    public static String getClassTag(String prefix, Class<?> type) {
        return prefix + "-" + type.getSimpleName();
    }
}
