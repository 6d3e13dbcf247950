package com.selralix.util.bitmap;

/**
 * The picture fitting of com.selralix.util.FitImgSize, under the name this caller imports.
 */
public class FitImgSize extends com.selralix.util.FitImgSize {
}
