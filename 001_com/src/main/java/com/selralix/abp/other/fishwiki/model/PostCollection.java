package com.selralix.abp.other.fishwiki.model;

import java.util.List;

/** The body that posts collection entries (fish, spots) to the server, also kept locally as JSON. */
public class PostCollection {
    private List<CollectionsBean> collections;

    public void setCollections(List<CollectionsBean> collections) {
        this.collections = collections;
    }

    /** A new entry: enabled (1), as a collect action makes it; enable 0 withdraws it. */
    public CollectionsBean getDataBean() {
        CollectionsBean bean = new CollectionsBean();
        bean.setEnable(1);
        return bean;
    }

    public static class CollectionsBean {
        private String collectionId;
        private int enable;
        private String type;
        private String subType;
        private String relationId;
        private String showName;
        private String remark;
        private String poslocation;
        private String userAddress;
        private String localId;

        public void setCollectionId(String collectionId) {
            this.collectionId = collectionId;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setPoslocation(String poslocation) {
            this.poslocation = poslocation;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        public void setLocalId(String localId) {
            this.localId = localId;
        }
    }
}
