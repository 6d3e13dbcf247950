package com.selralix.util;

/**
 * The MD5 digest of com.selralix.library.algorithm.MD5, under the name this package uses.
 */
public class MD5 extends com.selralix.library.algorithm.MD5 {
}
