package com.selralix.model;

public class FishingSpotInfo implements java.io.Serializable {
    private String createTime;
    private String fishName;
    private int flag;
    private String id;
    private String[] imageIds;
    private double latitude;
    private Double length;
    private String[] localPath;
    private double longitude;
    private String pointName;
    private String remark;
    private Double weight;
    private String imageIdss;
    private String imageInfo;
    private double[] pointPos;
    private String userno;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFishName() {
        return fishName;
    }

    public void setFishName(String fishName) {
        this.fishName = fishName;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String[] getImageIds() {
        return imageIds;
    }

    public void setImageIds(String[] imageIds) {
        this.imageIds = imageIds;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Double getLength() {
        return length;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    public String[] getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String[] localPath) {
        this.localPath = localPath;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setImageIdss(String imageIdss) {
        this.imageIdss = imageIdss;
    }

    public void setImageInfo(String imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setPointPos(double[] pointPos) {
        this.pointPos = pointPos;
    }

    public void setUserno(String userno) {
        this.userno = userno;
    }

    public String getUserno() {
        return userno;
    }

    /** The names of all its images, old and new, as a JSON array text. */
    public String getImageIdss() {
        return imageIdss;
    }

    /** What is known of the newly uploaded images, as a JSON array text. */
    public String getImageInfo() {
        return imageInfo;
    }
}
