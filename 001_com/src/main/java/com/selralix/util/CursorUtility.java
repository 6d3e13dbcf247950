/*
 * Turns rows of Android database cursors into the app's model objects, one reader per table or
 * query shape. Each list reader walks the cursor with moveToNext from its current position, fills
 * one new object per row by column name, and returns a fresh list that is empty when the cursor is
 * null or has no rows. getCodes and getInfo read only the next row, and queryMaxtimeFishSubject
 * reads a single value. Columns holding JSON text are decoded with Gson, and comma-separated
 * columns are split into arrays. Only queryMaxtimeFishSubject closes its cursor, so callers must
 * close the cursor after every other method.
 */
package com.selralix.util;

import android.database.Cursor;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.model.Books;
import com.selralix.model.CollectPort;
import com.selralix.model.ContinentLanguage;
import com.selralix.model.CountryCode;
import com.selralix.model.CountryLanguage;
import com.selralix.model.Countrys;
import com.selralix.model.Custom;
import com.selralix.model.EquipBroad;
import com.selralix.model.Fish;
import com.selralix.model.FishSubject;
import com.selralix.model.FishingSpotInfo;
import com.selralix.model.Name;
import com.selralix.model.im.OfficialNews;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库参数游标的工具类
 */
public class CursorUtility {

	/**
	 * Log tag shared by the per-row Log.i calls below; it is the only static state in the class.
	 */
	private static String tag = "CursorUtil";

