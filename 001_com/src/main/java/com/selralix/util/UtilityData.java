/*
 * Process-wide caches behind a lazily created instance: members keyed by numeric id, group and
 * chat text per key, topic reply parameters, the current user's profile and a country lookup.
 * getInstance creates every map and the FileUtil, so it must run before any other method. The
 * profile is fetched over HTTP, saved raw to a file named after the user, parsed with Gson, and
 * announced by the "update.my.information" broadcast. When the request fails, the saved copy is
 * read instead.
 */
package com.selralix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selralix.R;
import com.selralix.database.DBHelper;
import com.selralix.model.MyInformation;
import com.selralix.model.ReplyTopicParament;
import com.selralix.model.UserInfo;
import com.selralix.model.im.Member;
import com.selralix.service.HttpHelper;
import com.selralix.service.MyApplicaton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences the lint hint to use SparseArray for the Long-keyed memberMap.
 */
@SuppressLint("UseSparseArrays")
public class UtilityData {
	static String  tag = UtilityData.class.getSimpleName();
	/**
	 * Holds only Member values in the shown code; the getters cast each value back to Member.
	 */
	public static Map<Long, Object> memberMap;
	public static Map<String, String> groupAddr;

	public static Map<String, String> chatCachText;

	public static Map<String, Object> topicCach;

	static UtilityData instance;

	/**
	 * Last profile parsed by setMyInformation; null until the first successful parse.
	 */
	public static MyInformation myInfomation = null;

	/**
	 * Refreshed from the application on every getInstance call; setMyInformation and the request
	 * use it.
	 */
	static Context context;

	/**
	 * When true, isGuide returns true without asking DBHelper.
	 */
	public static boolean isAddDatabase = false;

	static FileUtil file;

	public boolean isGuide() {
		if (isAddDatabase)
			return true;
		return DBHelper.isUpdateFlag();
	}

	/**
	 * The first call builds all static maps and seeds ids 10000 to 10003 with a Member that has
	 * only the customer_service nickname. Later calls only refresh context.
	 */
	public static UtilityData getInstance() {
		context = MyApplicaton.getInstance().getContext();
		if (instance == null) {
			file = new FileUtil();
			instance = new UtilityData();
			memberMap = new HashMap<Long, Object>();
			groupAddr = new HashMap<String, String>();
			chatCachText = new HashMap<String, String>();
			
			topicCach  = new HashMap<String, Object>();
			// 客服账号 10000 ~ 10003
			for (int i = 0; i < 4; i++) {
				int key = i + 10000;
				Member member = new Member();
				member.setNickname(context.getResources().getString(R.string.customer_service));
				instance.addMemberMap(key, member);
			}
		}
		return instance;
	}

	/**
	 * Parses the whole JSON text into a new MyInformation, replaces the static field, then
	 * broadcasts "update.my.information" so listeners can call getMyInformation.
	 */
	public MyInformation setMyInformation(String jsonStr) {
		Log.i(tag, "jsonStr:" + jsonStr);
		Gson gson = new Gson();
		Type listType = new TypeToken<MyInformation>() {
		}.getType();
		myInfomation = gson.fromJson(jsonStr, listType);
		Intent mIntent2 = new Intent("update.my.information");
		context.sendBroadcast(mIntent2);
		return myInfomation;
	}

	public MyInformation getMyInformation() {
		return myInfomation;
	}

