/*
 * Tests whether a string is null or holds only whitespace characters.
 */
package com.melderex.pomelo.utils;

public class StringUtils {

    public static boolean isEmpty(String name) {
        // The null test comes first, so trim is never called on null.
        return null == name || "".equals(name.trim());
    }

}
