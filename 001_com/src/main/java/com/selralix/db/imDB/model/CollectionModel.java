/*
 * Serializable response shape for saved collection entries: an int code plus a list of DataBean
 * records. Each DataBean describes one entry with its owner, type, location, coordinates, remark,
 * status, timestamps, relation, display name, sub-type, address and a local id. Both classes only
 * store values; nothing here validates, converts or looks anything up.
 */
package com.selralix.db.imDB.model;

import java.io.Serializable;
import java.util.List;

public class CollectionModel implements Serializable{

    private int code;
    /**
     * Null until setData is called. getData returns the same list instance that was set, so
     * changes made through it show up in this object.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Builds a fresh, empty DataBean on every call, neither taken from nor added to data; the
     * caller fills it and adds it to the list itself.
     */
    public DataBean getDataBean(){return new DataBean();}
    /**
     * Static nested class, so instances can also be created without a CollectionModel, as new
     * CollectionModel.DataBean().
     */
    public static class DataBean implements Serializable{

        /**
         * userno :  用户帐号
         * type :  收藏类型
         * poslocation :  收藏详情
         * hasc :  平面坐标
         * remark :  备注名
         * enable :  是否正常
         * createtime :  创建时间
         * collectionId :  自增主键ID
         * relationId :  弱上下游关联ID
         * showName :  展示名称
         * subType :  小类型
         * updateTime :  更新时间
         * userAddress :  用户地址
         */
        private long userno;
        /**
         * The text fields accept null and are stored without trimming or checks.
         */
        private String type;
        private String poslocation;
        private String hasc;
        private String remark;
        private int enable;
        private long createtime;
        private long collectionId;
        private String relationId;
        private String showName;
        private String subType;
        private long updateTime;
        private String userAddress;
        /**
         * Not in the field list above and not a constructor parameter, so it is null until
         * setLocalId is called.
         */
        private String localId;
        /**
         * Leaves every field at its default: 0 for the longs and enable, null for the strings.
         */
        public  DataBean (){}
        /**
         * Sets the thirteen fields named in the comment above, in that order; localId is the only
         * field it leaves out.
         */
        public DataBean(long userno, String type, String poslocation, String hasc, String remark, int enable, long createtime, long collectionId, String relationId, String showName, String subType, long updateTime, String userAddress) {
            this.userno = userno;
            this.type = type;
            this.poslocation = poslocation;
            this.hasc = hasc;
            this.remark = remark;
            this.enable = enable;
            this.createtime = createtime;
            this.collectionId = collectionId;
            this.relationId = relationId;
            this.showName = showName;
            this.subType = subType;
            this.updateTime = updateTime;
            this.userAddress = userAddress;
        }



        public String getLocalId() {
            return localId;
        }

        public void setLocalId(String localId) {
            this.localId = localId;
        }

        public long getUserno() {
            return userno;
        }

        public void setUserno(long userno) {
            this.userno = userno;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPoslocation() {
            return poslocation;
        }

        public void setPoslocation(String poslocation) {
            this.poslocation = poslocation;
        }

        public String getHasc() {
            return hasc;
        }

        public void setHasc(String hasc) {
            this.hasc = hasc;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public long getCollectionId() {
            return collectionId;
        }

        public void setCollectionId(long collectionId) {
            this.collectionId = collectionId;
        }

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }

        /**
         * Lists all fourteen fields, localId included, in declaration order.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "userno=" + userno +
                    ", type='" + type + '\'' +
                    ", poslocation='" + poslocation + '\'' +
                    ", hasc='" + hasc + '\'' +
                    ", remark='" + remark + '\'' +
                    ", enable=" + enable +
                    ", createtime=" + createtime +
                    ", collectionId=" + collectionId +
                    ", relationId='" + relationId + '\'' +
                    ", showName='" + showName + '\'' +
                    ", subType='" + subType + '\'' +
                    ", updateTime=" + updateTime +
                    ", userAddress='" + userAddress + '\'' +
                    ", localId='" + localId + '\'' +
                    '}';
        }
    }
}