	/**
	 * Runs only for a logged-in user, sending uid and session id as request parameters; the reply
	 * arrives later on the handler. A 200 reply with a body is saved and parsed. A non-200 code,
	 * an empty body or a failure falls back to getCach.
	 */
	public void requestInformation() {
		final UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(context);
		if (SharedPreferenceUtil.getInstance().isLogin(userInfo, context, false)) {
			String session = userInfo.getSessionid();
			final String uid = userInfo.getUid();
			RequestParams params = new RequestParams();
			params.put("userno", uid);
			params.put("accessToken", session);
			HttpHelper.getInstance().get(context, "https://api.tackle-box.example/v2/my/", params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							Log.i(tag, "onSuccessCode:" + statusCode);

							if (statusCode == 200) {
								if (response == null
										|| Utility.isStringNull(response
												.toString())) {
									getCach(uid);
								} else {
									// The raw reply is stored before parsing, so the cache holds
									// the latest server copy for the fallback path.
									file.addFile(response.toString(), "USERSET_" + uid);
									setMyInformation(response.toString());
								}
							} else {
								getCach(uid);
							}
						};

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							Log.i(tag, "onSuccessCode:" + statusCode);
							getCach( uid);
						};
					});
		}
	}

	/**
	 * Does nothing when the "USERSET_" file for this user is missing or empty; otherwise it parses
	 * the file as if it were a fresh reply.
	 */
	public void getCach(String user) {
		String jsonStr = file.readSDFile("USERSET_" + user);
		if (!Utility.isStringNull(jsonStr)) {
			Log.i(tag, "jsonStr:" + jsonStr);
			setMyInformation(jsonStr);
			Intent mIntent2 = new Intent("update.my.information");
			context.sendBroadcast(mIntent2);
		}
	}

	/**
	 * Whether the key is new or not, it maps to addr afterwards.
	 */
	public void addTopicCach(String key, ReplyTopicParament addr) {
		Log.i(tag, "key:" + key);
		if (!topicCach.containsKey(key)) {
			topicCach.put(key, addr);
		} else {
			topicCach.remove(topicCach.get(key));
			topicCach.put(key, addr);
		}
	}
	
	/**
	 * Returns null for an unknown key, and casts the stored value to ReplyTopicParament.
	 */
	public ReplyTopicParament getTopicCach(String  key) {
		return topicCach.containsKey(key) ? (ReplyTopicParament) topicCach.get(key) : null;
	}
	
	public void clearTopicCach(String key) {
		if (topicCach.containsKey(key)) {
			topicCach.remove(key);
		}
	}
	

	/**
	 * Whether the key is new or not, it maps to addr afterwards.
	 */
	public void addChatCachText(String key, String addr) {
		Log.i(tag, "key:" + key + "  \taddr:" + addr);
		if (!chatCachText.containsKey(key)) {
			chatCachText.put(key, addr);
		} else {
			chatCachText.remove(key);
			chatCachText.put(key, addr);
		}
	}
	
	public String getChatCachText(String key) {
		return chatCachText.containsKey(key) ? chatCachText.get(key) : null;
	}
	
	public void clearChatCachText(String key) {
		if (chatCachText.containsKey(key)) {
			chatCachText.remove(key);
		}
	}

	/**
	 * Whether the key is new or not, it maps to addr afterwards.
	 */
	public void addGroupAddr(String key, String addr) {
		if (!groupAddr.containsKey(key)) {
			groupAddr.put(key, addr);
		} else {
			groupAddr.remove(groupAddr.get(key));
			groupAddr.put(key, addr);
		}
	}

	public String getGroupAddr(String key) {
		return groupAddr.containsKey(key) ? groupAddr.get(key) : null;
	}

	/**
	 * Non-numeric text becomes 0 through stringToLong, so that case looks up id 0.
	 */
	public Member getMember(String key) {
		return getMember(UtilityConversion.stringToLong(key));
	}

	/**
	 * The long is boxed to match the Long keys; an unknown id gives null.
	 */
	public Member getMember(long key) {
		return memberMap.containsKey(key) ? (Member) memberMap.get(key) : null;
	}

	public String getMemberName(String key) {
		return getMemberName(UtilityConversion.stringToLong(key));
	}

	/**
	 * A non-empty follower alias wins over the nickname; e.g. seeded id 10000 has no alias and
	 * returns the customer service name. An unknown id gives null.
	 */
	public String getMemberName(long key) {
		String nameString = null;
		if (memberMap.containsKey(key)) {
			Member member = (Member) memberMap.get(key);
			if (!Utility.isStringNull(member.getFollowerAlias())) {
				nameString = member.getFollowerAlias();
			} else nameString = member.getNickname();
			Log.i(tag, "nameString:" + member.toString());
		}
		return nameString;
	}

	/**
	 * A new id is always stored. For a known id, the entry is replaced only when the new member
	 * carries a non-empty alias, so a member without one never overwrites it.
	 */
	public void addMemberMap(long key, Member member) {
		if (!memberMap.containsKey(key)) {
			memberMap.put(key, member);
		} else {
			if(!Utility.isStringNull(member.getFollowerAlias()))
				modifyMemberMap(key, member);
		}
	}

	/**
	 * Unlike addMemberMap, this replaces an existing entry unconditionally.
	 */
	public void modifyMemberMap(long key, Member member) {
		if (!memberMap.containsKey(key)) {
			memberMap.put(key, member);
		} else {
			memberMap.remove(memberMap.get(key));
			memberMap.put(key, member);
		}
	}

	/**
	 * A known id has its alias set on the stored object in place. An unknown id gets a new Member
	 * that has only the alias, which getMemberName then returns.
	 */
	public void modifyMemberMap(long key, String name) {
		if (memberMap.containsKey(key)) {
			Member member = (Member) memberMap.get(key);
			member.setFollowerAlias(name);
			modifyMemberMap(key, member);
		} else {
			Member member = new Member();
			member.setFollowerAlias(name);
			addMemberMap(key, member);
		}
	}

	/**
	 * Loads the country table on first use and returns the entry for id. The result is "" when the
	 * table could not be parsed or the key is missing.
	 */
	public String countryIDtoName(String id, Context context) {
		countryJsonobj(context);
		if (countryJsonobj != null ) {
			try {
				String aString = countryJsonobj.getString(String.valueOf(id));
				Log.i(tag, "aString:" + aString);
				return aString;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Parsed once from the assets file and kept for the process. It stays null when parsing fails,
	 * so the next lookup tries again.
	 */
	static JSONObject countryJsonobj;
	private static final String codeName = "country.json";

	public  void countryJsonobj(Context context) {

		if (countryJsonobj == null ) {
			String jsonString = FileUtil.getFromAssets(codeName, context);
			Log.i(tag, "jsonString:" + jsonString);
			try {
				countryJsonobj = new JSONObject(jsonString);
				
				Log.i(tag, "countryJsonobj:" + countryJsonobj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Builds a new list of ten strings in a fixed order, resolved through the given context.
	 */
	public List<String> FishingRods(Context c){
		List<String> list = new ArrayList<String>();
		list.add(c.getString(R.string.FishingRods1));
		list.add(c.getString(R.string.FishingRods2));
		list.add(c.getString(R.string.FishingRods3));
		list.add(c.getString(R.string.FishingRods4));
		list.add(c.getString(R.string.FishingRods5));
		list.add(c.getString(R.string.FishingRods6));
		list.add(c.getString(R.string.FishingRods7));
		list.add(c.getString(R.string.FishingRods8));
		list.add(c.getString(R.string.FishingRods9));
		list.add(c.getString(R.string.FishingRods10));
		return list;
	}
	
	/**
	 * Seven reel strings in fixed order, resolved through the given context.
	 */
	public List<String> FishingReels(Context c){
		List<String> list = new ArrayList<String>();
		list.add(c.getString(R.string.FishingReels1));
		list.add(c.getString(R.string.FishingReels2));
		list.add(c.getString(R.string.FishingReels3));
		list.add(c.getString(R.string.FishingReels4));
		list.add(c.getString(R.string.FishingReels5));
		list.add(c.getString(R.string.FishingReels6));
		list.add(c.getString(R.string.FishingReels7));
		return list;
	}
	
	/**
	 * Seven lure strings in fixed order, resolved through the given context.
	 */
	public List<String> FishingLures(Context c){
		List<String> list = new ArrayList<String>();
		list.add(c.getString(R.string.FishingLures1));
		list.add(c.getString(R.string.FishingLures2));
		list.add(c.getString(R.string.FishingLures3));
		list.add(c.getString(R.string.FishingLures4));
		list.add(c.getString(R.string.FishingLures5));
		list.add(c.getString(R.string.FishingLures6));
		list.add(c.getString(R.string.FishingLures7));
		return list;
	}
	
	/**
	 * Three line strings in fixed order, resolved through the given context.
	 */
	public List<String> FishingLine(Context c){
		List<String> list = new ArrayList<String>();
		list.add(c.getString(R.string.FishingLine1));
		list.add(c.getString(R.string.FishingLine2));
		list.add(c.getString(R.string.FishingLine3));
		return list;
	}
	
	/**
	 * Six apparel strings in fixed order, resolved through the given context.
	 */
	public List<String> FishingApparel(Context c){
		List<String> list = new ArrayList<String>();
		list.add(c.getString(R.string.FishingApparel1));
		list.add(c.getString(R.string.FishingApparel2));
		list.add(c.getString(R.string.FishingApparel3));
		list.add(c.getString(R.string.FishingApparel4));
		list.add(c.getString(R.string.FishingApparel5));
		list.add(c.getString(R.string.FishingApparel6));
		return list;
	}
}
