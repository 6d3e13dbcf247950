/*
 * Reads phone numbers from the device contacts, normalizes them to digit strings that begin with
 * the country code, and asks the server which of them belong to registered users. INIT_DATA drives
 * the flow: getPhoneNumbers runs getPhoneContracts, removeReapt and judgeMobile in that order.
 * onAction maps each number to its PhoneInfo, and matchMobileNumber turns the server reply into a
 * PhoneInfo list emitted under INIT_DATA. With no usable numbers it emits MATCHING_NODATA; HTTP,
 * parse and transport errors emit MATCHING_FAILURE.
 */
package com.selralix.androidFlux.stores;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.selralix.model.PhoneInfo;
import com.selralix.abp.my.account.model.MatchMobileNumber;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteStore extends Store{
	Context context;
	private List<PhoneInfo> sourceData = new ArrayList<PhoneInfo>();
	public InviteStore(Context context) {
		this.context = context;
	}

	String tag = "PhoneContactStore";
	public enum Event{
		INIT_DATA,
		MATCHING_FAILURE,
		MATCHING_NODATA;
	}
	@Override
	public void onAction(Action action) {
		if(action instanceof PublicAction)
		{
			String actionType = action.getType();
			try{
				Event.valueOf(actionType);
			}catch(Exception e){
				return;
			}
			Loger.i(tag, "-----FishSpotStore:"+actionType);
			PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action
					.getData();
			Event event = Event.valueOf(actionType);
			switch (event) {
				case INIT_DATA:
					Loger.i(tag, "-----INIT_DATA");
					// The action object must be an Integer user number; 0 asks for the unmatched
					// contacts and any other value asks for the matched ones.
					int userno = (Integer) entity.getObject();


					sourceData = getPhoneNumbers();
					List<String> mobileData = new ArrayList<String>();
					final Map<String,PhoneInfo> map = new HashMap<String, PhoneInfo>();
					// Numbers that normalize to the same string, e.g. +852… and 00852… both
					// becoming 852…, survive removeReapt because it runs first; the list then
					// holds both and the map keeps the last PhoneInfo.
					for (int i=0;i<sourceData.size();i++){
						mobileData.add(sourceData.get(i).getMobile());
						map.put(sourceData.get(i).getMobile(),sourceData.get(i));
						Loger.i(tag,i+"---mobileData--:"+sourceData.get(i).toString());
					}

					if(mobileData.size()>0){
						// All numbers go as one JSON array string under the mobiles field, e.g.
						// ["852…","33…"].
						String jsonStr = new Gson().toJson(mobileData);
						Loger.i(tag,"---jsonStr--:"+jsonStr);
						Map<String,String> mapaa = new HashMap<>();
						mapaa.put("mobiles",jsonStr);
						matchMobileNumber(userno,mapaa,actionType,map);

					}else{
						emitStoreChange(Event.MATCHING_NODATA.name(), "");
					}
					break;
			}
		}
	}

	/**
	 * Duplicates are removed on the raw numbers before normalization, and the IDD of the saved
	 * country is used to prefix local numbers.
	 */
	private List<PhoneInfo> getPhoneNumbers() {
		CountryCode countryCode = MyPreferences.getCountry();
		List<PhoneInfo> listPhone = getPhoneContracts();
		listPhone = removeReapt(listPhone);
		String idd = countryCode.getIdd();
		return judgeMobile(listPhone,idd);

	}

	//-------匹配手机号
	public void matchMobileNumber(final int userNo, final Map<String,String> map, final String key,
								  final Map<String,PhoneInfo> maps){
		// key is the success event name, and maps links each sent number to its PhoneInfo; the
		// reply handler changes maps in place.
		Loger.i(tag,"手机号匹配好友");
		HttpUtil.getInstance().apiNews().matchMobileNumber(map).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				Log.i(tag, "--------------getUserInformation.code():" + response.code());
				try {
					String jsonStr = "";
					// Retrofit leaves body() null on error statuses, so jsonStr stays empty and
					// the check below reports failure.
					if (response.body() != null) {
						jsonStr = response.body().string();
					}
					if (response.code() != 200 || StringUtils.isStringNull(jsonStr)) {

						String event = Event.MATCHING_FAILURE.name();
						emitStoreChange(event, ErrorUtil.getErrorStr(response));
						return;
					}

					Log.i(tag, "json:" + jsonStr);
					JSONObject obj = new JSONObject(jsonStr);
					int code = obj.getInt("code");
					// data must be a JSON object that maps each matched mobile number to user
					// info; Gson turns it into a map.
					jsonStr = obj.getString("data");
					Log.i(tag, "------------ResponseBodyjsonStr:" + jsonStr);
					Map<String, MatchMobileNumber.UserInfo> userInfos = new Gson().fromJson(jsonStr,
							new TypeToken<Map<String, MatchMobileNumber.UserInfo>>() {
							}.getType());
					Log.i(tag, "userInfos:" + userInfos.size());
					List<PhoneInfo> listDate = new ArrayList<>();
					// Each key is a number the server matched, and maps.get(key) relies on it
					// being exactly one of the sent strings.
					for (String key : userInfos.keySet()) {
						MatchMobileNumber.UserInfo userInfo = userInfos.get(key);
						System.out.println("key= " + key + " and value= " + map.get(key));
						PhoneInfo info = maps.get(key);
						info.setNickname(userInfo.getNickname());
						info.setUserno(userInfo.getUserno() + "");
						info.setAvatar(userInfo.getAvatar());
						// With userNo 0, matched entries are removed from maps. Otherwise each
						// matched entry is kept, with status 1 if the local friend table has the
						// user and 2 if not.
						if (userNo == 0) {
							maps.remove(key);
						} else {
							if (DBFriendInfoHelper.getInstance().isFriend(userInfo.getUserno())) {
								info.setStatus(1);
								listDate.add(info);
							} else {
								info.setStatus(2);
								listDate.add(info);
							}
						}
					}
					// With userNo 0 the result is the contacts the server did not match, e.g. 3
					// sent with 1 match gives the other 2; with other values, unmatched contacts
					// are left out.
					if (userNo == 0) {
						for (String key : maps.keySet()) {
							listDate.add(maps.get(key));
						}
					}
					Loger.i(tag, userNo + ":-----------:" + listDate.size());
					emitStoreChange(key, listDate);
				} catch (IOException e) {
					e.printStackTrace();
					emitStoreChange(Event.MATCHING_FAILURE.name(), ErrorUtil.getErrorStr(e));
				} catch (JSONException e) {
					e.printStackTrace();
					emitStoreChange(Event.MATCHING_FAILURE.name(), ErrorUtil.getErrorStr(e));
				}
			}
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				String event = Event.MATCHING_FAILURE.name();
				Loger.i(tag, "-------------------t:"+t.toString());
				emitStoreChange(event, ErrorUtil.getErrorStr(t));
			}
		});
	}
	//获取手机通信录列表
	private List<PhoneInfo> getPhoneContracts() {
		// Each row of the phone data table is one number, so a contact with two numbers yields two
		// entries.
		List<PhoneInfo> listData = new ArrayList<>();
		ContentResolver resolver = context.getContentResolver();
		// 联系人的Uri
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		//根据Uri查询相应的ContentProvider，cursor为获取到的数据集
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, null, null, null, null);
			Log.i(tag,"count:"+cursor.getCount());
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// 获取电话号码
					String mobile = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					// 获取联系人姓名
					String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					// Rows without a number are skipped, and a missing display name becomes an
					// empty string.
					if(TextUtils.isEmpty(mobile)){
						continue;
					}
					PhoneInfo info = new PhoneInfo();
					info.setMobile(StringUtils.replaceBlankMobile(mobile.trim()));
					if(!StringUtils.isStringNull(displayName)){
						info.setPhoneName(StringUtils.replaceBlankMobile(displayName.trim()));
					}else{
						info.setPhoneName("");
					}
					Log.i(tag,"info :"+info.toString());
					listData.add(info);
				}
			}
		} catch (Exception e) {
			// Any exception, such as a missing contacts read permission, ends the scan and returns
			// the rows read so far; finally closes the cursor either way.
			e.printStackTrace();
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return listData;
	}
	//去除重复
	private List<PhoneInfo> removeReapt(List<PhoneInfo> listPhone) {
		// Keeps the first entry for each exact mobile string, in input order; numbers that differ
		// only in formatting are all kept.
		List<PhoneInfo> list = new ArrayList<PhoneInfo>();
		ArrayList<String> mobileData = new ArrayList<String>();
		for(int i=0;i<listPhone.size();i++){
			PhoneInfo info = listPhone.get(i);
			String mobile = info.getMobile();
			if(!mobileData.contains(mobile)){
				mobileData.add(mobile);
				list.add(info);
			}
		}
		return list;
	}
	/***
	 *
	 * "+" 去除
	 * "00" 去除
	 * 前面加上区号
	 *
	 */

	private List<PhoneInfo> judgeMobile(List<PhoneInfo> listPhone,String jdd){
		// Builds new PhoneInfo objects that carry only mobile, phone name and flag true, and drops
		// any number that fails a check; kept numbers have no plus sign.
		List<PhoneInfo> data = new ArrayList<PhoneInfo>();
		for(int i=0;i<listPhone.size();i++) {
			PhoneInfo info = new PhoneInfo();
			String phone = listPhone.get(i).getMobile().toString().trim();

			// Parentheses, hyphens and whitespace go first, e.g. "+852 (1234)-5678" becomes
			// "+85212345678", before isMobile checks the shape.
			phone = phone.replaceAll("[\\(\\)\\-\\s]", "");
			if(!isMobile(phone)){
				continue;
			}

			Log.i(tag,"原始号码 ："+String.valueOf(listPhone.get(i)));
			if (isjudgeType(phone, "1")) {
				// All plus signs and then one leading zero are removed, and the rest is validated
				// as an international number.
				String new_phone = phone.replace("+", "");
				new_phone = new_phone.replaceAll("^0", "");
				if(islegalIntlMobile(new_phone)){
					info.setMobile(new_phone);
					info.setPhoneName(listPhone.get(i).getPhoneName());
					info.setFlag(true);
					data.add(info);
					Log.i(tag,"去除 +  " + new_phone + "i ="+i);
				}

			} else if (isjudgeType(phone, "2")) {
				// Only the first zero is replaced by the IDD, e.g. with IDD 33 the number
				// 0612345678 becomes 33612345678.
				String new_phone = phone.replaceFirst("0", jdd);
				if(islegalIntlMobile(new_phone)){
					Log.i(tag," 去除 0  添加区号： " + new_phone + "i ="+i);
					info.setMobile(new_phone);
					info.setPhoneName(listPhone.get(i).getPhoneName());
					info.setFlag(true);
					data.add(info);
				}
			} else if (isjudgeType(phone, "3")) {
				// Only the first 00 is removed, e.g. 0085212345678 becomes 85212345678.
				String new_phone = phone.replaceFirst("00", "");
				if(islegalIntlMobile(new_phone)) {
					info.setMobile(new_phone);
					info.setPhoneName(listPhone.get(i).getPhoneName());
					info.setFlag(true);
					Log.i(tag, " 去除 00 ： " + new_phone +"i ="+i);
					data.add(info);
				}
			} else {
				//没有特殊符号直接验证是不是有户号
				if(phone.substring(0,jdd.length()).contains(jdd)){
					// Reached when the first IDD-length characters equal the IDD, in effect a
					// startsWith check; the rest is validated as the national part and the number
					// is kept unchanged.
					String new_phone = phone;
					if(islegalMobile(jdd, new_phone.substring(jdd.length()))){
						Log.i(tag,"有区号的的电话 ：" + new_phone +" i ="+i);
						info.setMobile(new_phone);
						info.setPhoneName(listPhone.get(i).getPhoneName());
						info.setFlag(true);
						data.add(info);
					}
				}else{
					// Otherwise the whole number is taken as national and the IDD is put in front,
					// e.g. IDD 852 and 12345678 give 85212345678.
					if(islegalMobile(jdd, phone)) {
						String new_phone = jdd+phone;
						Log.i(tag,"没有区号的电话 ：" + new_phone +"i ="+i);
						info.setMobile(new_phone);
						info.setPhoneName(listPhone.get(i).getPhoneName());
						info.setFlag(true);
						data.add(info);
					}
				}
			}
		}

		return data;
	}

	/**
	 * 校验号码是否是真实的
	 */
	public  boolean islegalMobile(String countryCode,String phoneNum){
		// Both strings are turned into numbers by StringUtils, so the check sees an integer
		// country code and a numeric national number.
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		Phonenumber.PhoneNumber  phone2 = new Phonenumber.PhoneNumber().setCountryCode(StringUtils.toInt(countryCode)).setNationalNumber(StringUtils.toLong(phoneNum));
		if(phone2!=null){
			boolean isValid = phoneUtil.isValidNumber(phone2); // 不仅检查国家代码和国家号码的长度/格式，还检查是否对该国家使用特定号码段。
			Log.i(tag, "号码是否真实：" + isValid);
			return isValid;
		}
		return false;

	}

	private boolean islegalIntlMobile(String digits){
		try {
			PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
			// Adding a plus and giving no default region makes parse read the country code from
			// the leading digits; input that cannot be parsed returns false.
			return phoneUtil.isValidNumber(phoneUtil.parse("+" + digits, null));
		} catch (NumberParseException e) {
			return false;
		}
	}
	/***
	 * 1.获取到 通讯录列表
	 * 2.验证是否是手机号，
	 *      true 下一步
	 * 3.验证带特殊拥有的手机号， + , 00 ,0
	 *    true 转义，
	 * 4.验证是否带区号
	 *   true 发送请求
	 */
	private  Boolean isMobile(String tel) {
		// Anchored at both ends, so the whole string must be an optional plus followed by five or
		// more digits, e.g. 1234 fails and +12345 passes.
		Pattern pattern = Pattern.compile("^(\\+?)\\d{5,}$");
		Matcher matcher = pattern.matcher(tel);
		return matcher.find();
	}
	/**
	 * @param type      1,+,+852..  2,0.. 3,00..
	 */
	private  Boolean isjudgeType(String mobileStr,String type){
		// Only "1", "2" and "3" pick a pattern, and judgeMobile passes only these. Type 2's
		// lookahead sends a 00 prefix to type 3, and no pattern needs an end anchor because
		// isMobile has already checked the whole string.
		Pattern pattern =null;

		if(type.equals("1")){
			pattern = Pattern.compile("^\\+\\d{5,}");
		}else if(type.equals("2")){
			pattern = Pattern.compile("^0(?!0)\\d{5,}");
		}else if(type.equals("3")){
			pattern = Pattern.compile("^00\\d{5,}");
		}

		Matcher m = pattern.matcher(mobileStr);
		return m.find();
	}

	public class MainStoreEvent extends StoreChangeEvent{

		public MainStoreEvent(String type, Object data) {
			super(type, data);
		}

	}
	@Override
	public StoreChangeEvent changeEvent(String type, Object data) {
		return new MainStoreEvent(type, data);
	}
}
