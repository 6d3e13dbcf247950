/*
 * Names the three camera screen kinds and checks a raw string against them.
 */
package com.selralix.abp.other.camera.util;

public enum CameraType {

    pictures,//图片完成页面
    matchFish,//认鱼
    measureFish; //量鱼


    /**
     * Exact, case-sensitive name match: "pictures" gives true, while "Pictures" or null gives
     * false.
     */
    public static boolean contains(String type) {

        CameraType[] types = CameraType.values();
        for (CameraType activity : types) {
            if (activity.name().equals(type)) {
                return true;
            }
        }
        return false;
    }

}
