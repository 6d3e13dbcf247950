package com.selralix.abp.my.account.model;

/**
 * Constant names match the field names in ConfigModel.ShowThirdAd.
 */
public enum AdShowEnum {
    startPage,//開屏
    storiesList,//故事列表廣告
    imageStories//文章内的捕魚故事
}
