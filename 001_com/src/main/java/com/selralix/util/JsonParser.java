/*
 * Turns server JSON text into model objects, either field by field with org.json or through Gson,
 * and builds a few request bodies for fishing-spot synchronisation. Most parsers catch their own
 * errors, print or log them, and return a fallback instead of throwing. Depending on the method
 * that fallback is null, an empty or partial list, 0, -1, -10 or an empty string, so callers must
 * check for these. Envelope responses carry a "ret" field that must equal SUCCESS before their
 * "data" array is read. The two language loaders also write each record that parses through
 * TableHandle and return the highest tversion they saw.
 */
package com.selralix.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.database.TableHandle;
import com.selralix.model.Books;
import com.selralix.model.CommentInfo;
import com.selralix.model.CommunityGambitInfo;
import com.selralix.model.DetailData;
import com.selralix.model.Fans;
import com.selralix.model.FansBean;
import com.selralix.model.FansDetail;
import com.selralix.model.Merchants;
import com.selralix.model.MessageBean;
import com.selralix.model.NearByGroupInfo;
import com.selralix.model.NewsComments;
import com.selralix.model.PhotoDetail;
import com.selralix.model.PublishStr;
import com.selralix.model.TakenBean;
import com.selralix.model.ContinentLanguage;
import com.selralix.model.CoordinatesInfo;
import com.selralix.model.CountryLanguage;
import com.selralix.model.Equip;
import com.selralix.model.EquipAll;
import com.selralix.model.EquipBroad;
import com.selralix.model.FishAddEdit;
import com.selralix.model.FishingSpotInfo;
import com.selralix.model.NearByInfo;
import com.selralix.model.PortInfo;
import com.selralix.model.WeatherInfo;
import com.selralix.model.im.GroupEvent;
import com.selralix.util.tool.UtilityDateTime;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Json解析。
 *
 */
public class JsonParser {

	public final static String tag = "JsonParser";
	/**
	 * Value of "ret" that marks a usable envelope. Any other value makes the envelope readers
	 * return their failure value without reading "data".
	 */
	public final static int SUCCESS = 0;

	public static NearByInfo getSearchArea(String jsonStr) {
		NearByInfo Info = new NearByInfo();
		try {
			Gson gson = new Gson();
			java.lang.reflect.Type listType = new TypeToken<NearByInfo>() {
			}.getType();
			// Gson returns null for empty text, so null comes back for empty input as well as for
			// any exception. The NearByInfo created above is always discarded.
			Info = gson.fromJson(jsonStr, listType);

		} catch (Exception e) {
			Log.i(tag, "getSearchArea: " + e);
			return null;
		}
		return Info;
	}