	/**
	 * Because rows are read with moveToNext, a cursor the caller has already advanced loses the
	 * rows before its position; a fresh cursor starts before the first row and yields all of them.
	 */
	public static List<Books.Book> getListBook(Cursor c) {
		List<Books.Book> list = new ArrayList<Books.Book>();
		// Book is created through a Books instance with newBook(), so a Books object is needed
		// even though only the Book entries are returned.
		Books books = new Books();
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				Books.Book book = books.newBook();
				book.setBookType(c.getString(c.getColumnIndex("bookType")));
				book.setCode(c.getInt(c.getColumnIndex("code")));
				book.setCreateTime(c.getLong(c.getColumnIndex("createTime")));
				book.setEnable(c.getInt(c.getColumnIndex("enable")));
				book.setId(c.getString(c.getColumnIndex("id")));
				// The database column is named "read" and the order column "_order".
				book.setIsRead(c.getInt(c.getColumnIndex("read")));
				book.setLanguage(c.getString(c.getColumnIndex("language")));
				book.setName(c.getString(c.getColumnIndex("name")));
				book.setOrder(c.getInt(c.getColumnIndex("_order")));
				book.setThemeContent(c.getString(c.getColumnIndex("themeContent")));
				book.setThemeImgName(c.getString(c.getColumnIndex("themeImgName")));
				book.setUpdateTime(c.getLong(c.getColumnIndex("updateTime")));
				list.add(book);
			}
		}
		return list;
	}

	/**
	 * Same walk as getListBook, but order is kept as a string here, and the update time comes from
	 * the column spelled "uptimeTime".
	 */
	public static List<Books.Directory> getListDirectory(Cursor c) {
		List<Books.Directory> list = new ArrayList<Books.Directory>();
		Books books = new Books();
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				Books.Directory directory = books.newDirectory();
				directory.setBook(c.getString(c.getColumnIndex("book")));
				directory.setParent(c.getString(c.getColumnIndex("parent")));
				directory.setName(c.getString(c.getColumnIndex("name")));
				directory.setOrder(c.getString(c.getColumnIndex("_order")));
				directory.setCreateTime(c.getLong(c.getColumnIndex("createTime")));
				directory.setUptimeTime(c.getLong(c.getColumnIndex("uptimeTime")));
				directory.setEnable(c.getInt(c.getColumnIndex("enable")));
				directory.setIsLast(c.getInt(c.getColumnIndex("isLast")));
				directory.setId(c.getString(c.getColumnIndex("id")));
				directory.setIsRead(c.getInt(c.getColumnIndex("read")));
				// Reading href is wrapped so that any exception, such as the column missing from
				// the query, leaves href unset while the row is still added.
				try {
					directory.setHref(c.getString(c.getColumnIndex("href")));
				}catch (Exception e){

				}
				Log.i(tag, "directory:" + directory.toString());
				list.add(directory);
			}
		}
		return list;
	}

	/**
	 * Instance method although it uses no instance fields, so callers need a CursorUtility object.
	 */
	public List<ContinentLanguage> getListContinent(Cursor c) {
		List<ContinentLanguage> list = new ArrayList<ContinentLanguage>();
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				ContinentLanguage lg = new ContinentLanguage();
				lg.setSid(c.getString(c.getColumnIndex("sid")));
				lg.setTid(c.getString(c.getColumnIndex("tid")));
				lg.setTlanguage(c.getString(c.getColumnIndex("tlanguage")));
				lg.setTvalue(c.getString(c.getColumnIndex("tvalue")));
				Log.i(tag, lg.toString());
				list.add(lg);
			}
		}
		return list;
	}

	/**
	 * Each row stores a whole OfficialNews as JSON in "context". Gson rebuilds the object, the raw
	 * JSON is kept beside it, and the read flag and news id come from their own columns.
	 */
	public static List<OfficialNews> getListOffical(Cursor c) {
		List<OfficialNews> list = new ArrayList<OfficialNews>();
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				String json = c.getString(c.getColumnIndex("context"));
				Gson gson = new Gson();
				java.lang.reflect.Type listType = new TypeToken<OfficialNews>() {
				}.getType();
				OfficialNews Info = gson.fromJson(json, listType);
				Info.setAllJson(json);
				// isread is read as an int and narrowed to a byte, so only the low 8 bits are
				// kept.
				Info.setIsread((byte) c.getInt(c.getColumnIndex("isread")));
				// The add sits inside the try, so a row whose newsId cannot be read is logged but
				// left out of the list.
				try {
					Info.setNewsId(c.getString(c.getColumnIndex("newsId")));
					list.add(Info);
				}catch (Exception e){

				}
				Log.i(tag, "-------新闻Info：" + Info.toString());
			}
		}
		return list;
	}

	/**
	 * Same shape as getListContinent with the extra cid column; it is also an instance method with
	 * no instance state.
	 */
	public List<CountryLanguage> getListCountry(Cursor c) {
		List<CountryLanguage> list = new ArrayList<CountryLanguage>();
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				CountryLanguage lg = new CountryLanguage();
				lg.setSid(c.getString(c.getColumnIndex("sid")));
				lg.setCid(c.getString(c.getColumnIndex("cid")));
				lg.setTid(c.getString(c.getColumnIndex("tid")));
				lg.setTlanguage(c.getString(c.getColumnIndex("tlanguage")));
				lg.setTvalue(c.getString(c.getColumnIndex("tvalue")));
				Log.i(tag, lg.toString());
				list.add(lg);
			}
		}
		return list;
	}

	/**
	 * user_id and custom map one to one onto Custom; the walk and the empty-list result match the
	 * other readers.
	 */
	public List<Custom> getCustoms(Cursor c) {
		List<Custom> list = new ArrayList<Custom>();
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				Custom lg = new Custom();
				lg.setTid(c.getString(c.getColumnIndex("tid")));
				lg.setUserId(c.getString(c.getColumnIndex("user_id")));
				lg.setCustom(c.getString(c.getColumnIndex("custom")));
				list.add(lg);
			}
		}
		return list;
	}

	/**
	 * The "ports_id" column becomes the port id of each CollectPort.
	 */
	public List<CollectPort> getCollectPort(Cursor c) {
		List<CollectPort> list = new ArrayList<CollectPort>();
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				CollectPort lg = new CollectPort();
				lg.setUserId(c.getString(c.getColumnIndex("user_id")));
				lg.setPortId(c.getString(c.getColumnIndex("ports_id")));
				list.add(lg);
			}
		}
		return list;
	}

	/**
	 * The "idd" column becomes the id. All four language names and the code are copied for every
	 * row.
	 */
	public static List<CountryCode> listCountryCodes(Cursor c) {

		List<CountryCode> listName = new ArrayList<CountryCode>();
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				CountryCode contryName = new CountryCode();
				contryName.setId(c.getString(c.getColumnIndex("idd")));
				contryName.setEn(c.getString(c.getColumnIndex("en")));
				contryName.setZhCn(c.getString(c.getColumnIndex("zh_CN")));
				contryName.setJa(c.getString(c.getColumnIndex("ja")));
				contryName.setZhTw(c.getString(c.getColumnIndex("zh_TW")));
				contryName.setCode(c.getString(c.getColumnIndex("code")));
				listName.add(contryName);
			}
		}
		return listName;
	}

	/**
	 * version is the only numeric column here; every other field is read as a string.
	 */
	public static List<EquipBroad> listBroadCodes(Cursor c) {

		List<EquipBroad> listName = new ArrayList<EquipBroad>();
		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				EquipBroad boradName = new EquipBroad();
				boradName.setId(c.getString(c.getColumnIndex("id")));
				boradName.setNameEN(c.getString(c.getColumnIndex("en")));
				boradName.setNameZH(c.getString(c.getColumnIndex("zh")));
				boradName.setType(c.getString(c.getColumnIndex("type")));
				boradName.setVersion(c.getInt(c.getColumnIndex("version")));
				listName.add(boradName);
			}
		}
		return listName;
	}

	/**
	 * Single-row version of listCountryCodes: it reads only the next row and never reads the code
	 * column. With a null or empty cursor it returns a blank CountryCode rather than null.
	 */
	public static CountryCode getCodes(Cursor c) {
		CountryCode contryName = new CountryCode();
		if (c != null && c.getCount() > 0) {
			c.moveToNext();
			contryName = new CountryCode();
			contryName.setId(c.getString(c.getColumnIndex("idd")));
			contryName.setEn(c.getString(c.getColumnIndex("en")));
			contryName.setZhCn(c.getString(c.getColumnIndex("zh_CN")));
			contryName.setJa(c.getString(c.getColumnIndex("ja")));
			contryName.setZhTw(c.getString(c.getColumnIndex("zh_TW")));
		}
		return contryName;
	}

	/**
	 * 根据cursor取出国家id和name
	 */
	public static Countrys getInfo(Cursor c) {

		Countrys contryName = new Countrys();
		if (c != null && c.getCount() > 0) {
			c.moveToNext();
			contryName.setId(c.getString(c.getColumnIndex("id")));
			contryName.setName(c.getString(c.getColumnIndex("name")));
		}
		return contryName;
	}

	/**
	 * The names in four languages are grouped into one Name object. The remark column holds JSON
	 * for a second Name and is decoded only when StringUtil.isStringNull does not report it empty,
	 * so remark stays unset otherwise.
	 */
	public static ArrayList<FishSubject> queryAllFishSubject(Cursor cursor) {
		ArrayList<FishSubject> list = new ArrayList<FishSubject>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				FishSubject fishsubject = new FishSubject();
				fishsubject.setId(cursor.getString(cursor.getColumnIndex("id")));
				fishsubject.setParent(cursor.getString(cursor.getColumnIndex("pid")));
				fishsubject.setForm(cursor.getString(cursor.getColumnIndex("comefrom")));
				fishsubject.setType(cursor.getString(cursor.getColumnIndex("type")));

				Name name = new Name();
				name.setEn(cursor.getString(cursor.getColumnIndex("en")));
				name.setJa(cursor.getString(cursor.getColumnIndex("ja")));
				name.setZhHans(cursor.getString(cursor.getColumnIndex("zh_Hans")));
				name.setZhHant(cursor.getString(cursor.getColumnIndex("zh_Hant")));
				fishsubject.setName(name);
				fishsubject.setLatinName(cursor.getString(cursor.getColumnIndex("latinName")));
				fishsubject.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
				fishsubject.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
				fishsubject.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
				fishsubject.setEnable(cursor.getInt(cursor.getColumnIndex("enable")));

				String remark = cursor.getString(cursor.getColumnIndex("remark"));
				if(!StringUtil.isStringNull(remark)) {
					Gson gson = new Gson();
					java.lang.reflect.Type listType = new TypeToken<Name>() {
					}.getType();
					Name fishAlias = gson.fromJson(remark, listType);
					fishsubject.setRemark(fishAlias);
				}
				/**
				 * 加入
				 */
				list.add(fishsubject);
			}
		}
		return list;
	}

	/**
	 * Builds each Fish from flat columns and nests them into objects: best, big, common and small
	 * form a Size, the language columns form a Name, and two JSON columns become Name objects for
	 * alias and risk.
	 */
	public static ArrayList<Fish> queryAllFish(Cursor cursor) {
		ArrayList<Fish> list = new ArrayList<Fish>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Fish fish = new Fish();
				fish.setId(cursor.getString(cursor.getColumnIndex("id")));
				fish.setSid(cursor.getString(cursor.getColumnIndex("sid")));
				fish.setLatinName(cursor.getString(cursor.getColumnIndex("latinName")));
				/*
				 * 取出字符串 然后截取
				 */
				String fishMethod = cursor.getString(cursor.getColumnIndex("fishmethod"));

				if (!StringUtil.isStringNull(fishMethod)) {

					// For example "net,rod" gives ["net","rod"] and "rod" gives ["rod"].
					// String.split drops trailing empty parts, so "net,rod," also gives two
					// entries.
					if (fishMethod.contains(",")) {
						fish.setFishingMethod(fishMethod.split(","));

					} else {

						String[] method = { fishMethod };

						fish.setFishingMethod(method);
					}
				}

				fish.setTaste(cursor.getString(cursor.getColumnIndex("taste")));
				// Size is an inner class, so it must be created through the enclosing fish
				// instance.
				Fish.Size size = fish.new Size();
				size.setBest(cursor.getString(cursor.getColumnIndex("best")));
				size.setBig(cursor.getString(cursor.getColumnIndex("big")));
				size.setCommon(cursor.getString(cursor.getColumnIndex("common")));
				size.setSmall(cursor.getString(cursor.getColumnIndex("small")));
				fish.setSize(size);
				fish.setThemeImgName(cursor.getString(cursor.getColumnIndex("themeImgName")));
				// 取出字符串 然后截取

				String imgName = cursor.getString(cursor.getColumnIndex("imgName"));
				if (!StringUtil.isStringNull(imgName)) {
					// Image names follow the same rule as fishing methods: "a.jpg,b.jpg" gives two
					// entries and a single name gives a one-element array.
					if (imgName.contains(",")) {
						fish.setImgName(imgName.split(","));

					} else {

						String[] method = { imgName };

						fish.setImgName(method);
					}
				}
				fish.setUpdateTime(cursor.getLong(cursor.getColumnIndex("updateTime")));
				fish.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
				fish.setEnable(cursor.getInt(cursor.getColumnIndex("enable")));

				Name name = new Name();
				name.setEn(cursor.getString(cursor.getColumnIndex("en")));
				name.setJa(cursor.getString(cursor.getColumnIndex("ja")));
				name.setZhHans(cursor.getString(cursor.getColumnIndex("zh_Hans")));
				name.setZhHant(cursor.getString(cursor.getColumnIndex("zh_Hant")));

				fish.setName(name);

				String alias = cursor.getString(cursor.getColumnIndex("fishalias"));

				if (!StringUtil.isStringNull(alias)) {
					Gson gson = new Gson();
					java.lang.reflect.Type listType = new TypeToken<Name>() {
					}.getType();
					Name fishAlias = gson.fromJson(alias, listType);
					fish.setFishAlias(fishAlias);
				}

				// fishDetail is logged raw and then decoded into a Name that is stored as the
				// fish's risk, not as a detail field.
				String alias2 = cursor.getString(cursor.getColumnIndex("fishDetail"));

				if (!StringUtil.isStringNull(alias2)) {
					Log.i(tag, alias2);
					Gson gson = new Gson();
					java.lang.reflect.Type listType = new TypeToken<Name>() {
					}.getType();
					Name fishAlias = gson.fromJson(alias2, listType);
					fish.setRisk(fishAlias);
				}

				list.add(fish);

			}

		}
		return list;
	}

	/**
	 * Returns the long in the first column of the first row, such as a MAX() result, or 0 when the
	 * cursor is null or empty. The finally block closes the cursor even if reading throws, so the
	 * caller must not use it afterwards.
	 */
	public static long queryMaxtimeFishSubject(Cursor cursor) {
		long cnt = 0;
		try {
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					cnt = cursor.getLong(0);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cnt;
	}

	/** The fishing spots of the rows (DBConstant.FishingSpot). */
	public static List<FishingSpotInfo> getListFishSpot(Cursor c) {
		List<FishingSpotInfo> list = new ArrayList<FishingSpotInfo>();
		if (c != null && c.getCount() > 0) {
			// One Gson instance is reused for all rows instead of being created per row as in the
			// other readers.
			Gson gson = new Gson();
			while (c.moveToNext()) {
				FishingSpotInfo info = new FishingSpotInfo();
				info.setUserno(c.getString(c.getColumnIndex("userId")));
				info.setId(c.getString(c.getColumnIndex("id")));
				info.setPointName(c.getString(c.getColumnIndex("pointName")));
				info.setFishName(c.getString(c.getColumnIndex("fishName")));
				info.setLatitude(c.getDouble(c.getColumnIndex("latitude")));
				info.setLongitude(c.getDouble(c.getColumnIndex("longitude")));
				// length and weight stay null for SQL NULL so that a missing measurement differs
				// from 0; otherwise they are read as doubles.
				int length = c.getColumnIndex("length");
				info.setLength(c.isNull(length) ? null : c.getDouble(length));
				int weight = c.getColumnIndex("weight");
				info.setWeight(c.isNull(weight) ? null : c.getDouble(weight));
				info.setRemark(c.getString(c.getColumnIndex("remark")));
				// imageIds and localPath are JSON string arrays such as ["a","b"]. Gson returns
				// null for a null column, so the array field is then null, not empty.
				info.setImageIds(gson.fromJson(c.getString(c.getColumnIndex("imageIds")), String[].class));
				info.setLocalPath(gson.fromJson(c.getString(c.getColumnIndex("localPath")), String[].class));
				// createTime is read as text here, unlike the long timestamps in the other
				// readers.
				info.setCreateTime(c.getString(c.getColumnIndex("createTime")));
				// flag is copied as a plain int for each spot.
				info.setFlag(c.getInt(c.getColumnIndex("flag")));
				list.add(info);
			}
		}
		return list;
	}
}
