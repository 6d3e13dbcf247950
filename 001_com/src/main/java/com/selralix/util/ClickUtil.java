/*
 * Throttles repeated clicks with one static last-time and last-id pair shared by all callers.
 * isFastDoubleClick returns true to accept a click and false to drop it, and the overloads supply
 * id -1 or the default 500 ms gap.
 */
package com.selralix.util;

import android.util.Log;

public class ClickUtil {
    // 两次点击按钮之间的点击间隔不能少于500毫秒
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    public static boolean isFastClick() {
        return isFastDoubleClick(-1, MIN_CLICK_DELAY_TIME);
    }


    public static boolean isFastClick(long time) {
        return isFastDoubleClick(-1, time);
    }

    public static boolean isFastClick(int buttonId) {
        return isFastDoubleClick(buttonId, MIN_CLICK_DELAY_TIME);

    }

    /**
     *  判断两次点击的间隔，如果小于time，则认为是多次无效点击
     */
    public static boolean isFastDoubleClick(int buttonId, long time) {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long intervalClickTime = currentClickTime - lastClickTime;
        // A click is dropped only for the same id within time ms of the last one; with 500, clicks
        // at 1000 and 1300 give true, then false.
        if (lastButtonId == buttonId && lastClickTime > 0
                && (intervalClickTime < time)) {
            // A dropped click still resets the clock, so tapping every 300 ms keeps being refused.
            lastClickTime = currentClickTime;
            Log.d("isFastDoubleClick","短时间内view被多次点击");
            flag = false;
        }else {
            lastClickTime = currentClickTime;
            lastButtonId = buttonId;
        }
        return flag;
    }
}
