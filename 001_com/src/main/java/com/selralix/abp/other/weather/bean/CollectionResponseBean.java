package com.selralix.abp.other.weather.bean;

/**
 * The server's answer for an added favourite: its collection id, enable flag and creation time.
 */
public class CollectionResponseBean {
    private Long collectionId;
    private Integer enable;
    private Long createtime;

    public Long getCollectionId() {
        return collectionId;
    }

    public Integer getEnable() {
        return enable;
    }

    public Long getCreatetime() {
        return createtime;
    }
}
