/*
 * Shared numeric constants for image processing: a rounded pi, the 0–255 color range, red, green
 * and blue channel codes, circle degree counts and flip direction codes.
 */
package com.selralix.abp.other.camera.util;

/**
 * 属性常量类
 */
public class ImageProcessingConstants {

    /**
     * Pi rounded to five decimals, so results computed with it differ slightly from Math.PI.
     */
    public static final double PI = 3.14159;

    /**
     * 颜色的范围
     */
    public static final double RANGE = 256.0;

    /**
     * 颜色最大值
     */
    public static final int COLOR_MAX = 255;

    /**
     * 颜色的最小值
     */
    public static final int COLOR_MIN = 0;

    /**
     * 红色
     */
    public static final int RED = 1;

    /**
     * 绿色
     */
    public static final int GREEN = 2;

    /**
     * 蓝色
     */
    public static final int BLUE = 3;

    /**
     * 半圆度数
     */
    public static final double HALF_CIRCLE_DEGREE = 180.0;

    /**
     * 整圆度数
     */
    public static final double FULL_CIRCLE_DEGREE = 360.0;

    /**
     * 垂直翻转
     */
    public final static int FLIP_VERTICAL = 1;

    /**
     * 水平翻转
     */
    public final static int FLIP_HORIZONTAL = 2;
}
