package com.selralix.util;

/**
 * The camera bitmap helpers of com.selralix.util.bitmap.CameraBitmapUtils, under the name the
 * camera screens import.
 */
public class CameraBitmapUtils extends com.selralix.util.bitmap.CameraBitmapUtils {
}
