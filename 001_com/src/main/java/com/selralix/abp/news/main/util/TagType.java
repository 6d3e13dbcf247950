/*
 * Integer codes that mark a text tag as an @ mention, a # topic, or an @ with link parameters.
 */
package com.selralix.abp.news.main.util;

public interface TagType {
    /**
     * 类型 : @
     */
    int TAG_AT = 0x0000;

    /**
     * 类型 : #
     */
    int TAG_SHARP = 0x0001;

    /**
     * 类型 : @设置跳转链接参数
     */
    int TAG_LINK_PARAM = 0x0002;

}
