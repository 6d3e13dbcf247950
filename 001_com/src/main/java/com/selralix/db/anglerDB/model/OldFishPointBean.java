/*
 * Holds one fishing-spot record as a plain serializable bean with wrapper-typed and String fields,
 * three constructors, a getter and setter per field, and a toString for logging. No method reads
 * another field or checks a value, so any combination is accepted, including all nulls, and
 * callers decide what codes such as type, status or enable mean. The object has no shared state
 * and needs no call order, so setters may run in any sequence after any constructor.
 */
package com.selralix.db.anglerDB.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole object pass through Java object serialization, and
 * every field type here (Long, Integer, String) is itself serializable, so no field needs special
 * handling.
 */
public class OldFishPointBean implements Serializable {

    /**
     * All fields use wrapper types, so an unset value is null rather than 0, and unboxing one into
     * a primitive throws NullPointerException, e.g. int t = getType() while type is still null.
     */
    private Long localId;
    private Long userno;
    private Long spotid;          //服务端返回id
    private String name;
    private String geohash; //地址hash
    private Integer type;
    private Integer status;
    private Long clientTime;
    private Long createtime;
    private String elevation;// 湖海拔海拔
    private String remark;//备注
    private String geology;//地质
    private String waterQuality;//水域
    private Integer local;//服务是否返回1为成功， 0为未成功;
    private Long position;               //fish关联的经纬度表
    private String hasc;          //国家代号
    private Long placeid;//位置显示id  如：海港、公园、住宅区。。。
    private Integer hasWeather;  //天气数据有效性

    /**
     * isFavor and addFavorTime are independent fields and nothing here stamps the time when the
     * flag changes, so callers must update both together.
     */
    private Integer isFavor;

    private Long addFavorTime;

    private Long collectionId;

    private Integer enable;

    /**
     * Leaves every field null, for callers that fill the bean through setters.
     */
    public OldFishPointBean() {

    }

    /**
     * Sets only localId, and every other field stays null.
     */
    public OldFishPointBean(Long localId) {
        this.localId = localId;
    }


    /**
     * Assigns each argument to the field of the same name in declaration order. Several neighbours
     * share a type (clientTime and createtime are both Long, remark and geology both String), so
     * swapping two of them still compiles and silently stores the values in the wrong fields.
     */
    public OldFishPointBean(Long localId, Long userno, Long spotid, String name, String geohash,
                            Integer type, Integer status, Long clientTime, Long createtime,
                            String elevation, String remark, String geology,

                             String waterQuality, Integer local, Long position,
                            String hasc, Long placeid, Integer hasWeather, Integer isFavor,
                            Long addFavorTime, Long collectionId, Integer enable) {
        this.localId = localId;
        this.userno = userno;
        this.spotid = spotid;
        this.name = name;
        this.geohash = geohash;
        this.type = type;
        this.status = status;
        this.clientTime = clientTime;
        this.createtime = createtime;
        this.elevation = elevation;
        this.remark = remark;
        this.geology = geology;
        this.waterQuality = waterQuality;
        this.local = local;
        this.position = position;
        this.hasc = hasc;
        this.placeid = placeid;
        this.hasWeather = hasWeather;
        this.isFavor = isFavor;
        this.addFavorTime = addFavorTime;
        this.collectionId = collectionId;
        this.enable = enable;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getUserno() {
        return userno;
    }

    public void setUserno(Long userno) {
        this.userno = userno;
    }

    public Long getSpotid() {
        return spotid;
    }

    public void setSpotid(Long spotid) {
        this.spotid = spotid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getClientTime() {
        return clientTime;
    }

    public void setClientTime(Long clientTime) {
        this.clientTime = clientTime;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public String getElevation() {
        return elevation;
    }

    public void setElevation(String elevation) {
        this.elevation = elevation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGeology() {
        return geology;
    }

    public void setGeology(String geology) {
        this.geology = geology;
    }

    public String getWaterQuality() {
        return waterQuality;
    }

    public void setWaterQuality(String waterQuality) {
        this.waterQuality = waterQuality;
    }

    /**
     * Returns the boxed flag exactly as stored, so null here means no value was ever set, which
     * differs from 0.
     */
    public Integer getLocal() {
        return local;
    }

    public void setLocal(Integer local) {
        this.local = local;
    }

    public Long getPosition() {
        return position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public Long getPlaceid() {
        return placeid;
    }

    public void setPlaceid(Long placeid) {
        this.placeid = placeid;
    }

    public Integer getHasWeather() {
        return hasWeather;
    }

    public void setHasWeather(Integer hasWeather) {
        this.hasWeather = hasWeather;
    }

    public Integer getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(Integer isFavor) {
        this.isFavor = isFavor;
    }

    public Long getAddFavorTime() {
        return addFavorTime;
    }

    public void setAddFavorTime(Long addFavorTime) {
        this.addFavorTime = addFavorTime;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        // Builds a one-line dump labelled FishPointBean rather than the actual class name. String
        // fields are wrapped in single quotes, so an unset name prints as name='null', while a
        // null number prints bare, as type=null.
        return "FishPointBean{" +
                "localId=" + localId +
                ", userno=" + userno +
                ", spotid=" + spotid +
                ", name='" + name + '\'' +
                ", geohash='" + geohash + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", clientTime=" + clientTime +
                ", createtime=" + createtime +
                ", elevation='" + elevation + '\'' +
                ", remark='" + remark + '\'' +
                ", geology='" + geology + '\'' +

                ", waterQuality='" + waterQuality + '\'' +

                ", local=" + local +
                ", position=" + position +
                ", hasc='" + hasc + '\'' +
                ", placeid=" + placeid +
                ", hasWeather=" + hasWeather +
                ", isFavor=" + isFavor +
                ", addFavorTime=" + addFavorTime +
                ", collectionId=" + collectionId +
                ", enable=" + enable +
                '}';
    }

}
