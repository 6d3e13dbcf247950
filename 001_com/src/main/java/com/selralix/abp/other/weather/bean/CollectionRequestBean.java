package com.selralix.abp.other.weather.bean;

/**
 * One favourite as sent to the server's postCollection: what it is (type, e.g. "spot"), its shown
 * name, its position and related id (geohash), the local id of the spot, and for a change the
 * collection id and enable (0 removes it).
 */
public class CollectionRequestBean {
    private Long collectionId;
    private Integer enable;
    private String type;
    private String showName;
    private String poslocation;
    private String relationId;
    private Long localId;

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setPoslocation(String poslocation) {
        this.poslocation = poslocation;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }
}
