/*
 * Enumeration of map-related categories; the code defines only the constant names and their order.
 */
package com.selralix.abp.message.chat.util;

public enum MapTypes {
    shop1,
    shop2,
    shop3,
    shop_all,
    harbour,
    place,
    spot,
    collection,//收藏
    history,//历史记录
    shop,
    shop4,
    shop5,
    shop6,
    shop7,
    PersonalCollection,
    menu,
    searchText,
}
