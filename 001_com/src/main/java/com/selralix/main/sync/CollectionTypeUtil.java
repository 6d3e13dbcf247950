/*
 * Holds MapCollectionType, an enum of category keys; its ordinal() values and values() order
 * follow the order in which the constants are declared.
 */
package com.selralix.main.sync;

public class CollectionTypeUtil {
    public enum MapCollectionType {
        position,   //位置
        fish,       //鱼
        shop,
        harbour,
        place,      //位置详情
        spot,       //spot位置详情
        shop1,
        shop2,
        shop3,
        shop4,
        shop5,
        shop6,
        shop7,
        PersonalCollection,
        history,    //最近搜素
        menu,       //菜单栏更多
        searchText, //搜索词条
        stories,
    }
}
