/*
 * Gathers cell tower identifiers from TelephonyManager as a list of Info records, reading either
 * GSM or CDMA data according to the network type. getType sends the work to gsm() or cdma() and
 * falls back to the other when the first yields nothing. Both take the country code from the
 * network operator string and list the neighboring cells; a null result means there was no cell
 * location, or, for gsm, no neighbor list.
 */
package com.selralix.util;

import android.content.Context;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.selralix.model.Info;

import java.util.ArrayList;
import java.util.List;

public class BaseStationLocationUtils {
	private String tag = "BaseStationLocationUtils";
	TelephonyManager manager;
	public BaseStationLocationUtils(Context context) {
		manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * GPRS, EDGE and HSDPA try gsm and then cdma if the result is null or empty; the CDMA types
	 * fall back to gsm only on null; other types try cdma and then gsm. A cdma call on a GSM cell
	 * location throws ClassCastException from its cast; in the fallback and default branches that
	 * exception is swallowed, leaving the previous result.
	 */
	public List<Info> getType() {
		List<Info> info = new ArrayList<Info>();
		int type = manager.getNetworkType();
		Log.i(tag, "type:" + type);
		switch (type) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			info = gsm();
			if (info == null || info.size() <= 0) {
				try {
					info = cdma();
				} catch (Exception e) {
				}
			}
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			info = cdma();
			if (info == null) {
				try {
					info = gsm();
				} catch (Exception e) {
				}
			}
			break;
        default:
        	Log.i(tag, "未知类型");
        	try{
        		info = cdma();
        	}catch(Exception e){}
			if(info == null || info.size() <= 0){
				try{
					info = gsm();
				}catch(Exception e){}
				
			}
			break;
		}
		return info;
	}

	/**
	 * Splits the operator string after three characters, so "31026" gives country "310" and
	 * network "26". Only neighboring cells are listed, and no radio type is set.
	 */
	public List<Info> gsm() {
		List<Info> arrayInfo = new ArrayList<Info>();
		GsmCellLocation gsm  = (GsmCellLocation) manager
				.getCellLocation();
		if(gsm == null){
			Log.i(tag, "GsmCellLocation is null!!!");
			return null;
		}
		String mcc = manager.getNetworkOperator().substring(0,
				3);
		String mnc = manager.getNetworkOperator().substring(
				3);
		List<NeighboringCellInfo> list = manager.getNeighboringCellInfo();
		if(list == null){
			return null;
		}
		for (int i = 0; i < list.size(); i++) {
			Info info2 = new Info();
			info2.setCellId(list.get(i).getCid());
			info2.setLocationAreaCode(list.get(i).getLac());
			info2.setMobileCountryCode(mcc);
			info2.setMobileNetworkCode(mnc);
			Log.i(tag, "info2:" + info2.toString());
			arrayInfo.add(info2);
		}
		return arrayInfo;
	}

	/**
	 * Lists the serving base station first, with the system id as network code and the network id
	 * as area code; neighbors reuse that area code. A null neighbor list adds nothing.
	 */
	public List<Info> cdma() {
		List<Info> arrayInfo = new ArrayList<Info>();
		CdmaCellLocation cdma = (CdmaCellLocation) manager
				.getCellLocation();
		if(cdma == null){
			Log.i(tag, "CdmaCellLocation is null!!!");
			return null;
		}
		String mcc = manager.getNetworkOperator().substring(0,
				3);
		String mnc = cdma.getSystemId() + "";
		int cid = cdma.getBaseStationId();
		int lac = cdma.getNetworkId();
		Info info = new Info();
		info.setCellId(cid);
		info.setLocationAreaCode(lac);
		info.setMobileCountryCode(mcc);
		info.setMobileNetworkCode(mnc);
		info.setRadioType("cdma");
		Log.i(tag, "info:" + info.toString());
		arrayInfo.add(info);
		
		List<NeighboringCellInfo> list =   manager.getNeighboringCellInfo();
		int size = list == null ? 0 : list.size();
		Log.i(tag, "size:" + size +"mnc:"+mnc);
			 
			for (int i = 0; i < size; i++) {
				Info	info2 = new Info();
				info2.setCellId(list.get(i).getCid());
				info2.setLocationAreaCode(lac);
				info2.setMobileCountryCode(mcc);
				info2.setMobileNetworkCode(mnc);
				info2.setRadioType("cdma");
				Log.i(tag, "info2:" + info2.toString());
				arrayInfo.add(info2);
			}

		Log.i(tag,"cdma:"+cdma.getBaseStationLatitude()+"----"+cdma.getBaseStationLongitude()+"ddddd:"+arrayInfo.size());
	
		return arrayInfo;
	}
}
