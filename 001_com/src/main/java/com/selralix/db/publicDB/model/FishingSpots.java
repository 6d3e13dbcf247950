/*
 * Holds one fishing spot result: a local numeric id, a string id read from the JSON key id, a
 * geohash, an hc string, a datum, depth and distance, a latlng string and a name, plus a code and
 * a message. isTrue reports whether both geohash and hc are present, and toString prints most of
 * the fields for logging.
 */
package com.selralix.db.publicDB.model;

import com.google.gson.annotations.SerializedName;
import com.selralix.util.StringUtils;

import java.io.Serializable;

public class FishingSpots implements Serializable{
	
	
	 private static final long serialVersionUID = 1L; 
	
	/**
	 * transient keeps this local Long out of both Gson and Java serialization. The JSON id goes
	 * into fid instead, so the two ids are not linked.
	 */
	private transient Long id ;
	
	@SerializedName("id")
	private String fid ;
	
	private String geohash ;
	
	private String hc ;
	
	private String datum ;
	
	private float depth ;
	
	private float distance ;
	
	private String message;
	
	private int code;
	
	private String latlng;
	
	/**
	 * Package-private, unlike the other fields, but Gson still maps it from the key cname.
	 */
	String cname;
	
	public String getLatlng() {
		return latlng;
	}


	public void setLatlng(String latlng) {
		this.latlng = latlng;
	}


	public String getCname() {
		return cname;
	}


	public void setCname(String cname) {
		this.cname = cname;
	}


	public FishingSpots() {
		super();
	}
	
	
	
	public FishingSpots(Long id) {
		super();
		this.id = id;
	}
	

	public FishingSpots(Long id, String fid, String geohash, String hc,
			String datum, float depth, float distance) {
		super();
		this.id = id;
		this.fid = fid;
		this.geohash = geohash;
		this.hc = hc;
		this.datum = datum;
		this.depth = depth;
		this.distance = distance;
	}



	public Long getId() {
		return id;
	}


	public void setId(Long id) {
		this.id = id;
	}


	public String getFid() {
		return fid;
	}


	public void setFid(String fid) {
		this.fid = fid;
	}


	public String getGeohash() {
		return geohash;
	}


	public void setGeohash(String geohash) {
		this.geohash = geohash;
	}


	public String getHc() {
		return hc;
	}


	public void setHc(String hc) {
		this.hc = hc;
	}


	public String getDatum() {
		return datum;
	}


	public void setDatum(String datum) {
		this.datum = datum;
	}


	public float getDepth() {
		return depth;
	}


	public void setDepth(float depth) {
		this.depth = depth;
	}


	public float getDistance() {
		return distance;
	}


	public void setDistance(float distance) {
		this.distance = distance;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public int getCode() {
		return code;
	}


	public void setCode(int code) {
		this.code = code;
	}
	
	/**
	 * Returns false as soon as StringUtils.isStringNull flags geohash, and otherwise checks hc;
	 * the result is true only when neither is flagged. depth, distance and code play no part.
	 */
	public boolean isTrue(){
		
		if(StringUtils.isStringNull(geohash)||StringUtils.isStringNull(hc))
		return false;
		else
		return true;	
	}


	/**
	 * Leaves out id and latlng.
	 */
	@Override
	public String toString() {
		return "FishingSpots [fid=" + fid + ", geohash=" + geohash + ", hc="
				+ hc + ", datum=" + datum + ", depth=" + depth + ", distance="
				+ distance + ", message=" + message + ", code=" + code
				+ ", cname=" + cname + "]";
	}
	
	
}
