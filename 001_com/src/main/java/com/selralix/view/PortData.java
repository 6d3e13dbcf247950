/*
 * Static helpers run port and country queries through the `TableHandleQuery` singleton and turn
 * the returned cursor rows into `PortInfo` objects via `getInfos` and `getPortInfo`. `getPortNear`
 * searches a fixed 15-degree box, merges two queries, drops repeated `tid`s, sorts by distance and
 * trims the result to a count. The instance method `getPortNearNum` grows a box around a point
 * until enough ports fall inside it, then stores the matches in `portlist`. Boxes that cross the
 * ±180 longitude line are split into two queries in `countPortInTow` and `findPortInTwoPoit`.
 */
package com.selralix.view;

import android.database.Cursor;
import android.util.Log;

import com.selralix.database.TableHandleQuery;
import com.selralix.model.Country;
import com.selralix.model.FindCoord;
import com.selralix.model.PortInfo;
import com.selralix.util.UtilityList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PortData {
	private static String tag = "PortData";
	/**
	 * Written only by `getPortNearNum`; it holds the ports from the most recent search.
	 */
	private List<PortInfo> portlist;
	
	/**
	 * 获取指定数量的港口
	 * @param firstResult 从第几个数据开始
	 * @param maxResult 最大数量
	 * @return
	 */
	public static List<PortInfo> getPortinfo(int firstResult, int maxResult){
		// `getInfos` closes the cursor once it has read it, so callers here do not close it
		// themselves.
		Cursor cursor = TableHandleQuery.getInstance().getAllItems(firstResult, maxResult);
		return PortData.getInfos(cursor);
	}
	
	
	/**模糊查询港口
	 * @param edit_mark
	 * @return
	 */
	public static List<PortInfo> getLikeQueryPorts(String edit_mark){
		Cursor cursor = TableHandleQuery.getInstance().likeQueryPorts(edit_mark);
		// The row count is logged before `getInfos` consumes and closes the cursor.
		Log.i(tag, "模糊查找港口:" + cursor.getCount());
		return PortData.getInfos(cursor);
	}
	
	/**通过国家和港口名模糊查询港口
	 * @param portName 港口名
	 * @param cid   国家代码
	 * @return
	 */
	public static List<PortInfo> getLikeQueryCountryPorts(String portName, String cid){
		Cursor cursor = TableHandleQuery.getInstance().likeQueryCountryPorts(portName,cid);
		return PortData.getInfos(cursor);
	}
	
	/**通过经纬度返回附近的港口信息，按距离排序
	 * @param longitude  经度(东经为正，西经为负)
	 * @param latitude  纬度(北纬为正，南纬为负)
	 * @param number	返回的最大数量
	 * @return
	 */
	public static List<PortInfo> getPortNear(double longitude, double latitude, int number){
		Log.i(tag, "longitude:"+longitude+"-----latitude:"+latitude);
		FindCoord findCoord = new FindCoord();
		// The box is 15 degrees on each side and is not wrapped or clamped. For example, longitude
		// 120 and latitude 30 give longitudes 105 to 135 and latitudes 15 to 45.
		double leftlng = longitude - 15;
		double rightlng = longitude + 15;
		if(leftlng > rightlng){
			double temp = leftlng;
			leftlng = rightlng;
			rightlng = temp;
		}
		findCoord.setLeftlng(leftlng);
		findCoord.setLeftlat(latitude - 15);
		findCoord.setRightlng(rightlng);
		findCoord.setRightlat(latitude + 15);
		List<PortInfo> list = new ArrayList<PortInfo>();
		// Both queries use the same box and their results are appended to one list, so a port
		// returned by both appears twice until the `tid` pass below removes it.
		Cursor cursor = TableHandleQuery.getInstance().queryNearbylatitudePort(findCoord, longitude, latitude);
		try {
			Log.i(tag, "分段1："+cursor.getCount());
			list.addAll(PortData.getInfos(cursor));
		} finally {
			cursor.close();
		}
		cursor = TableHandleQuery.getInstance().queryNearbylongitudePort(findCoord, longitude, latitude);
		try {
			Log.i(tag, "分段2："+cursor.getCount());
			list.addAll(PortData.getInfos(cursor));
		} finally {
			cursor.close();
		}
		Iterator<PortInfo> it = list.iterator();
		 if(list!=null&&list.size()!=0){
			 Map<String, PortInfo> map = new HashMap<String, PortInfo>();
			 // Only the first row seen for each `tid` is kept. Later ones are removed through the
			 // iterator, which allows removing elements during iteration.
			 while(it.hasNext()){//消除重复
				 PortInfo account = (PortInfo) it.next();  
				 PortInfo accountmap = map.get(account.getTid());
				 if (accountmap == null) {  
					 map.put(account.getTid(), account);  
				 } else {  
					 it.remove();  
				 } 
			 }
			 Log.i(tag, "3list长度："+list.size());
			 // `sortDistance` takes latitude before longitude, the reverse of this method's
			 // parameter order.
			 list = UtilityList.sortDistance(list, latitude, longitude);
	     }
		// `subList` returns a view of the sorted list. A `number` of 0 yields an empty list, and a
		// negative `number` makes `subList` throw.
		if(list.size() > number){
			list = list.subList(0, number);
		}
		return list;
	}
	
	
	/**
	 * 获取附近的港口portlist
	 * @param lng 经度
	 * @param lat 纬度
	 * @param lngadd
	 * @param latadd
	 * @param num
	 */
	public void getPortNearNum(Double lng, Double lat, Double lngadd, Double latadd, Integer num){
		Double wlng;
		// Longitudes wrap by ±360 and latitudes clamp at ±90. For example, `lng` 178 with `lngadd`
		// 3 gives `wlng` 175 and `elng` 181−360 = −179. A west edge greater than the east edge
		// then signals a box crossing the 180 line.
		if((lng-lngadd)<-180.0){
			wlng = ((lng-lngadd)+360);
		}else{
			wlng = (lng-lngadd);
		}
		Double nlat;
		if((lat+latadd)>90.0){
			nlat = 90.0;
		}else{
			nlat = (lat+latadd);
		}
		Double elng;
		if((lng+lngadd)>180.0){
			elng = ((lng+lngadd)-360);
		}else{
			elng = (lng+lngadd);
		}
		Double slat;
		if((lat-latadd)<-90.0){
			slat = -90.0;
		}else{
			slat = (lat-latadd);
		}
		long startime = new Date().getTime();
		Integer portnum = this.countPortInTow(wlng, nlat, elng, slat);
		// Each recursive call widens both margins by 3 while the count is below `num` and both
		// margins are at most 9. A search that starts at 3 runs at margins 3, 6, 9 and finally 12,
		// where the else branch always fetches the ports.
		if(portnum<num && lngadd<=9 && latadd<=9){
			this.getPortNearNum(lng, lat, lngadd+3, latadd+3, num);
		}else{
			portlist = this.findPortInTwoPoit(wlng, nlat, elng, slat);
		}
	}

	/**
	 * 查询两个点形成的矩形范围内的港口数量
	 * @param wlng
	 * @param nlat
	 * @param elng
	 * @param slat
	 */
	public Integer countPortInTow(Double wlng, Double nlat, Double elng, Double slat){
		Cursor cursor;
		Integer portnum = 0;
		// A box crossing the 180 line is counted as the two parts [`wlng`, 180] and [−180,
		// `elng`], and the two counts are summed. `countcoordQuery` takes its arguments as west,
		// north, east, south.
		if(wlng>elng){
			cursor = TableHandleQuery.getInstance().countcoordQuery(wlng, nlat, 180.0, slat);
			try {
				if(cursor != null){
					if(cursor.getCount()>0){
						cursor.moveToFirst();
						// The count is read from the `portnum` column of the first result row.
						portnum += cursor.getInt(cursor.getColumnIndex("portnum"));
					}
				}
			} finally {
				cursor.close();
			}
			cursor = TableHandleQuery.getInstance().countcoordQuery(-180.0, nlat, elng, slat);
			try {
				if(cursor != null){
					cursor.moveToFirst();
					portnum += cursor.getInt(cursor.getColumnIndex("portnum"));
				}
			} finally {
				cursor.close();
			}
		}else{
			cursor = TableHandleQuery.getInstance().countcoordQuery(wlng, nlat, elng, slat);
			Long starttime = new Date().getTime();
			try {
				if(cursor != null){
					if(cursor.getCount()>0){
						cursor.moveToFirst();
						portnum += cursor.getInt(cursor.getColumnIndex("portnum"));
					}
				}
			} finally {
				cursor.close();
			}
		}
		
		return portnum;
	}
	
	/**
	 * 找出某两点之间的港口
	 * @param wlng
	 * @param nlat
	 * @param elng
	 * @param slat
	 * @return
	 */
	public List<PortInfo> findPortInTwoPoit(Double wlng, Double nlat, Double elng, Double slat){
		// Here the left corner holds west and north, and the right corner holds east and south.
		FindCoord findCoord = new FindCoord();
		findCoord.setLeftlng(wlng);
		findCoord.setLeftlat(nlat);
		findCoord.setRightlng(elng);
		findCoord.setRightlat(slat);
		List<PortInfo> allPortInfo = new ArrayList<PortInfo>();
		Cursor cursor;
		if(wlng > elng){
			// `findCoord` is reused between the two queries. Only the longitudes change, so both
			// halves keep the original `nlat` and `slat`. The first half runs to 180 and the
			// second starts at −180.
			findCoord.setRightlng(Double.parseDouble("180"));
			cursor = TableHandleQuery.getInstance().coordQuery(findCoord);
			try {
				if(cursor != null){
					allPortInfo.addAll(PortData.getInfos(cursor));
				}
			} finally {
				cursor.close();
			}
			findCoord.setLeftlng(Double.parseDouble("-180"));
			findCoord.setRightlng(elng);
			cursor = TableHandleQuery.getInstance().coordQuery(findCoord);
			try {
				if(cursor != null){
					allPortInfo.addAll(PortData.getInfos(cursor));
				}
			} finally {
				cursor.close();
			}
		} else {
			cursor = TableHandleQuery.getInstance().coordQuery(findCoord);
			try {
				if(cursor != null){
					// In the non-wrapping case the list is replaced outright by the rows from the
					// single query.
					allPortInfo = PortData.getInfos(cursor);
				}
			} finally {
				cursor.close();
			}
		}
		
		return allPortInfo;
	}
	
	/**根据state获取国家信息
	 * @return
	 */
	public static List<Country> queryCountryByState(String state){
		List<Country> list = new ArrayList<Country>();
		// Returns an empty list, not null, when no row matches. Each `Country` gets only the
		// `country` and `ecountry` columns.
		Cursor cursor = TableHandleQuery.getInstance().queryCountryByState(state);
		try {
			if(cursor != null){
				if(cursor.getCount()>0){
					while (cursor.moveToNext()) {
						Country info = new Country();
						info.setCcountry(cursor.getString(cursor.getColumnIndex("country")));
						info.setEcountry(cursor.getString(cursor.getColumnIndex("ecountry")));
						list.add(info);
					}
				}
			}
		} finally {
			cursor.close();
		}
		return list;
	}
	
	/**根据国家获取港口
	 * @param cid
	 * @return
	 */
	public static List<PortInfo> queryCidByCountryName(String cid){
		// Returns null for a null or blank `cid` and for zero matching rows, unlike most lookups
		// here, which return an empty list. Callers must check for null.
		if(cid != null && cid.trim().length() > 0){
			Cursor cursor = TableHandleQuery.getInstance().queryPortByCountryName(cid);
			try {
				if(cursor != null){
					if(cursor.getCount()>0){
						return PortData.getInfos(cursor);
					}
				}
			} finally {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * 按用户模糊查询港口
	 * @param edit_mark
	 * @param userId
	 * @return
	 */
	public static List<PortInfo> getLikeCustomPorts(String edit_mark, String userId){
		// The user-filtered rows supply only `tid`s. Each non-empty `tid` triggers a second
		// lookup, and only the first row of that lookup becomes a `PortInfo`.
		Cursor cursor = TableHandleQuery.getInstance().likeCustomPorts(edit_mark, userId);
		List<PortInfo> portInfos = new ArrayList<PortInfo>();
		try {
			if(cursor.getCount()>0){
				while (cursor.moveToNext()) {
					String tid = cursor.getString(cursor.getColumnIndex("tid"));
					if(!tid.equals("")){
						Cursor selcursor = TableHandleQuery.getInstance().idSeekPortsInfo(tid);
						if(selcursor.getCount()>0){
							// A fresh cursor starts before the first row, so one `moveToNext`
							// lands on it.
							selcursor.moveToNext();
							portInfos.add(PortData.getPortInfo(selcursor));
						}
						if(selcursor != null){
							selcursor.close();
						}
					}
				}
			}
		} finally {
			cursor.close();
		}
		return portInfos;
	}
	
	
	/**给对象封装参数
	 * @param cursor
	 * @return
	 */
	public static List<PortInfo> getInfos(Cursor cursor){
		// The cursor is always closed, even if reading throws. The loop starts from the cursor's
		// current position, so it expects an unmoved cursor; any rows already passed would be
		// skipped.
		List<PortInfo> portInfos = new ArrayList<PortInfo>();
		try {
			if(cursor.getCount()>0){
				Log.i(tag, ""+cursor.getCount());
				while (cursor.moveToNext()) {
					portInfos.add(getPortInfo(cursor));
				}
			}
		} finally {
			cursor.close();
		}
		return portInfos;
	}
	
	/**
	 * 取出对象
	 * @param cursor
	 * @return
	 */
	public static PortInfo getPortInfo(Cursor cursor){
		// Reads the current row without moving or closing the cursor, so the cursor must be
		// positioned on a row. The `ttimezone` column fills the timezone field.
		PortInfo portInfo = new PortInfo();
		portInfo.setcIdMod(cursor.getString(cursor.getColumnIndex("c_id_mod")));
		portInfo.setCcind(cursor.getString(cursor.getColumnIndex("ccind")));
		portInfo.setCountry(cursor.getString(cursor.getColumnIndex("country")));
		portInfo.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
		portInfo.setDatum(cursor.getDouble(cursor.getColumnIndex("datum")));
		portInfo.setGeoNc(cursor.getInt(cursor.getColumnIndex("geo_nc")));
		portInfo.setHc(cursor.getString(cursor.getColumnIndex("hc")));
		portInfo.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
		portInfo.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
		portInfo.setNc(cursor.getInt(cursor.getColumnIndex("nc")));
		portInfo.setProvince(cursor.getString(cursor.getColumnIndex("province")));
		portInfo.setState(cursor.getString(cursor.getColumnIndex("state")));
		portInfo.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		portInfo.setTid(cursor.getString(cursor.getColumnIndex("tid")));
		portInfo.setTimezone(cursor.getDouble(cursor.getColumnIndex("ttimezone")));
		portInfo.setTname(cursor.getString(cursor.getColumnIndex("tname")));
		portInfo.setTversion(cursor.getInt(cursor.getColumnIndex("tversion")));	
		portInfo.setEcountry(cursor.getString(cursor.getColumnIndex("ecountry")));
		portInfo.setEname(cursor.getString(cursor.getColumnIndex("ename")));
		portInfo.setCid(cursor.getString(cursor.getColumnIndex("cid")));
		portInfo.setClanguage(cursor.getString(cursor.getColumnIndex("clanguage")));
		return portInfo;
	}
}
