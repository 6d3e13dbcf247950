/*
 * Builds a resized image URL from a path whose file name carries the original width and height.
 * getOriginalDimensions decodes that size, and getImageUrl fits it within 1000 pixels wide by 1800
 * high. getImgStrNew then appends the resize and webp processing parameters to the path.
 */
package com.selralix.util;

import android.text.TextUtils;

import com.selralix.library.algorithm.NumberConvert;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageSizeUtil {
    private final static int IMAGE_WIDTH_MAX = 1000;
    private final static int IMAGE_HEIGHT_MAX = 1800;

    public static String getImageUrl(String path) {
        String urlStr = "";
        int[] wh = getOriginalDimensions(path);// 原尺寸
        float rate = wh[0] * 1.0f / wh[1];
        int tempW = 0, tempH = 0;
        int w = 0, h = 0;
        // Example: an 800x2000 original takes the else branch, where h = 1800 and rate 0.4 give a
        // width of 720, so the URL asks for 720x1800. A 600x400 original on a 1080-wide screen
        // gets width 1000 and height 666.
        if (wh[1] < IMAGE_HEIGHT_MAX) {
            w = Math.min(Global.screenWidth, IMAGE_WIDTH_MAX);
            tempH = (int) (w / rate);
            if (tempH > IMAGE_HEIGHT_MAX) {
                tempH = IMAGE_HEIGHT_MAX;
                w = (int) (tempH * rate);
            }
        } else {
            h = IMAGE_HEIGHT_MAX;
            tempW = (int) (h * rate);
            if (tempW > IMAGE_WIDTH_MAX) {//width >
                w = IMAGE_WIDTH_MAX;
                tempH = (int) (w / rate);
            } else {
                w = tempW;
                tempH = h;
            }
        }
        urlStr = getImgStrNew(path, w, tempH);
        return urlStr;
    }

    private static String getImgStrNew(String path, int w, int h) {
        String urlStr = "";
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // A path that does not contain "http" is treated as relative and gets the fixed host
        // prefix.
        String imgPrefix = path.trim().contains("http") ? "" : "http://img.example/";
        String urlSuffix = path.contains("?") ? "&" : "?";
        String sizeStr = "";
        if (w > 0 && h > 0)
            sizeStr = "/resize,m_fill,w_" + w + ",h_" + h;
        else if (w > 0)
            sizeStr = "/resize,w_" + w;
        else if (h > 0)
            sizeStr = "/resize,h_" + h;
        urlStr = imgPrefix + path.trim() + urlSuffix + "x-oss-process=image" + sizeStr + "/format,webp";
        return urlStr;
    }

    /**
     * 解析出图片原尺寸
     */
    public static int[] getOriginalDimensions(String path) {
        int[] wh = new int[]{360, 480};
        // The greedy match takes the last "-code." in the path, where the code is at least two
        // base-62 characters.
        String pattern = ".+-([0-9A-Za-z]{2,})\\..+";
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(path);
        if (matcher.find()) {
            String wh62 = matcher.group(1);// 62进制
            String wh11 = NumberConvert._10_to_any(NumberConvert._any_to_10(wh62, 62), 11);// 11进制
            // In base 11 the digit "a" separates the decimal width digits from the height digits.
            // The value must contain it and split into exactly two parts, otherwise the 360x480
            // default is returned.
            if (StringUtils.isStringNull(wh11) || !wh11.contains("a")) {
                return wh;
            }
            String[] whStr = wh11.split("a");
            if (whStr == null || whStr.length != 2) {
                return wh;
            }
            try {
                if (!StringUtils.isStringNull(whStr[0])) {
                    wh[0] = Integer.parseInt(whStr[0]);// 宽
                }
                if (!StringUtils.isStringNull(whStr[1])) {
                    wh[1] = Integer.parseInt(whStr[1]);// 高
                }
            } catch (Exception e) {
            }
        }
        return wh;
    }

}