	public static String delPointJson(String id) {
		JSONObject jsonObj = new JSONObject();
		JSONArray jsonPointsArr = new JSONArray();
		// Wraps a single id. The list overload further down sends many ids under the same key.
		jsonPointsArr.put(id);
		try {
			jsonObj.put("del", jsonPointsArr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();// "{"del":["2"]}"
	}

	public static CoordinatesInfo pointJsonParser(String jsonStr) {
		CoordinatesInfo info = new CoordinatesInfo();
		try {
			// Never returns null. A missing key, or a top level that is not an object, stops
			// filling at that point, and the partly filled info is returned with later fields at
			// their defaults.
			JSONTokener jsonTokener = new JSONTokener(jsonStr);
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();

			info.setPointId(jsonObject.getString("id"));
			info.setHc(jsonObject.getString("hc"));
			// Numbers are read as text so getDouble can map an empty value to 0, and likewise a
			// JSON null, which getString gives back as "null".
			info.setDepth(getDouble(jsonObject.getString("depth")));
			info.setLat(getDouble(jsonObject.getString("lat")));
			info.setLng(getDouble(jsonObject.getString("lng")));
			info.setDistance(getDouble(jsonObject.getString("distance")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.i(tag, info.toString());
		return info;
	}

	private static double getDouble(String str) {
		// "12.5" gives 12.5, while null, "" or "null" give 0. Any other non-numeric text throws
		// NumberFormatException, which pointJsonParser catches.
		double ret = 0;
		if (str != null && !str.equals("") && !str.equals("null")){
			ret = Double.parseDouble(str);
        }
		return ret;
	}

	public static List<EquipBroad> getEquipBroad(String jsonStr) {
		List<EquipBroad> listCodes = new ArrayList<EquipBroad>();

		try {
			// The catch sits outside the loop, so one bad element ends parsing and the elements
			// added before it are still returned.
			JSONArray jsonArray = new JSONArray(jsonStr);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject temp = (JSONObject) jsonArray.get(i);
				EquipBroad equipBroad = new EquipBroad();
				equipBroad.setId(temp.getString("id"));

				// name is read as text and parsed again. This works whether the server sends a
				// nested object or a string holding one. Both en and zh must be present.
				JSONObject name = new JSONObject(temp.getString("name"));
				equipBroad.setNameEN(name.getString("en"));
				equipBroad.setNameZH(name.getString("zh"));
				equipBroad.setType(temp.getString("type"));
				equipBroad.setVersion(temp.getInt("version"));
				Log.i(tag, equipBroad.toString());
				listCodes.add(equipBroad);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listCodes;
	}

	public static int getCode(String json) {
		// Returns -1 when the text is not an object or has no numeric code. getCode2, getCode22
		// and getCodeRet use -10 instead.
		int i = -1;
		try {
			JSONObject jsonObject = new JSONObject(json);
			i = jsonObject.getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return i;
	}

	public static int insertCountryLanguage(String jsonStr) {
		try {
			JSONObject rootObj = new JSONObject(jsonStr);
			// Returns -1 when ret is not SUCCESS or the text cannot be read, and 0 when data is an
			// empty array.
			int ret = rootObj.getInt("ret");
			if (ret == SUCCESS) {
				JSONArray jsonlg = rootObj.getJSONArray("data");

				return getCountryLanguage(jsonlg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * @param jsonlg
	 */
	private static int getCountryLanguage(JSONArray jsonlg) {
		// Each record has its own try, so a record missing a field is neither inserted nor counted
		// while the rest still go in. For tversions 3, 7 and 5 the result is 7.
		int version = 0;
		for (int i = 0; i < jsonlg.length(); i++) {
			CountryLanguage lg = new CountryLanguage();
			try {
				JSONObject jsonObject = jsonlg.getJSONObject(i);
				lg.setCid(jsonObject.getString("cid"));
				lg.setSid(jsonObject.getString("sid"));
				lg.setTid(jsonObject.getString("tid"));
				lg.setTlanguage(jsonObject.getString("tlanguage"));
				lg.setTvalue(jsonObject.getString("tvalue"));
				int tempVersion = jsonObject.getInt("tversion");
				lg.setTversion(tempVersion);
				Log.i(tag, "tempVersion" + tempVersion);
				if (tempVersion > version) {
					version = tempVersion;
				}
				TableHandle.insertCountryLanguage(lg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return version;

	}

	public static int insertContinentLanguage(String jsonStr) {
		try {
			JSONObject rootObj = new JSONObject(jsonStr);
			int ret = rootObj.getInt("ret");
			if (ret == SUCCESS) {
				JSONArray jsonlg = rootObj.getJSONArray("data");

				return getContinentLanguage(jsonlg);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}

	private static int getContinentLanguage(JSONArray jsonlg) {
		// Works like getCountryLanguage, except that continent records carry no cid.
		int version = 0;
		for (int i = 0; i < jsonlg.length(); i++) {
			ContinentLanguage lg = new ContinentLanguage();
			try {
				JSONObject jsonObject = jsonlg.getJSONObject(i);
				lg.setSid(jsonObject.getString("sid"));
				lg.setTid(jsonObject.getString("tid"));
				lg.setTlanguage(jsonObject.getString("tlanguage"));
				lg.setTvalue(jsonObject.getString("tvalue"));
				int tempVersion = jsonObject.getInt("tversion");
				lg.setTversion(tempVersion);
				Log.i(tag, "tempVersion" + tempVersion);
				if (tempVersion > version) {
					version = tempVersion;
				}
				TableHandle.insertContinentLanguage(lg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return version;
	}

	public static List<PortInfo> getPortInfo(String jsonStr) {
		try {
			JSONObject rootObj = new JSONObject(jsonStr);
			int ret = rootObj.getInt("ret");
			// Returns null, not an empty list, when ret fails or the text is unreadable. A bad
			// port inside data instead yields the ports parsed before it.
			if (ret == SUCCESS) {
				JSONArray jsonPorts = rootObj.getJSONArray("data");

				return getPorts(jsonPorts);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<WeatherInfo> getWeatherInfo(String jsonStr) {
		try {
			JSONObject rootObj = new JSONObject(jsonStr);
			int ret = rootObj.getInt("ret");
			if (ret == SUCCESS) {
				JSONArray jsonPorts = rootObj.getJSONArray("data");

				return getWeather(jsonPorts);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<WeatherInfo> getWeather(JSONArray jsonArray) {

		List<WeatherInfo> WeatherInfos = new ArrayList<WeatherInfo>();
		try {

			for (int i = 0; i < jsonArray.length(); i++) {
				WeatherInfo weatherInfo;
				weatherInfo = new WeatherInfo();
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				Log.i(tag, "TID:" + jsonObject.getString("tid"));
				weatherInfo.setTid(jsonObject.getString("tid"));
				weatherInfo.setCityid(jsonObject.getString("cityid"));
				weatherInfo.setTday(jsonObject.getString("tday"));
				weatherInfo.setTtime(jsonObject.getString("ttime"));
				weatherInfo.setWinddirection(jsonObject.getString("winddirection"));
				weatherInfo.setWindspeed(jsonObject.getString("windspeed"));
				weatherInfo.setWindgusts(jsonObject.getString("windgusts"));
				weatherInfo.setPrecipitation(jsonObject.getString("precipitation"));
				weatherInfo.setAirpressure(jsonObject.getString("airpressure"));
				weatherInfo.setAirtemperature(jsonObject.getString("airtemperature"));
				weatherInfo.setTname(jsonObject.getString("tname"));
				weatherInfo.setHumidity(jsonObject.getString("humidity"));
				weatherInfo.setTcloudcover(jsonObject.getString("tcloudcover"));
				weatherInfo.setLcloudcover(jsonObject.getString("lcloudcover"));
				weatherInfo.setMcloudcover(jsonObject.getString("mcloudcover"));
				weatherInfo.setHcloudcover(jsonObject.getString("hcloudcover"));

				// A record is kept only when getDaySub of its tday is zero or more. A record with
				// a missing field ends the loop, returning those kept so far.
				if (UtilityDateTime.getInstance().getDaySub(weatherInfo.getTday()) >= 0) {
					WeatherInfos.add(weatherInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return WeatherInfos;
	}

	public static List<PortInfo> getPorts(JSONArray jsonArray) {
		List<PortInfo> PortInfos = new ArrayList<PortInfo>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				PortInfo portInfo = new PortInfo();
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				portInfo.setcIdMod(jsonObject.getString("cIdMod"));
				portInfo.setCcind(jsonObject.getString("ccind"));
				portInfo.setCountry(jsonObject.getString("country"));
				portInfo.setCreatetime(jsonObject.getString("createtime"));
				// getDouble and getInt also accept numeric strings. A missing key or a non-numeric
				// value stops the loop and returns the ports already added.
				portInfo.setDatum(jsonObject.getDouble("datum"));
				portInfo.setGeoNc(jsonObject.getInt("geoNc"));
				portInfo.setHc(jsonObject.getString("hc"));
				portInfo.setLatitude(jsonObject.getDouble("latitude"));
				portInfo.setLongitude(jsonObject.getDouble("longitude"));
				portInfo.setNc(jsonObject.getInt("nc"));
				portInfo.setProvince(jsonObject.getString("province"));
				portInfo.setState(jsonObject.getString("state"));
				portInfo.setStatus(jsonObject.getInt("status"));
				portInfo.setTid(jsonObject.getString("tid"));
				portInfo.setTimezone(jsonObject.getDouble("timezone"));
				portInfo.setTname(jsonObject.getString("tname"));
				portInfo.setTversion(jsonObject.getInt("tversion"));

				PortInfos.add(portInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return PortInfos;
	}

	public static String getAdInfo(String jsonStr) {
		try {
			JSONObject rootObj = new JSONObject(jsonStr);
			int ret = rootObj.getInt("ret");
			if (ret == SUCCESS) {
				// Only the first data element is read. An empty data array, like any other
				// failure, returns an empty string.
				String path = rootObj.getJSONArray("data").getJSONObject(0).getString("picpath");

				return path;

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static int getSupport(String json) {
		int ret = 0;
		JSONTokener jsonTokener = new JSONTokener(json);
		// Reads isup from the top-level object, with 0 also returned when it is missing or not a
		// number. getSupportNum, getFollowNum and getDeleteFollow follow the same pattern for
		// their own keys.
		try {
			JSONObject person = (JSONObject) jsonTokener.nextValue();
			ret = person.getInt("isup");
			Log.i(tag, "ret:" + ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static int getSupportNum(String json) {
		int ret = 0;
		JSONTokener jsonTokener = new JSONTokener(json);
		try {
			JSONObject person = (JSONObject) jsonTokener.nextValue();
			ret = person.getInt("upCounts");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static int getFollowNum(String json) {
		int ret = 0;
		JSONTokener jsonTokener = new JSONTokener(json);
		try {
			JSONObject person = (JSONObject) jsonTokener.nextValue();
			ret = person.getInt("follows");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static int getDeleteFollow(String json) {
		// Reads code with a 0 fallback, unlike the -1 of getCode and the -10 of getCode2.
		int ret = 0;
		JSONTokener jsonTokener = new JSONTokener(json);
		try {
			JSONObject person = (JSONObject) jsonTokener.nextValue();
			ret = person.getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static int getCode2(String json) {
		// -10 marks a missing or unreadable code. getCode22 is identical, and the JSONObject
		// overload skips the parsing step.
		int i = -10;
		try {
			JSONObject jsonObject = new JSONObject(json);
			i = jsonObject.getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return i;
	}

	public static int getCode22(String json) {
		int i = -10;
		try {
			JSONObject jsonObject = new JSONObject(json);
			i = jsonObject.getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return i;
	}

	public static int getCode2(JSONObject json) {
		int i = -10;
		try {

			i = json.getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return i;
	}

	public static int getCodeRet(String json) {
		// Same -10 fallback, but reads ret rather than code.
		int i = -10;
		try {
			JSONObject jsonObject = new JSONObject(json);
			i = jsonObject.getInt("ret");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * 获取时间
	 *
	 * @param json
	 * @return
	 */
	public static String getTime(String json) {
		// Returns null when time is absent. A numeric time comes back as its text, since getString
		// converts numbers.
		String string = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			string = jsonObject.getString("time");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return string;
	}

	public static int getCount(String json) {
		// -1 when count is missing or the text is unreadable.
		int i = -1;
		try {
			JSONObject jsonObject = new JSONObject(json);
			i = jsonObject.getInt("count");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * 推播
	 *
	 * @param json
	 * @return type，默认 1
	 */
	public static int getNotificationType(String json) {
		int ret = 1;

		// A null input skips parsing and keeps the default.
		if (json != null) {
			JSONTokener jsonTokener = new JSONTokener(json);
			JSONObject person = new JSONObject();
			try {
				person = (JSONObject) jsonTokener.nextValue();
				ret = person.getInt("type");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	public static List<List<Equip>> getEquipInfos2(String jsonStr) {
		List<List<Equip>> equipDetailData = new ArrayList<List<Equip>>();
		EquipAll infoAll = new EquipAll();
		if (jsonStr != null) {
			// The six equipment lists go in a fixed order, rods at index 0 through accessories at
			// index 5. A null input or a null parse result leaves the outer list empty.
			infoAll = (EquipAll) JsonParserHelper.gsonObj(jsonStr, EquipAll.class);
			if (infoAll != null) {
				equipDetailData.add(0, infoAll.getFishingRods());
				equipDetailData.add(1, infoAll.getFishingReels());
				equipDetailData.add(2, infoAll.getFishingLures());
				equipDetailData.add(3, infoAll.getFishingLine());
				equipDetailData.add(4, infoAll.getFishingApparel());
				equipDetailData.add(5, infoAll.getFishingAccessories());
			}
		}
		return equipDetailData;
	}

	public static List<List<Equip>> getEquipInfos(String jsonStr) {
		List<List<Equip>> equipDetailData = new ArrayList<List<Equip>>();
		if (jsonStr != null) {
			Log.i(tag, "---->:" + jsonStr);
			List<Equip> info;
			// Splits the text by position at six single-digit keys. For example,
			// {"0":[a],"1":[b],"2":[c],"3":[d],"4":[e],"5":[f]} yields groups [a] to [f], and
			// group 7 is the closing brace. Each .* is greedy, so every group takes the latest
			// split point that still lets the pattern match. Because . does not cross line breaks,
			// the six keys and values must share one line.
			Pattern pattern = Pattern.compile("\"[0-9]\":(.*),\"[0-9]\":(.*),\"[0-9]\":(.*),\"[0-9]\":(.*),\"[0-9]\":(.*),\"[0-9]\":(.*)(\\}|,.*)");
			Matcher matcher = pattern.matcher(jsonStr);
			if (matcher.find()) {

				// The loop stops before groupCount(), which is 7, so the trailing group is never
				// parsed. When find fails the list stays empty.
				for (int i = 1; i < matcher.groupCount(); i++) {
					Log.i(tag, i + "---->" + matcher.group(i));
					java.lang.reflect.Type listType = new TypeToken<ArrayList<Equip>>() {
					}.getType();
					info = JsonParserHelper.gsonList(matcher.group(i), listType);
					equipDetailData.add(info);

				}
			}
		}
		return equipDetailData;
	}

	public static Map<String, Integer> getCommentsCounts(String json) {
		Map<String, Integer> map = null;
		try {

			map = new HashMap<String, Integer>();
			// Both counts must be present. If either is missing or the text is unreadable, the
			// whole map is null rather than half filled.
			JSONObject jsonObject = new JSONObject(json);
			int vcounts = jsonObject.getInt("vCounts");
			int rcounts = jsonObject.getInt("rCounts");
			map.put("vCounts", vcounts);
			map.put("rCounts", rcounts);

		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	/** A JSON array of the given element type; null when the text is not such an array. */
	private static <T> List<T> gsonList(String jsonStr, Type listType) {
		try {
			// Gson also returns null for empty text, so callers get null for both empty and
			// malformed input.
			return new Gson().fromJson(jsonStr, listType);
		} catch (Exception e) {
			Log.i(tag, "gsonList: " + e);
			return null;
		}
	}

	public static List<DetailData> getSearchUser(String jsonStr) {
		// Each wrapper passes an anonymous TypeToken subclass because the element type of the list
		// is erased at runtime, and Gson needs it to build the right objects.
		return gsonList(jsonStr, new TypeToken<List<DetailData>>() {}.getType());
	}

	public static List<NearByGroupInfo> getNearByGroup(String jsonStr) {
		return gsonList(jsonStr, new TypeToken<List<NearByGroupInfo>>() {}.getType());
	}

	public static List<PhotoDetail> getAlbumInfo(String jsonStr) {
		return gsonList(jsonStr, new TypeToken<List<PhotoDetail>>() {}.getType());
	}

	public static List<PublishStr> gsonPublish(String jsonStr) {
		return gsonList(jsonStr, new TypeToken<List<PublishStr>>() {}.getType());
	}

	public static List<TakenBean> gsonTaken(String jsonStr) {
		return gsonList(jsonStr, new TypeToken<List<TakenBean>>() {}.getType());
	}

	public static List<CommunityGambitInfo> getGambitInfos(String jsonStr) {
		return gsonList(jsonStr, new TypeToken<List<CommunityGambitInfo>>() {}.getType());
	}

	public static List<MessageBean> getMessageTaken(String jsonStr) {
		return gsonList(jsonStr, new TypeToken<List<MessageBean>>() {}.getType());
	}

	public static List<NewsComments> getCommentsInfo(String jsonStr) {
		return gsonList(jsonStr, new TypeToken<List<NewsComments>>() {}.getType());
	}

	public static List<CommentInfo> getCommentInfo(String jsonStr) {
		return gsonList(jsonStr, new TypeToken<List<CommentInfo>>() {}.getType());
	}

	public static List<Fans> getZanInfo(String jsonStr) {
		return gsonList(jsonStr, new TypeToken<List<Fans>>() {}.getType());
	}

	public static List<FansBean> gson(String jsonStr) {
		return gsonList(jsonStr, new TypeToken<List<FansBean>>() {}.getType());
	}

	public static List<FansDetail> gsonFans(String jsonStr) {
		return gsonList(jsonStr, new TypeToken<List<FansDetail>>() {}.getType());
	}

	public static List<Merchants> getMerchants(String jsonStr) {
		return gsonList(jsonStr, new TypeToken<List<Merchants>>() {}.getType());
	}

	public static ArrayList<Books.Book> gsonBook(JSONArray json) {
		ArrayList<Books.Book> list = new ArrayList<Books.Book>();
		try {

			for (int i = 0; i < json.length(); i++) {
				JSONObject obj = json.getJSONObject(i);
				obj.optString("id");
				obj.optString("name");
				obj.getString("themeImgName");

				obj.getString("themeContent");
				obj.getString("updateTime");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}

		return list;
	}

	// ---- the user's own fishing spots, synchronised with "my/points/synchro"

	/** {"del": [ids]} for the spots to delete on the server. */
	public static String delPointJson(List<FishingSpotInfo> infos) {
		JSONArray ids = new JSONArray();
		// Adds one id per spot in list order, so an empty list gives {"del":[]}.
		for (FishingSpotInfo info : infos) {
			ids.put(info.getId());
		}
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("del", ids);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}

	/**
	 * {"add": [spot]} or {"edit": [spot]} (type names the list) with the spot's id, name, fish,
	 * position [longitude, latitude], length, weight, remark, its image names and what is known of
	 * its newly uploaded images.
	 */
	public static String addPointFishJson(FishingSpotInfo info, String type) {
		JSONObject jsonObj = new JSONObject();
		try {
			JSONObject point = new JSONObject();
			// A null value removes its key, so absent fields are left out. pointPos puts longitude
			// before latitude.
			point.put("id", info.getId());
			point.put("pointName", info.getPointName());
			point.put("fishName", info.getFishName());
			point.put("pointPos", new JSONArray().put(info.getLongitude()).put(info.getLatitude()));
			point.put("length", info.getLength());
			point.put("weight", info.getWeight());
			point.put("remark", info.getRemark());
			// imageIdss wins over imageIds when both are set. With neither, no imageIds key is
			// written.
			if (info.getImageIdss() != null) {
				point.put("imageIds", new JSONArray(info.getImageIdss()));
			} else if (info.getImageIds() != null) {
				point.put("imageIds", new JSONArray(info.getImageIds()));
			}
			if (info.getImageInfo() != null) {
				point.put("imageInfo", new JSONArray(info.getImageInfo()));
			}
			// The outer key is put last, so any JSONException while building the spot leaves the
			// result as {}. type is used verbatim as that key.
			jsonObj.put(type, new JSONArray().put(point));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}

	/** The server's answer to a synchronisation; null when it is not one. */
	public static FishAddEdit getFishAdd(String jsonStr) {
		return (FishAddEdit) JsonParserHelper.gsonObj(jsonStr, FishAddEdit.class);
	}

	/** The user's spots in the server's JSON array. */
	public static List<FishingSpotInfo> getFishList(String jsonStr) {
		// Goes through JsonParserHelper.gsonList, not the private gsonList above, so its handling
		// of bad input follows that helper.
		return JsonParserHelper.gsonList(jsonStr, new TypeToken<ArrayList<FishingSpotInfo>>() {
		}.getType());
	}

	public static List<DetailData> getZanInfos(String jsonStr) {
		return gsonList(jsonStr, new TypeToken<List<DetailData>>() {}.getType());
	}

	public static List<GroupEvent> getGroupEventTaken(String jsonStr) {
		return gsonList(jsonStr, new TypeToken<List<GroupEvent>>() {}.getType());
	}
}
