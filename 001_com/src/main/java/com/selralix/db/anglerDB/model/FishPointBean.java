/*
 * Describes one fishing spot as a Serializable bean: location, elevation, images, flags and
 * timestamps, each read and written through plain getters and setters. Several fields are
 * primitive, so they read as 0 when unset, while the boxed Integer and Long fields read as null.
 * The static getMapCollectImageRes turns a spot type code into the map marker drawable to show for
 * it.
 */
package com.selralix.db.anglerDB.model;

import com.selralix.R;

import java.io.Serializable;
import java.util.List;

public class FishPointBean implements Serializable{
	/**
	 * Fixed serial version, so serialized forms stay readable while the field layout matches.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Declared as List, so Java serialization succeeds only if the list held at runtime is itself
	 * serializable; the same holds for imgs.
	 */
	private List<String> elevation;
	private String geohash;
	private String hasc;
	private List<String> imgs;
	private String name;
	private String remark;
	private Integer status;
	private Integer type;
	/**
	 * updateTime, userno and spotid are primitives and read as 0 when never set, unlike the boxed
	 * fields below.
	 */
	private long updateTime;
	private long userno;
	private long spotid;
	private Long id;
	private Long position;
	/**
	 * Defaults to 0; only setItemType changes it.
	 */
	private int itemType=0;//item type
    /**
     * Latitude and longitude default to 0.0 until setLat and setLng are called.
     */
    private double lat;
	private double lng;
	private String nickname;

	/**
	 * Filled only through setDistance; nothing in this class computes it from lat and lng.
	 */
	private double distance;

	private Long localId;
	private Long placeid;
	private Long collectionId;
	private Integer elevationMax;
	private Integer elevationMin;
	private String geology;
	private String waterQuality;
	private Integer hasWeather;
	private Integer isFavor;
	private Integer isLocal;
	private Integer isPublic;
	private Integer local;
	private Integer enable;
	private Long clientTime;
	private Long createtime;
	/** When the point was made a favourite (ms), from the server's collection reply; not a table column. */
	private Long addFavorTime;

	public void setAddFavorTime(Long addFavorTime) {
		this.addFavorTime = addFavorTime;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long _id) {
		this.id = _id;
	}

	public long getSpotid() {
		return spotid;
	}

	public void setSpotid(long spotid) {
		this.spotid = spotid;
	}

	public List<String> getElevation() {
		return elevation;
	}

	public void setElevation(List<String> elevation) {
		this.elevation = elevation;
	}

	public String getGeohash() {
		return geohash;
	}

	public void setGeohash(String geohash) {
		this.geohash = geohash;
	}


	public String getHasc() {
		return hasc;
	}

	public void setHasc(String hasc) {
		this.hasc = hasc;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public long getUserno() {
		return userno;
	}

	public void setUserno(long userno) {
		this.userno = userno;
	}

	public Long getPosition() {
		return position;
	}

	public void setPosition(Long position) {
		this.position = position;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
        this.itemType = itemType;
    }

	public void setLat(double mLat) {
		this.lat = mLat;
	}

	public void setLng(double mLng) {
		this.lng = mLng;
	}

	public FishPointBean() {
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public double getLat(){
		return lat;
	}
	public double getLng(){
		return lng;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public Long getLocalId() {
		return localId;
	}

	public void setLocalId(Long localId) {
		this.localId = localId;
	}

	public Long getPlaceid() {
		return placeid;
	}

	public void setPlaceid(Long placeid) {
		this.placeid = placeid;
	}

	public Long getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
	}

	public Integer getElevationMax() {
		return elevationMax;
	}

	public void setElevationMax(Integer elevationMax) {
		this.elevationMax = elevationMax;
	}

	public Integer getElevationMin() {
		return elevationMin;
	}

	public void setElevationMin(Integer elevationMin) {
		this.elevationMin = elevationMin;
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

	public Integer getIsLocal() {
		return isLocal;
	}

	public void setIsLocal(Integer isLocal) {
		this.isLocal = isLocal;
	}

	public Integer getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(Integer isPublic) {
		this.isPublic = isPublic;
	}

	public Integer getLocal() {
		return local;
	}

	public void setLocal(Integer local) {
		this.local = local;
	}

	public Integer getEnable() {
		return enable;
	}

	public void setEnable(Integer enable) {
		this.enable = enable;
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

	/**
	 * Picks a marker drawable by type. Codes up to 100 (zero and negatives too) and codes 101 to
	 * 111, 200 to 207 and 300 to 310 each map to a fixed drawable. Any other code falls back to
	 * the 100 marker, e.g. 112, 150, 208 or 311.
	 */
	public static int getMapCollectImageRes(int type) {

		// The first test catches every value at or below 100, so the exact-match branches below
		// only ever see codes above 100.
		if (type <= 100) {
			return R.drawable.map_marker_custom_100;
		} else if (type == 101) {
			return R.drawable.map_marker_custom_101;
		} else if (type == 102) {
			return R.drawable.map_marker_custom_102;
		} else if (type == 103) {
			return R.drawable.map_marker_custom_103;
		} else if (type == 104) {
			return R.drawable.map_marker_custom_104;
		} else if (type == 105) {
			return R.drawable.map_marker_custom_105;
		} else if (type == 106) {
			return R.drawable.map_marker_custom_106;
		} else if (type == 107) {
			return R.drawable.map_marker_custom_107;
		} else if (type == 108) {
			return R.drawable.map_marker_custom_108;

		} else if (type == 109) {
			return R.drawable.map_marker_custom_109;
		} else if (type == 110) {
			return R.drawable.map_marker_custom_110;
		} else if (type == 111) {
			return R.drawable.map_marker_custom_111;


		} else if (type == 200) {
			return R.drawable.map_marker_custom_200;
		} else if (type == 201) {
			return R.drawable.map_marker_custom_201;
		} else if (type == 202) {
			return R.drawable.map_marker_custom_202;
		} else if (type == 203) {

			return R.drawable.map_marker_custom_203;
		} else if (type == 204) {
			return R.drawable.map_marker_custom_204;
		} else if (type == 205) {
			return R.drawable.map_marker_custom_205;
		} else if (type == 206) {
			return R.drawable.map_marker_custom_206;
		} else if (type == 207) {

			return R.drawable.map_marker_custom_207;
		} else if (type == 300) {
			return R.drawable.map_marker_custom_300;
		} else if (type == 301) {
			return R.drawable.map_marker_custom_301;
		} else if (type == 302) {
			return R.drawable.map_marker_custom_302;
		} else if (type == 303) {

			return R.drawable.map_marker_custom_303;
		} else if (type == 304) {
			return R.drawable.map_marker_custom_304;
		} else if (type == 305) {
			return R.drawable.map_marker_custom_305;
		} else if (type == 306) {
			return R.drawable.map_marker_custom_306;
		} else if (type == 307) {

			return R.drawable.map_marker_custom_307;
		} else if (type == 308) {
			return R.drawable.map_marker_custom_308;
		} else if (type == 309) {
			return R.drawable.map_marker_custom_309;
		} else if (type == 310) {
			return R.drawable.map_marker_custom_310;
		} else {
			return R.drawable.map_marker_custom_100;
		}
	}

}
