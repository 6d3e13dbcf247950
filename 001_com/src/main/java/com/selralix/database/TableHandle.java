/*
 * Reads and writes one app-wide SQLite database through static methods: schema upgrade steps, and
 * saves, updates and deletes for chat records, conversations, groups, friends, strangers, official
 * news, books, fish data, ports, settings and the user's fishing spots. All methods share the
 * static dbHelper and db fields. Most writers first call getWritableDatabase, which builds the
 * helper from the application context if needed and refreshes db. queryBySql swaps db for a
 * readable handle, and some writers use db without refreshing it, so an earlier call must already
 * have set it. Batch writers use one transaction each, committed only if the loop finishes.
 */
package com.selralix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.model.AddGroupRet;
import com.selralix.model.Books;
import com.selralix.model.CacheAddress;
import com.selralix.model.ContinentLanguage;
import com.selralix.model.CountryCode;
import com.selralix.model.CountryLanguage;
import com.selralix.model.EquipBroad;
import com.selralix.model.Fish;
import com.selralix.model.FishSubject;
import com.selralix.model.FishSubjectBean;
import com.selralix.model.FishingSpotInfo;
import com.selralix.model.PortInfo;
import com.selralix.model.UserInfo;
import com.selralix.model.UserSet;
import com.selralix.model.VersionsInfo;
import com.selralix.model.im.ChatFriend;
import com.selralix.model.im.ChatRecord;
import com.selralix.model.im.EditGroupInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.model.im.LeaveMessage;
import com.selralix.model.im.Member;
import com.selralix.model.im.MemberInfo;
import com.selralix.model.im.OfficialNews;
import com.selralix.service.MyApplicaton;
import com.selralix.util.CursorUtility;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.FileUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableHandle {


	/**
	 * Shared by every caller; each new TableHandle replaces it, and getWritableDatabase creates it
	 * from the application context when still null.
	 */
	public static DBHelper dbHelper;
	/**
	 * The last handle fetched, from getWritableDatabase or queryBySql; methods that use it without
	 * refreshing run on whichever of the two was fetched last.
	 */
	public static SQLiteDatabase db;
	private static String tag = TableHandle.class.getSimpleName();
	/**
	 * Asset file that firstGetFishSubject parses into the fish subject and fish tables.
	 */
	private static final String fishSubject = "fishsubject.json";

	/**
	 * Replaces the static helper for all callers, not just this instance; cancelledUser is the
	 * only instance method.
	 */
	public TableHandle(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * Closes only the shared handle. Methods that call getWritableDatabase fetch a handle from the
	 * helper again; methods that use db directly have no such step.
	 */
	public static void closeDB() {
		if (db != null)
			db.close();
	}

	/**
	 * 好友表和群成员表添加 userType 字段
	 * */
	public static void upDate13to14() {

		// Uses db without refreshing it, so a handle must already be set. Each ALTER has its own
		// try so that, if the friend table already has userType, the group member table is still
		// altered.
		StringBuilder sql = new StringBuilder();
		try {
			sql.append("ALTER TABLE " + DBConstant.friend_info.getTableName() + " ADD COLUMN  ");
			sql.append("userType TEXT ");
			Log.i(tag, "------------0-1.8.0-升级好友表---------" + sql.toString());
			db.execSQL(sql.toString());
		} catch (Exception e) {
			Log.i(tag, "-------------1.8.0-升级好友表异常---------" + sql.toString());
		}


		StringBuilder sqlmem = new StringBuilder();
		try {
			sqlmem.append("ALTER TABLE " + DBConstant.group_member_info.getTableName() + " ADD COLUMN  ");
			sqlmem.append("userType TEXT ");
			Log.i(tag, "------------0-1.8.0-升级群成员表---------" + sqlmem.toString());
			db.execSQL(sqlmem.toString());
		} catch (Exception e) {
			Log.i(tag, "-------------1.8.0-升级群成员表---------" + sqlmem.toString());
		}
	}

	/**
	 * 修改群组消息为群组类型
	 * */
	public static void upDate12to13() {
		updateMsgType();
	}

	/**
	 * 修改群组消息为群组类型
	 * */
	public static void updateMsgType() {
		// Rows of magtype 6 that the Id condition matches (an Id that is blank or null) are moved
		// to magtype 200; rows with a real Id keep magtype 6.
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.chat_record.getTableName());
		sql.append("  SET magtype = 200 ");
		sql.append(" WHERE magtype = 6 ");
		sql.append(" AND  ( Id = " +"\" \"") ;
		sql.append(" OR Id = null or Id isnull ) ");
		Log.i(tag,"----------升级群组消息:" + sql.toString());
		// Not wrapped in a try, so an SQL error here reaches upDate12to13's caller.
		db.execSQL(sql.toString());
	}

	public static void upDate9to12() {
		// A failure in the 9-to-11 step is swallowed so that the 11-to-12 step and the fish import
		// still run.
		try {
			upDate9to11();
		}catch (Exception e){
		}
		upDate11to12();
		// Starts a background thread and returns at once; the fish tables may still be empty when
		// the upgrade call returns.
		firstGetFishSubject();
	}

	public static void upDate11to12() {
		// The two columns are added before the tables are cleared; addOfficeNews_del also sets db,
		// which the deletes below use without refreshing.
		addBookDirectory_url();
		addOfficeNews_del();
		try {
			delOfficialAllNews();
			Log.i(tag,"------删除官方新闻成功-----------");
		} catch (Exception e) {
			Log.i(tag,"------删除官方新闻异常------------");
		}

		// Each table is cleared in its own try, so a failure on the directory table still lets the
		// Books table be emptied.
		try {//删除目录表
			String sql = "delete from " + DBConstant.BookDirectory.getTableName();
			db.execSQL(sql);
			Log.i(tag,"------删除BookDirectory-----------");
		} catch (Exception e) {
			Log.i(tag,"------删除BookDirectory异常------------");
		}

		try {//删除书表
			String sql = "delete from " + DBConstant.Books.getTableName();
			db.execSQL(sql);
			Log.i(tag,"------删除Books成功-----------");
		} catch (Exception e) {
			Log.i(tag,"------删除Books异常------------");
		}

	}

	public static void addBookDirectory_url() {
		Log.i(tag,"-------addBookDirectory_url--开始升级------------");
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		// SQLite refuses to add a column that already exists; that RuntimeException is caught and
		// logged, so repeating this step is harmless.
		try {
			sql.append("ALTER TABLE " + DBConstant.BookDirectory.getTableName() + " ADD COLUMN  ");
			sql.append("href TEXT ");
			db.execSQL(sql.toString());
		} catch (RuntimeException e) {
			e.printStackTrace();
			Log.i(tag,"------addBookDirectory_url---升级异常------------" + sql.toString());
		}
		Log.i(tag,"-----addBookDirectory_url----升级结束------------");
	}

	public static void addOfficeNews_del() {
		Log.i(tag,"-------addOfficeNews_del--开始升级------------");
		getWritableDatabase();
		String sql = "ALTER TABLE " + DBConstant.OfficeNews.getTableName() + " ADD COLUMN  ";
		try {
			// Any RuntimeException from the ALTER, including a duplicate column, is caught below
			// and only logged.
			db.execSQL(sql + "newsId TEXT ");
		} catch (RuntimeException e) {
			e.printStackTrace();
			Log.i(tag,"------addOfficeNews_del---升级异常------------");
		}
		Log.i(tag,"-----addOfficeNews_del----升级结束------------");
	}

	public static void upDate9to11() {
		Log.i(tag,"-------11--开始升级------------");
		getWritableDatabase();
		// The table creations share one transaction: if any create statement throws,
		// setTransactionSuccessful is skipped and endTransaction rolls all of them back.
		db.beginTransaction();
		try {

			String sql = "ALTER TABLE " + DBConstant.chat_friend.getTableName() + " ADD COLUMN  ";
			// Wrapped on its own so that a lististop column that already exists does not skip the
			// table creations after it.
			try {
				db.execSQL(sql + "lististop INTEGER ");
			} catch (Exception e) {
			}

			db.execSQL(DBConstant.FishSubject.getCreateSQL());
			db.execSQL(DBConstant.Fish.getCreateSQL());
			db.execSQL(DBConstant.Books.getCreateSQL());
			db.execSQL(DBConstant.BookDirectory.getCreateSQL());


			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			e.printStackTrace();
			Log.i(tag,"------11---升级异常------------");
		} finally {
			db.endTransaction();
		}
		Log.i(tag,"-----11----升级结束------------");
	}

	public static void firstGetFishSubject() {

		// The parse and inserts run off the caller's thread but write through the same static db
		// as every other caller.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String fishSubjectJson = FileUtil.getFromAssets(fishSubject, MyApplicaton.getInstance().getContext());
				// A null or empty asset leaves the fish tables and the news table untouched.
				if (!StringUtil.isStringNull(fishSubjectJson)) {
					Gson gson = new Gson();
					Type type = new TypeToken<FishSubjectBean>() {
					}.getType();
					// One bean holds both lists; subjects are written before fishes, each list in
					// its own transaction.
					FishSubjectBean bean = gson.fromJson(fishSubjectJson, type);

					insertFishSubject(bean.getFishsubject());

					insertFish(bean.getFish());

					try {
						// Clears the official news table as well, with its failure only logged.
						delOfficialAllNews();
						Log.i(tag,"------删除官方新闻成功-----------");
					} catch (Exception e) {
						Log.i(tag,"------删除官方新闻异常------------");
					}

				}
			}
		}).start();

	}

	/**
	 * A null list is ignored. Every book is written with INSERT OR REPLACE in one transaction; a
	 * RuntimeException is printed, the whole batch rolls back, and the caller is not told.
	 */
	public static void insertBooKs(ArrayList<Books.Book> books) {
		if (books != null) {
			getWritableDatabase();
			db.beginTransaction();
			try {
				for (int i = 0; i < books.size(); i++) {
					StringBuilder sql = new StringBuilder();
					sql.append("INSERT OR REPLACE INTO ");
					sql.append(DBConstant.Books.getTableName());
					// insertBook supplies the column and placeholder clause; insertBookObject must
					// return values in the same order.
					sql.append(TableHandleCV.insertBook().toString());
					db.execSQL(sql.toString(), TableHandleCV.insertBookObject(books.get(i)));
					Log.i(tag,"insertBooKs插入数据:" + sql.toString());
				}
				db.setTransactionSuccessful();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	public static void insertDirectory(ArrayList<Books.Directory> directories) {
		if (directories != null) {
			getWritableDatabase();
			db.beginTransaction();
			try {
				for (int j = 0; j < directories.size(); j++) {
					// Same pattern as insertBooKs: the clause from insertDirectory and the values
					// from insertDirectoryObject must line up column for column.
					String sql = "INSERT OR REPLACE INTO " + DBConstant.BookDirectory.getTableName() + TableHandleCV.insertDirectory().toString();
					db.execSQL(sql, TableHandleCV.insertDirectoryObject(directories.get(j)));
				}
				db.setTransactionSuccessful();
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * Every writer calls this before touching db; it creates the helper from the application
	 * context if no TableHandle was ever built, then stores a fresh writable handle in the shared
	 * field.
	 */
	private static void getWritableDatabase() {
		if (dbHelper == null) {
			dbHelper = new DBHelper(MyApplicaton.getInstance().getContext());
		}
		db = dbHelper.getWritableDatabase();
	}

    public static void upDate4to9(){
		Log.i(tag,"---------开始升级------------");
		getWritableDatabase();

		// All schema changes of this step share one transaction, so they land together or not at
		// all.
		db.beginTransaction();
		try {
			/**
			 *  聊天记录 ：
			 *  表名-chat_record
			 *  	表增字段：localPath、extension1、extension2
			 * */
			StringBuilder sql = new StringBuilder();
			sql.append("ALTER TABLE " + DBConstant.chat_record.getTableName() + " ADD COLUMN  ");
			sql.append("localPath TEXT ");

			String alter2 = "ALTER TABLE " + DBConstant.chat_record.getTableName() + " ADD COLUMN  ";

			StringBuilder sql3 = new StringBuilder();
			sql3.append("ALTER TABLE " + DBConstant.chat_record.getTableName() + " ADD COLUMN  ");
			sql3.append("extension2 TEXT ");

			// Adds localPath, extension1 and extension2 to chat_record in that order; if any ALTER
			// throws, for example because a column already exists, every later statement is
			// skipped and the whole transaction rolls back.
			db.execSQL(sql.toString());
			db.execSQL(alter2 + "extension1 TEXT ");
			db.execSQL(sql3.toString());

			Log.i(tag,"聊天记录表添加字段：" + sql.toString());

			/**
			 *  群组信息：
			 *  表名-group_info
			 *  	表增字段：joinType 群组加入方式、groupNo 群口令、position 群聊坐标
			 * */
			StringBuilder sqlGroup = new StringBuilder();
			sqlGroup.append("ALTER TABLE " + DBConstant.group_info.getTableName() + " ADD COLUMN  ");
			sqlGroup.append("joinType  INTEGER ");

			String alterGroup2 = "ALTER TABLE " + DBConstant.group_info.getTableName() + " ADD COLUMN  ";

			StringBuilder alterGroup3 = new StringBuilder();
			alterGroup3.append("ALTER TABLE " + DBConstant.group_info.getTableName() + " ADD COLUMN  ");
			alterGroup3.append("position  TEXT ");

			// Adds joinType, groupNo and position to group_info.
			db.execSQL(sqlGroup.toString());
			db.execSQL(alterGroup2 + "groupNo  INTEGER ");
			db.execSQL(alterGroup3.toString());

			Log.i(tag,"群组信息添加字段：" + sqlGroup.toString());

			/**
			 *  好友表、群成员表：
			 *  表名	 ：	  friend_info   group_member_info
			 *         	表增字段：lastTime
			 * */
			StringBuilder sql4 = new StringBuilder();
			sql4.append("ALTER TABLE " + DBConstant.friend_info.getTableName() + " ADD COLUMN  ");
			sql4.append("lastTime  INTEGER ");
			// friend_info and group_member_info each get lastTime in separate statements.
			db.execSQL(sql4.toString());

			Log.i(tag,"好友列表：" + sql4.toString());

			StringBuilder sql5 = new StringBuilder();
			sql5.append("ALTER TABLE " + DBConstant.group_member_info.getTableName() + " ADD COLUMN  ");
			sql5.append("lastTime  INTEGER ");
			db.execSQL(sql5.toString());

			Log.i(tag,"群组成员：" + sql5.toString());

			//新闻表 增加字段

			StringBuilder sql6 = new StringBuilder();
			sql6.append("ALTER TABLE " + DBConstant.OfficeNews.getTableName() + " ADD COLUMN  ");
			sql6.append("language TEXT ");
			db.execSQL(sql6.toString());

			Log.i(tag,"官方新闻添加字段：" + sql6.toString());

			//清空province
			StringBuilder sql7 = new StringBuilder();
			// Blanks province on every port row; updataProvince writes per-port values later.
			sql7.append("UPDATE " + DBConstant.monitor_ports.getTableName());
			sql7.append("  SET province = " + "\"\"");
			db.execSQL(sql7.toString());
			Log.i(tag,"清空港口省份：" + sql7.toString());


			// The country phone-code table is dropped and rebuilt, which discards its rows;
			// insertMobile fills it again.
			db.execSQL(DBConstant.mobile_cache.getDropSQL());
			Log.i(tag,"删除国家手机号对应表");
			db.execSQL(DBConstant.mobile_cache.getCreateSQL());
			Log.i(tag,"创建国家手机号对应表");
			// Reached only if no statement above threw; the empty catch below means a failed
			// upgrade is rolled back with only the end log line.
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {

		} finally {
			db.endTransaction();
		}
		Log.i(tag,"---------升级结束------------");
	}

	/**
	 * 更改monitor_ports表-province
	 * */
	public static void updataProvince(Map<Integer, String> provinceMap) {
		// No catch: an exception rolls back every province written so far in this call and then
		// reaches the caller. An empty map commits an empty transaction.
		getWritableDatabase();
		db.beginTransaction();
		try {
			for (HashMap.Entry<Integer, String> entry : provinceMap.entrySet()) {
				Integer key = entry.getKey();
				String value = entry.getValue();
				Log.i(tag, "key:" + key + "val:" + value);
			StringBuilder addSql = new StringBuilder();
			addSql.append("UPDATE " + DBConstant.monitor_ports.getTableName());
			addSql.append("  SET province = ?");
			// The Integer key is joined into the SQL as a number while the province name is bound;
			// for key 12 and "Guangdong" the row with tid 12 gets that province.
			addSql.append("  WHERE tid = " + key);
			db.execSQL(addSql.toString(), new Object[]{value});
			Log.i(tag, "---------升级：" + addSql.toString());
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}



	/**
	 * 插入官方新闻
	 * */
	public static long installOfficialNews(OfficialNews officialNews) {
		// Keeps the read flag already stored for this newsId so that a fresh copy of the same news
		// does not reset it. For example, incoming isread 0 and stored 1 writes 1; with no stored
		// row the incoming value is kept.
		Log.i(tag, "添加官方新闻：" + officialNews.toString());
		byte read = officialNews.getIsread();

//		读取老的一条新闻信息，存储阅读状态
		Cursor offCursor = TableHandleQuery.getInstance().queryOfficialNews(officialNews.getNewsId());
		if (offCursor != null && offCursor.getCount() > 0) {
			List<OfficialNews> oldNewsList = CursorUtility.getListOffical(offCursor);
			if (oldNewsList != null && oldNewsList.size() > 0) {
				OfficialNews of = oldNewsList.get(0);
				read = of.getIsread();
			}
		}
		if (offCursor != null)
			offCursor.close();

		officialNews.setIsread(read);

		// The writable handle is fetched after the lookup, just before the replace; replace
		// returns the row id, or -1 when the insert fails.
		getWritableDatabase();
		return db.replace(DBConstant.OfficeNews.getTableName(), null, TableHandleCV.installOfficialNewsCV(officialNews));
	}

	/**
	 * 批量插入官方新闻
	 * */
	public static void installOfficialNews(List<OfficialNews> officialNewses) {
		getWritableDatabase();
		// Same read-flag carry-over as the single form, run for each item inside one transaction.
		// There is no catch: an exception rolls back the whole list and reaches the caller.
		db.beginTransaction();
		try {

			for (int i = 0; i < officialNewses.size(); i++) {
				Log.i(tag, "添加官方新闻2：" + officialNewses.get(i).toString());
				byte read = officialNewses.get(i).getIsread();

//			读取老的一条新闻信息，存储阅读状态
				Cursor offCursor = TableHandleQuery.getInstance().queryOfficialNews(officialNewses.get(i).getNewsId());
				if (offCursor != null && offCursor.getCount() > 0) {
					List<OfficialNews> officialNews = CursorUtility.getListOffical(offCursor);
					if (officialNews != null && officialNews.size() > 0) {
						OfficialNews of = officialNews.get(0);
						read = of.getIsread();
					}
				}
				if (offCursor != null)
					offCursor.close();

				officialNewses.get(i).setIsread(read);

				db.replace(DBConstant.OfficeNews.getTableName(), null, TableHandleCV.installOfficialNewsCV(officialNewses.get(i)));
			}


			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 删除某条官方新闻
	 */
	public static void onOfficeNewsDel(String newsId) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM " + DBConstant.OfficeNews.getTableName());
		sql.append(" WHERE newsId = ?");
		Log.i(tag,"删除新闻：" + sql.toString());
		// Removes the rows with this newsId; newsId is bound, not joined into the SQL.
		db.execSQL(sql.toString(), new Object[]{newsId});
	}


	/**
	 * 官方新闻状态更新　未读为已读
	 * */
	public static void upDataOfficialNews() {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.OfficeNews.getTableName());
		// No WHERE clause: every official news row is marked read.
		sql.append(" SET isread = " + "1");
		Log.i(tag,"更改新闻状态：" + sql.toString());
		db.execSQL(sql.toString());
	}

	/**
	 *群组重命名，并更新加入方式和群描述
	 * */
	public static void updateGroupName(GroupInfo info,String currentUserId) {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.group_info.getTableName());
		// Name and description are escaped with sqliteEscape and inlined between quotes, and
		// joinType is inlined as a number; groupId and owner are bound. Uses db without refreshing
		// it.
		sql.append(" SET groupName = " + "'" + Utility.sqliteEscape(info.getGroupName()) + "'");
		sql.append(" , joinType = " + info.getJoinType());
		sql.append(" , groupDescription = " + "'" + Utility.sqliteEscape(info.getGroupDescription()) + "'");

		sql.append(" WHERE groupId = ? ");
		sql.append(" AND owner = ?");
		Log.i(tag,"修改群组名字以及加入方式:" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{String.valueOf(info.getGroupId()), currentUserId});
	}

	/**
	 *群组重命名
	 * */
	public static void updateGroupName(EditGroupInfo info,String currentUserId) {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.group_info.getTableName());
		// Changes one field per call: a non-empty new name wins; otherwise a permission of 0 or
		// more sets joinType; otherwise no SQL runs. For example, name "" with permission 1 gives
		// SET joinType = 1.
		if (!StringUtil.isStringNull(info.getNewGroupName())) {
			sql.append(" SET groupName = ?");
			updateGroupName(sql,info,currentUserId,new Object[]{info.getNewGroupName()});
		} else if(info.getGroupPermission() >= 0) {
			sql.append(" SET joinType = " +  (int) info.getGroupPermission());
			updateGroupName(sql,info,currentUserId,new Object[0]);
		}
	}

	/**
	 * Appends the owner-scoped WHERE and puts groupId and owner after the caller's bind values.
	 * With bindArgs {"Reef"} the args are {"Reef", groupId, owner}, matching the three ? in order;
	 * with no bind values only the last two remain.
	 */
	private static void updateGroupName(StringBuilder sql,EditGroupInfo info,String currentUserId,Object[] bindArgs) {
		sql.append(" WHERE groupId = ? ");
		sql.append(" AND owner = ?");
		Log.i(tag,"修改群组名字:" + sql.toString());
		Object[] args = new Object[bindArgs.length + 2];
		System.arraycopy(bindArgs, 0, args, 0, bindArgs.length);
		args[bindArgs.length] = String.valueOf(info.getGroupId());
		args[bindArgs.length + 1] = currentUserId;
		db.execSQL(sql.toString(), args);
	}

	/**
	 *群组重命名
	 * */
	public static void updateGroupName(String groupID, String newName,String currentUserId) {
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.group_info.getTableName());
		// newName is escaped and inlined; groupId and owner are bound. Like the other
		// updateGroupName forms, it uses db without refreshing it.
		sql.append(" SET groupName = "+"'"  + Utility.sqliteEscape(newName)+"'");
		sql.append(" WHERE groupId = ? ");
		sql.append(" AND owner = ?");
		Log.i(tag,"修改群组名字:" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{groupID, currentUserId});
	}


	/**
	 * 删除创建时间早于指定时间的官方新闻
	 * */
	public static void delOfficialNews(long time) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM " + DBConstant.OfficeNews.getTableName());
		// Strictly older: a row whose createTime equals time is kept.
		sql.append(" WHERE createTime < " + time + " ");
		Log.i(tag,"删除官方新闻:" + sql.toString());
		db.execSQL(sql.toString());
	}

	/**
	 * 删除所有官方新闻
	 * */
	public static void delOfficialAllNews() {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM " + DBConstant.OfficeNews.getTableName());
		Log.i(tag,"删除官方新闻:" + sql.toString());
		db.execSQL(sql.toString());
	}


	/**
	 * 插入器材品牌
	 * */
	public static long insertEquipBroad(EquipBroad broad) {
		getWritableDatabase();
		// replace overwrites any row that conflicts on the table's unique keys and returns the new
		// row id, or -1 on failure.
		return db.replace(DBConstant.EquipBrand.getTableName(), null, TableHandleCV.insertEquipBroad(broad));
	}


	/**
	 *　添加陌生人
	 * */
	public static long insertStranger(LeaveMessage friendInfo, String userId) {
		getWritableDatabase();
		// The row built by insertStranger carries userId as well as the stranger's data.
		return db.replace(DBConstant.stranger_info.getTableName(), null, TableHandleCV.insertStranger(friendInfo, userId));

	}

	/**
	 * 删除陌生人
	 * */
	public static void delStranger(String idUser,String currentUserId) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM " + DBConstant.stranger_info.getTableName());
		sql.append(" WHERE userId = ? ");
		sql.append(" AND owner = ?");
		Log.i(tag,"删除官方新闻:" + sql.toString());
		// Owner-scoped: only the given user's copy of the stranger row is removed.
		db.execSQL(sql.toString(), new Object[]{idUser, currentUserId});
	}

	/**
	 * 查询陌生人
	 */
	public static Cursor queryStranger(String userId,String selfUserId) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * ");
		sql.append("FROM  " + DBConstant.stranger_info.getTableName());
		sql.append(" WHERE owner = ? AND userId = ?");

		Log.i(tag, "sql--->:" + sql.toString());
		// Bind order is owner first, then userId, the reverse of the parameters. The caller must
		// close the returned cursor, and this call leaves the shared db on the readable handle.
		return queryBySql(sql.toString(), new String[]{selfUserId, userId});
	}

	/**
	 * 查询陌生人
	 */
	public static Cursor queryStrangerAll(String selfUserId) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * ");
		sql.append("FROM  " + DBConstant.stranger_info.getTableName());
		sql.append(" WHERE owner = ?");

		Log.i(tag, "sql--->:" + sql.toString());
		return queryBySql(sql.toString(), new String[]{selfUserId});
	}

	/**
	 * 删除某表中属于某用户的数据
	 * */
	public static void delOwnerInfo(String currentUserId,String tableName) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		// tableName is joined into the SQL as is, so it must be a real table that has an owner
		// column.
		sql.append("DELETE FROM " + tableName);
		sql.append(" WHERE owner = ?");
		Log.i(tag,"清空表属于某用户信息:" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{currentUserId});
	}

	/**
	 * 删除一条消息
	 * */
	public static void delOneMsg(String msgID,String currentUserId) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.chat_record.getTableName());
		// Soft delete: the row stays and only its state becomes 5.
		sql.append(" SET state = 5");
		sql.append(" WHERE Id = ? ");
		sql.append(" AND owner = ?");
		Log.i(tag,"删除一条聊天缓存:" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{msgID, currentUserId});
	}

	/**
	 * 删除单人缓存聊天信息
	 * */
	public static void delPersonChatCach(String userIDl,String currentUserId) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM " + DBConstant.chat_record.getTableName());
		// Removes both directions of the exchange, since the same user id is bound to sender and
		// to receiver; the bind values are peer, peer, owner.
		sql.append(" WHERE ( sender = ? " );
		sql.append( "or  receiver = ? )");


		sql.append(" AND owner = ?");
		Log.i(tag,"删除个人聊天缓存:" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{userIDl, userIDl, currentUserId});
	}

	/**
	 * 删除群组聊天信息
	 * */
	public static void delChatCach(String groupID,String currentUserId) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM " + DBConstant.chat_record.getTableName());
		sql.append(" WHERE groupid = ? ");
		sql.append(" AND owner = ?");
		Log.i(tag,"删除群组聊天缓存:" + sql.toString());
		// Removes only the given owner's records for this group.
		db.execSQL(sql.toString(), new Object[]{groupID, currentUserId});
	}
	
	/**
	 * 删除会话
	 * */
	public static void delChat(String id,String currentUserId) {
		StringBuilder sql = new StringBuilder();
		// Removes the conversation entry keyed by sender; uses db without refreshing it, as do
		// delGroup and both group member deletes below.
		sql.append("DELETE FROM " + DBConstant.chat_friend.getTableName());
		sql.append(" WHERE sender = ? ");
		sql.append(" AND owner = ?");
		Log.i(tag,"删除聊天会话:" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{id, currentUserId});
	}

	/**
	 * 删除自己管理群组
	 * */
	public static void delGroup(String groupID,String currentUserId) {
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM " + DBConstant.group_info.getTableName());
		sql.append(" WHERE groupId = ? ");
		sql.append(" AND owner = ?");
		Log.i(tag,"删除群组:" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{groupID, currentUserId});
	}

	/**
	 *  删除群组表成员
	 * */
	public static void delAllGroupMember(String groupId,String currentUserId) {
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM " + DBConstant.group_member_info.getTableName());
		sql.append(" WHERE groupId = ? ");
		sql.append(" AND owner = ?");
		Log.i(tag,"清空某一群组好友:" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{groupId, currentUserId});
	}

	/**
	 * 删除群组某一成员
	 * */
	public static void delGroupMember(String groupId ,String idUser,String currentUserId) {
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM " + DBConstant.group_member_info.getTableName());
		sql.append(" WHERE groupId = ? ");
		sql.append(" AND owner = ?");
		sql.append(" AND userId = ?");
		Log.i(tag,"删除群组中某位成员:" + sql.toString());
		// Bind order is groupId, owner, userId, matching the placeholder order rather than the
		// parameter order.
		db.execSQL(sql.toString(), new Object[]{groupId, currentUserId, idUser});
	}
	/**
	 * 插入聊天会话缓存，保留原有置顶状态
	 * */
	public static void insertChatCach(ChatFriend zxchat) {
		// Passing true keeps the pin state already stored for this conversation.
		insertChatCach(zxchat, true);
	}

	/**
	 * With isTop true, the stored row for owner and sender is read and its lististop copied onto
	 * zxchat, so re-saving a conversation keeps its pin; with false, zxchat's own value is
	 * written. The cursor is closed in finally.
	 */
	public static void insertChatCach(ChatFriend zxchat, boolean isTop) {
		getWritableDatabase();

		//判断原来有没有置顶字段
		if (isTop) {
			Cursor cursor = TableHandleQuery.getInstance().queryChatCach(zxchat.getOwner() + "",zxchat.getSender());
			try {
				List<ChatFriend> chatFriends = CursorUtilsIM.getInstance().getChatFriend(cursor);
				if (chatFriends != null && chatFriends.size() > 0) {
					ChatFriend c = chatFriends.get(0);
					zxchat.setLististop(c.getLististop());
				}
			} finally {
				cursor.close();
			}
		}

		StringBuilder sql = new StringBuilder();
		sql.append("INSERT OR REPLACE INTO ");
		sql.append(DBConstant.chat_friend.getTableName());
		sql.append(" (sender,owner,type,createdtime,lististop ) ");
		sql.append(" values(?,?,?,?,?) ");
		long time = zxchat.getCreatedtime();
		// A createdtime of 0 or less is replaced with the current time in milliseconds, so the row
		// always gets a positive time.
		if (time <= 0) {
			time = System.currentTimeMillis();
		}
		// Bind values follow the column list sender, owner, type, createdtime, lististop.
		db.execSQL(sql.toString(), new Object[]{zxchat.getSender(), Long.valueOf(zxchat.getOwner()), Byte.valueOf(zxchat.getType()), Long.valueOf(time), Long.valueOf(zxchat.getLististop())});
		Log.i(tag,"聊天会话缓存插入更新：" + sql.toString());
	}

	/**
	 * 更新单聊未读
	 * */
	public static void upDataMsgStatus(String messageID,String currentUserId, byte type) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.chat_record.getTableName());
		sql.append(" SET isread = " + "1");
		sql.append(" WHERE owner = ?");
		// Marks as read every message of this type exchanged with the peer, whether sent by the
		// peer or to the peer. The bind order is owner, peer, peer.
		sql.append(" AND (sender = ?");
		sql.append(" OR receiver = ?");
		// type is joined into the SQL as a number and not bound.
		sql.append(") AND type = " + type);
		Log.i(tag,"更改单聊状态：" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{currentUserId, messageID, messageID});
	}


	/**
	 * 更新自己发送的消息状态
	 * */
	public static void upDataAllMsgStatus(String messageID,String currentUserId, byte msgType,boolean isGroup) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.chat_record.getTableName());
		// Moves this user's own messages from state 3 to state 2. The third bound value,
		// messageID, is matched against groupid when isGroup is true and against receiver
		// otherwise.
		sql.append(" SET state = 2");
		sql.append(" WHERE owner = ?");
		sql.append(" AND sender = ?");
		sql.append(" AND type = " + msgType);
		sql.append(" AND state = 3");

		if (isGroup) {
			sql.append(" AND groupid = ?");
		} else {
			sql.append(" AND receiver = ?");
		}

		Log.i(tag,"更改单聊状态：" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{currentUserId, currentUserId, messageID});
	}


	/**
	 *   更新语音播放标记
	 * */
	public static void upDataPlayMark(String messageID,String currentUserId, byte isplay) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.chat_record.getTableName());
		// isplay is inlined as a number; the message is found by owner and Id.
		sql.append(" SET isplay = " + isplay);
		sql.append(" WHERE owner = ?");
		sql.append(" AND Id = ?");
		Log.i(tag,"更改单聊状态：" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{currentUserId, messageID});
	}


	/**
	 * 更新群组未读
	 * */
	public static void upDataGroupMsgStatus(String groupID,String currentUserId) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.chat_record.getTableName());
		sql.append(" SET isread = " + "1");
		sql.append(" WHERE owner = ?");
		sql.append(" AND groupid = ? ");
		// Only rows of type 1 are marked read; other types in the group keep their isread value.
		sql.append(" AND type = 1");
		Log.i(tag,"更改群聊状态：" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{currentUserId, groupID});
	}

	/**
	 * 更新好友昵称
	 * */
	public static void updateFriendName(String userId, String noteName,String currentUserId) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.friend_info.getTableName());
		sql.append(" SET noteName = " + "'"+ Utility.sqliteEscape(noteName) + "'");
		sql.append(" WHERE userId = ?");
		sql.append(" AND owner = ?");
		// The in-memory name cache is changed before the SQL runs, so it already holds the new
		// name even if the update fails.
		CachData.getInstance().modifyMemberMap(UtilityConversion.stringToInt(userId),noteName);
		Log.i(tag,"更新好友昵称:" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{userId, currentUserId});
	}

	/**
	 * 更新好友在线下线
	 * */
	public static void updateFriend(byte line,int user) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.friend_info.getTableName());
		// Both values are inlined as numbers; there is no owner filter, so every stored friend row
		// with this userId gets the new online state.
		sql.append(" SET isOnline = " + line);
		sql.append(" WHERE userId = " + user);
		Log.i(tag,"更新好友上下线:" + sql.toString());
		db.execSQL(sql.toString());
	}

	/**
	 * 更新群头像
	 * */
	public static void upDateGroupImage(String groupId,String currentUserId, String image) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.group_info.getTableName());
		sql.append("  SET photo = ? ");
		sql.append(" WHERE groupId");
		sql.append(" = ?");
		sql.append(" AND owner");
		sql.append(" =  ? ");
		Log.i(tag,"更改群组头像：" + sql.toString());

		// A space is appended to the image value before binding, so "a.png" is stored as "a.png ".
		db.execSQL(sql.toString(), new Object[]{image + " ", groupId, currentUserId});
	}


	/**
	 * 插入群组列表
	 * */
	public static void insertGroups(GroupInfo groupInfo, String currentUserId) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("INSERT OR REPLACE INTO ");
		sql.append(DBConstant.group_info.getTableName());
		// insertGroupsStr gives the column and placeholder clause and insertGroupsObject the
		// values; the two must stay aligned.
		sql.append(TableHandleCV.insertGroupsStr(groupInfo, currentUserId));
		Log.i(tag,"插入群组列表:" + sql.toString());
		db.execSQL(sql.toString(), TableHandleCV.insertGroupsObject(groupInfo, currentUserId));
	}

	/**
	 * 批量插入群组列表
	 * */
	public static void insertGroups(List<GroupInfo> groupInfos,String currentUserId,HashMap<String, String> urlMap) {
		getWritableDatabase();
		db.beginTransaction();
		try {
			Log.i(tag,"--------插入群组列表size:" + groupInfos.size());
			for (int i = 0; i < groupInfos.size(); i++) {
				GroupInfo groupInfo = groupInfos.get(i);
				// Each group's photo is replaced with its entry in urlMap; a group with no entry
				// gets a null photo.
				groupInfo.setPhoto(urlMap.get(groupInfo.getGroupId()));

				StringBuilder sql = new StringBuilder();
				sql.append("INSERT OR REPLACE INTO ");
				sql.append(DBConstant.group_info.getTableName());
				sql.append(TableHandleCV.insertGroupsStr(groupInfo, currentUserId));
				Log.i(tag,"插入群组列表:" + sql.toString());
				db.execSQL(sql.toString(), TableHandleCV.insertGroupsObject(groupInfo, currentUserId));

			}
			// There is no catch: an exception on any group rolls back the whole list and reaches
			// the caller.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}


	/**
	 * 批量插入群组成员
	 * */
	public static AddGroupRet insertGroupMember(List<MemberInfo> members,String currentUserId, String groupId,ArrayList<String> friendIds) {
		int addNumber = 0;
		ArrayList<String> nameArry = new ArrayList<>();
		HashMap<String, String> photoTemp = new HashMap<>();

		getWritableDatabase();
		db.beginTransaction();
		try {

			for (int i = 0; i < members.size(); i++) {

				MemberInfo memberInfo = members.get(i);

				if (!StringUtil.isStringNull(groupId)) {
					// Overwrites the groupId on the list's own object, so the photo map and the
					// stored row both use the given groupId.
					members.get(i).setGroupId(groupId);
				}

				if (photoTemp.containsKey(memberInfo.getGroupId())) {
					Log.i(tag,"---------------有");
					String conTemp = photoTemp.get(memberInfo.getGroupId());
					// Blank photos are never added. An empty first entry is replaced by the first
					// real photo; after that, photos are appended while the list has at most
					// three. For example "a,b,c" plus d becomes "a,b,c,d", and a fifth photo is
					// dropped.
					if (!StringUtil.isStringNull(memberInfo.getPhoto())) {
						if (StringUtil.isStringNull(conTemp)) {
							conTemp = memberInfo.getPhoto();
							photoTemp.remove(memberInfo.getGroupId());
							photoTemp.put(memberInfo.getGroupId(),conTemp);
						} else {
							String[] strings = conTemp.split(",");
							if (strings.length <= 3) {
								conTemp = conTemp + "," + memberInfo.getPhoto();
								photoTemp.remove(memberInfo.getGroupId());
								photoTemp.put(memberInfo.getGroupId(),conTemp);
							}
						}
					}
				} else {
					Log.i(tag,"---------------没有添加" + memberInfo.getPhoto());
					Log.i(tag,"---------------没有添加" + memberInfo.getGroupId());
					String conTemp = "";
					if (!StringUtil.isStringNull(memberInfo.getPhoto())) {
						conTemp = memberInfo.getPhoto();
					}
					photoTemp.put(memberInfo.getGroupId(),conTemp);
				}

				Member member = new Member();
				member.setNickname(memberInfo.getNickname());
				member.setPhoto(memberInfo.getPhoto());
				member.setUserType(memberInfo.getUserType());

				CachData.getInstance().addMemberMap(memberInfo.getUserId(), member);
				// With a null or empty friendIds no names are collected. The check compares userId
				// as a string; the cached note name is preferred and the nickname is the fallback.
				if (friendIds != null && friendIds.size() >0) {
					if (!friendIds.contains(memberInfo.getUserId() + "")) {
						//在群内的陌生人
						String noteName = CachData.getInstance().getMemberName(memberInfo.getUserId());
						if (!StringUtil.isStringNull(noteName)) {
							nameArry.add(noteName);
						} else {
							nameArry.add(memberInfo.getNickname());
						}
					}
				}

				StringBuilder sql = new StringBuilder();
				sql.append("INSERT OR REPLACE INTO ");
				sql.append(DBConstant.group_member_info.getTableName());
				sql.append(TableHandleCV.insertGroupMemberStr(memberInfo, currentUserId).toString());
				Log.i(tag,"插入群众成员:" +"groupid:"+memberInfo.getGroupId()+"\t昵称:" + memberInfo.getNickname()+"\t UserID:" + memberInfo.getUserId()+"\t objectId:" + memberInfo.getObjectId());
				// A failed row is skipped without a log line; the rest of the batch still commits.
				try {
					db.execSQL(sql.toString(), TableHandleCV.insertGroupMemberObject(memberInfo, currentUserId));
				} catch (SQLiteException e) {
				}

			}
			// Counts the whole cache, not just this batch, and is used only in the log line.
			addNumber = CachData.memberMap.size();
			Log.i(tag,"%%%%%%%%%%%%%%%%%%%%%%群组添加完内存成员人数:" + addNumber);

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		AddGroupRet addGroupRet = new AddGroupRet();
		addGroupRet.setArrayList(nameArry);
		addGroupRet.setPhotoMap(photoTemp);
		return addGroupRet;
	}

	//////////////////////////////好友////////////////////////
	/**
	 * 插入或者更新单个好友
	 * */
	public static void insertFriend(FriendInfo friendInfo, String currentUserId) {
		getWritableDatabase();
		Member member = new Member();
		member.setNickname(friendInfo.getNickname());
		member.setPhoto(friendInfo.getPhoto());
		// The cache is updated before the write and stays updated even if both writes fail.
		CachData.getInstance().addMemberMap(friendInfo.getUserId(),member);

		StringBuilder sql = new StringBuilder();
		sql.append("INSERT OR REPLACE INTO ");
		sql.append(DBConstant.friend_info.getTableName());
		sql.append(TableHandleCV.insertFriendStr(friendInfo, currentUserId).toString());

		Log.i(tag," 好友列表插入数据:" + sql.toString());
		// If the first column set fails with an SQLiteException, the row is written again with the
		// alternate clause and values from insertFriendStr2 and insertFriendObject2; a failure of
		// that second write reaches the caller.
		try {
			db.execSQL(sql.toString(), TableHandleCV.insertFriendObject(friendInfo, currentUserId));
		} catch (SQLiteException e) {
			StringBuilder sql2 = new StringBuilder();
			sql2.append("INSERT OR REPLACE INTO ");
			sql2.append(DBConstant.friend_info.getTableName());
			sql2.append(TableHandleCV.insertFriendStr2(friendInfo, currentUserId).toString());
			db.execSQL(sql2.toString(), TableHandleCV.insertFriendObject2(friendInfo, currentUserId));
		}
	}

	/**
	 * 批量插入好友
	 * */
	public static void insertFriend(List<FriendInfo> list, String currentUserId) {
		getWritableDatabase();
		db.beginTransaction();
		try {

			// Unlike the single form, this one also caches followerAlias and has no fallback
			// column set; an SQL error rolls back the whole list.
			for (int i = 0; i < list.size(); i++) {
				FriendInfo friendInfo = list.get(i);
				Member member = new Member();
				member.setFollowerAlias(friendInfo.getFollowerAlias());
				member.setNickname(friendInfo.getNickname());
				member.setPhoto(friendInfo.getPhoto());
				CachData.getInstance().addMemberMap(friendInfo.getUserId(),member);

				StringBuilder sql = new StringBuilder();
				sql.append("INSERT OR REPLACE INTO ");
				sql.append(DBConstant.friend_info.getTableName());
				sql.append(TableHandleCV.insertFriendStr(friendInfo, currentUserId).toString());
				Log.i(tag," 好友列表插入数据:" + sql.toString());
				db.execSQL(sql.toString(), TableHandleCV.insertFriendObject(friendInfo, currentUserId));
			}

			int addNumber = CachData.memberMap.size();
			Log.i(tag,"%%%%%%%%%%%%%%%%%%%%%%好友添加完内存成员人数:" + addNumber);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * 删除好友
	 * */
	public static void delFriend(String idUser,String currentUserId) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM " + DBConstant.friend_info.getTableName());
		sql.append(" WHERE userId = ? ");
		sql.append(" AND owner = ?");
		Log.i(tag,"删除官方新闻:" + sql.toString());
		// Removes only the given owner's friend row.
		db.execSQL(sql.toString(), new Object[]{idUser, currentUserId});
	}

	/**
	 * 插入聊天记录
	 * */
	public static long insertChatRecord(ChatRecord info) {
		getWritableDatabase();
		// replace returns the new row id, or -1 when the insert fails.
		return db.replace(DBConstant.chat_record.getTableName(), null, TableHandleCV.insertChatRecordCV(info));
	}

	/**
	 * 插入聊天记录
	 * */
	public static void insertChatRecord(List<ChatRecord> infos) {
		getWritableDatabase();
		db.beginTransaction();
		// All records are written in one transaction; an exception rolls them all back and reaches
		// the caller.
		try {
			for (int i = 0; i < infos.size(); i++) {
				db.replace(DBConstant.chat_record.getTableName(), null, TableHandleCV.insertChatRecordCV(infos.get(i)));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 更新聊天记录
	 * */
	public static void updateChatRecord(ChatRecord brforeRecord, ChatRecord afterRecord) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.chat_record.getTableName());
		// Moves the record from the old msgId to the new one while setting date and state, which
		// are inlined as numbers; the ids are bound as strings. There is no owner filter.
		sql.append(" SET date = " + afterRecord.getDate());
		sql.append(" , Id = ?");
		sql.append(" , state = " + afterRecord.getState());
		sql.append(" WHERE Id = ?");
		Log.i(tag,"更新聊天记录:" + sql.toString());

		db.execSQL(sql.toString(), new Object[]{String.valueOf(afterRecord.getMsgId()), String.valueOf(brforeRecord.getMsgId())});
	}

	/**
	 * 更新聊天记录 消息状态
	 * */
	public static void updateChatRecord(ChatRecord brforeRecord, byte state) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.chat_record.getTableName());
		// The state byte is inlined; the record is found by its msgId as a string.
		sql.append("  SET state = " + state);
		sql.append(" WHERE Id = ?");
		Log.i(tag,"更新聊天记录消息状态:" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{String.valueOf(brforeRecord.getMsgId())});
	}

	/**
	 * 更新聊天记录消息状态及内容
	 * */
	public static void updateChatRecordMsgContent(ChatRecord brforeRecord, byte timeOut) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.chat_record.getTableName());
		sql.append("  SET state = " + timeOut);
		// The content is bound, so text with quotes needs no escaping here; the state byte is
		// inlined.
		sql.append(" , content = ?");
		sql.append(" WHERE Id = ?");
		Log.i(tag,"更新聊天记录消息状态:" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{brforeRecord.getMsgContent(), String.valueOf(brforeRecord.getMsgId())});
	}

	/**
	 * 更新聊天翻译
	 * */
	public static void updateChatRecordTranslate(String msgid, String content) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("UPDATE " + DBConstant.chat_record.getTableName());
		// The translation is escaped and inlined between quotes into extension2, not bound.
		sql.append(" SET extension2 = " + "'"+ Utility.sqliteEscape(content) + "'");
		sql.append(" WHERE Id = ?");
		Log.i(tag,"更新翻译-------:" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{msgid});
	}

	/**
	 * 添加国家手机号对应表
	 * */
	public static void insertMobile(List<CountryCode> infos) {
		getWritableDatabase();
		db.beginTransaction();
		try {
			// One transaction for the whole list; replace keeps one row per key of the table.
			for (int i = 0; i < infos.size(); i++) {
				db.replace(DBConstant.mobile_cache.getTableName(), null, TableHandleCV.getMobileCV(infos.get(i)));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 收藏地址缓存
	 * */
	public static long insertAddress(CacheAddress addressCach) {
		Log.i(tag, "address:" + addressCach.toString());
		getWritableDatabase();
		return db.replace(DBConstant.address_cache.getTableName(), null, TableHandleCV.getAddressCV(addressCach));
	}

	/**
	 * 清除收藏地址缓存
	 * */
	public static void delAddress(String time) {
		getWritableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM " + DBConstant.address_cache.getTableName());
		// The cutoff is bound as the given string and compared with date using SQLite's comparison
		// rules.
		sql.append(" WHERE date < ?");
		Log.i(tag,"DELETE:" + sql.toString());
		db.execSQL(sql.toString(), new Object[]{time});
	}

	/**
	 * 添加数据用户表
	 * */
	public static long insertUser(UserInfo userInfo) {
		// Clears the whole user table first, so only the newly written user remains; the clear and
		// the insert are separate statements, not one transaction.
		deltable(DBConstant.UserTable.getTableName());
		getWritableDatabase();
		return db.replace(DBConstant.UserTable.getTableName(), null, TableHandleCV.getUserCV(userInfo));
	}

	/**
	 * 更改用户登陆状态
	 * */
	public int cancelledUser(UserInfo userInfo) {
		int count = 0;
		getWritableDatabase();
		Log.i(tag,"更新用户登录状态");
		String[] whereArgs = new String[]{userInfo.getUid()};
		// Matches rows by uid and returns how many were changed, 0 when no row has that uid.
		count = db.update(DBConstant.UserTable.getTableName(), TableHandleCV.updateUserCV(userInfo), "uid=?", whereArgs);
		return count;
	}
	/**
	 *插入国家语言对应表
	 * */
	public static long insertCountryLanguage(CountryLanguage countryLanguage){
		getWritableDatabase();
		return db.replace(DBConstant.country_language_table.getTableName(), null,TableHandleCV.getCountryLanguageCV(countryLanguage));
	}
	/**
	 *插入大洲语言对应表
	 * */
	public static long insertContinentLanguage(ContinentLanguage info){
		getWritableDatabase();
		return db.replace(DBConstant.continent_language_table.getTableName(), null,TableHandleCV.getContinentLanguageCV(info));
	}

	/**
	 * 转存监测港口列表
	 * */
	public static void insertPort(List<PortInfo> portInfos) {
		getWritableDatabase();
		// No transaction: each port is its own write, so a failure partway keeps the ports already
		// written.
		for (PortInfo portInfo : portInfos) {
			insertPort(db, portInfo);
		}
	}




	/**
	 * 转存监测港口
	 * */
	public static long insertPort(SQLiteDatabase db, PortInfo portInfo) {

		// Writes through the handle it is given and does not touch the shared db field.
		return db.replace(DBConstant.monitor_ports.getTableName(), null, TableHandleCV.getPortInfoCV(portInfo));

	}

	public static long updatePort(PortInfo portInfo) {
		getWritableDatabase();
		return db.replace(DBConstant.monitor_ports.getTableName(), null, TableHandleCV.getPortInfoCV(portInfo));

	}

	/**
	 * 计算某表有多少数目
	 * */
	public static long getCount(String tableName) {
		// Unlike the other methods, this does not create the helper, so dbHelper must already be
		// set. The local db shadows the field and leaves it unchanged; count(*) always yields one
		// row, so moveToFirst finds it.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "select count(*) from " + tableName;
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		long count = c.getLong(0);
		c.close();
		return count;
	}

	/**
	 * 记录设置页面修改
	 * */
	public static long insertSet(UserSet set) {
		getWritableDatabase();
		return db.replace(DBConstant.set_table.getTableName(), null, TableHandleCV.getSetCV(set));
	}

	/**
	 * 更新设置页面
	 * */
	public static int updateSet(UserSet set) {
		int count = 0;
		getWritableDatabase();
		Log.i(tag,"更新坐标");
		String[] whereArgs = new String[]{""};
		// The where value is fixed and does not come from set, so each call matches the same rows;
		// the return value is the number of rows updated.
		count = db.update(DBConstant.set_table.getTableName(), TableHandleCV.getUpdateSetCV(set), "user_id=?", whereArgs);
		return count;
	}

	/**
	 * 收藏港口
	 * */
	public static long insertCollectPort(String user_id,String ports_id) {
		getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("user_id", user_id);
		values.put("ports_id", ports_id);
		// replace keeps one row per key of the table, so saving the same port twice leaves a
		// single favourite.
		return db.replace(DBConstant.user_collect.getTableName(), null, values);
	}

	/**
	 * 取消收藏港口
	 * */
	public static long delCollectPort(String user_id,String ports_id) {
		getWritableDatabase();
		StringBuilder whereClause = new StringBuilder();
		whereClause.append("user_id=? and ");
		whereClause.append("ports_id=?");
		String[] whereArgs = new String[]{user_id,ports_id};
		// Returns the number of rows deleted, 0 if the port was not a favourite.
		return db.delete(DBConstant.user_collect.getTableName(), whereClause.toString(), whereArgs);
	}

	/**
	 * 自定义名称
	 * */
	public static long insertCustom(String tid,String user_id,String custom) {
		getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("tid", tid);

		values.put("user_id", user_id);

		values.put("custom", custom);

		return db.replace(DBConstant.custom_table.getTableName(), null, values);
	}

	/**
	 * 取消自定义名称
	 * */
	public static long delCustom(String tid,String user_id) {
		getWritableDatabase();
		StringBuilder whereClause = new StringBuilder();
		whereClause.append("user_id=? and ");
		whereClause.append("tid=?");
		String[] whereArgs = new String[]{user_id,tid};
		return db.delete(DBConstant.custom_table.getTableName(), whereClause.toString(), whereArgs);
	}

	/**
	 * 版本表更新
	 * */
	public static long insertVersions(VersionsInfo versionsInfo) {
		getWritableDatabase();
		// Clears the table before writing, so one versions row remains.
		deltable(DBConstant.versions_table.getTableName());
		return db.replace(DBConstant.versions_table.getTableName(), null, TableHandleCV.getVersionsCV(versionsInfo));
	}

	/**
	 * 清空表
	 * */
	public static void deltable(String tableName) {
		getWritableDatabase();
		// tableName is joined into the SQL as is and every row of it is deleted.
		String sql = " DELETE  FROM " + tableName;
		db.execSQL(sql);
	}

	public static Cursor queryBySql(String sqlStr) {
		Log.i(tag, "sql--->:" + sqlStr);
		return queryBySql(sqlStr, null);
	}

	/**
	 * Builds the helper if needed and sets the shared db to the readable handle; later methods
	 * that use db without refreshing it run on that handle. The caller owns the returned cursor
	 * and must close it.
	 */
	public static Cursor queryBySql(String sqlStr, String[] sqlParas) {
		if (dbHelper == null) {
			dbHelper = new DBHelper(MyApplicaton.getInstance().getContext());
		}
		db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sqlStr, sqlParas);
		return cursor;
	}

	/**
	 * 插入鱼科目
	 */
	public static void insertFishSubject(List<FishSubject> fishSubjects) {
		// A null list is ignored; a RuntimeException is printed and logged and the batch rolls
		// back, so no exception reaches the caller.
		if (fishSubjects != null) {
			getWritableDatabase();
			db.beginTransaction();
			try {
				long maxUpdateTime = 0;
				for (int i = 0; i < fishSubjects.size(); i++) {
					db.replace(DBConstant.FishSubject.getTableName(), null, TableHandleCV.getFishSubjectCV(fishSubjects.get(i)));
					if (maxUpdateTime <= fishSubjects.get(i).getUpdateTime()) {
						maxUpdateTime = fishSubjects.get(i).getUpdateTime();
					}
				}
				db.setTransactionSuccessful();
			} catch (RuntimeException e) {
				e.printStackTrace();
				Log.i(tag,"------11---插入鱼科目的表数据异常------------");
			} finally {
				db.endTransaction();
			}
		}

	}


	/**
	 * 插入鱼列表
	 */
	public static void insertFish(List<Fish> fishes) {
		// Same handling as insertFishSubject: a null list does nothing, and a failed batch is
		// logged and rolled back.
		if (fishes != null) {
			getWritableDatabase();
			db.beginTransaction();
			try {
				for (int i = 0; i < fishes.size(); i++) {
					db.replace(DBConstant.Fish.getTableName(), null, TableHandleCV.getFishCV(fishes.get(i)));
				}
				db.setTransactionSuccessful();
			} catch (RuntimeException e) {
				e.printStackTrace();
				Log.i(tag,"------11--- 插入鱼的表数据异常------------");
			} finally {
				db.endTransaction();
			}
		}
	}

	// ---- the user's own fishing spots (DBConstant.FishingSpot); flag 0 in step with the server, 1 added, 2 deleted, 3 edited

	/** Stores the spot for its user (the signed-in user when it names none), replacing one with the same id. */
	public static void insertFishingSpotInfo(FishingSpotInfo info, int flag) {
		getWritableDatabase();
		// Whether an existing row is replaced depends on the table's unique keys; flag is written
		// as passed.
		db.insertWithOnConflict(DBConstant.FishingSpot.TABLE_NAME, null, fishSpotValues(info, flag), SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * A null list does nothing. All spots share one transaction with no catch, so an error rolls
	 * back the list and reaches the caller.
	 */
	public static void insertFishingSpotInfo(List<FishingSpotInfo> infos, int flag) {
		if (infos == null) {
			return;
		}
		getWritableDatabase();
		db.beginTransaction();
		try {
			for (FishingSpotInfo info : infos) {
				db.insertWithOnConflict(DBConstant.FishingSpot.TABLE_NAME, null, fishSpotValues(info, flag), SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Replaces the spot stored under oldId (the id before the server gave its own) with info, keeping info's flag. */
	public static void updaFishSpotInfo(FishingSpotInfo info, String oldId) {
		// Values are built first so the delete is scoped to the same user id the new row will
		// carry. The delete and insert share one transaction; when oldId equals info's id, the
		// result is a plain replace.
		ContentValues values = fishSpotValues(info, info.getFlag());
		getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(DBConstant.FishingSpot.TABLE_NAME, DBConstant.FishingSpot.USER_ID + " = ? AND " + DBConstant.FishingSpot.ID + " = ?",
					new String[]{values.getAsString(DBConstant.FishingSpot.USER_ID), oldId});
			db.insertWithOnConflict(DBConstant.FishingSpot.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Forgets the local image files of the spot: its images are now all on the server. */
	public static void updaFishSpotLocalPath(String id) {
		ContentValues values = new ContentValues();
		// "[]" is the JSON empty array, the same form fishSpotValues writes for a null path list.
		// The row is matched by id only, for every user.
		values.put(DBConstant.FishingSpot.LOCAL_PATH, "[]");
		getWritableDatabase();
		db.update(DBConstant.FishingSpot.TABLE_NAME, values, DBConstant.FishingSpot.ID + " = ?", new String[]{id});
	}

	/**
	 * Only the flag column changes, for the row matching both userId and id.
	 */
	public static void updataFishSpotInfoFlag(String userId, String id, int flag) {
		ContentValues values = new ContentValues();
		values.put(DBConstant.FishingSpot.FLAG, flag);
		getWritableDatabase();
		db.update(DBConstant.FishingSpot.TABLE_NAME, values, DBConstant.FishingSpot.USER_ID + " = ? AND " + DBConstant.FishingSpot.ID + " = ?",
				new String[]{userId, id});
	}

	public static void delFishSpotInfo(String userId, String id) {
		getWritableDatabase();
		db.delete(DBConstant.FishingSpot.TABLE_NAME, DBConstant.FishingSpot.USER_ID + " = ? AND " + DBConstant.FishingSpot.ID + " = ?",
				new String[]{userId, id});
	}

	/**
	 * When info names no user, the signed-in user's uid from saved preferences is used. Image ids
	 * and local paths are stored as JSON arrays with Gson; a null array becomes "[]", and ids "a"
	 * and "b" become ["a","b"]. The flag parameter, not info's own flag, is what gets written.
	 */
	private static ContentValues fishSpotValues(FishingSpotInfo info, int flag) {
		String userId = info.getUserno();
		if (StringUtil.isStringNull(userId)) {
			userId = com.selralix.util.SharedPreferenceUtil.getInstance().getUserInfo(MyApplicaton.getInstance()).getUid();
		}
		Gson gson = new Gson();
		ContentValues values = new ContentValues();
		values.put(DBConstant.FishingSpot.USER_ID, userId);
		values.put(DBConstant.FishingSpot.ID, info.getId());
		values.put(DBConstant.FishingSpot.POINT_NAME, info.getPointName());
		values.put(DBConstant.FishingSpot.FISH_NAME, info.getFishName());
		values.put(DBConstant.FishingSpot.LATITUDE, info.getLatitude());
		values.put(DBConstant.FishingSpot.LONGITUDE, info.getLongitude());
		values.put(DBConstant.FishingSpot.LENGTH, info.getLength());
		values.put(DBConstant.FishingSpot.WEIGHT, info.getWeight());
		values.put(DBConstant.FishingSpot.REMARK, info.getRemark());
		values.put(DBConstant.FishingSpot.IMAGE_IDS, gson.toJson(info.getImageIds() == null ? new String[0] : info.getImageIds()));
		values.put(DBConstant.FishingSpot.LOCAL_PATH, gson.toJson(info.getLocalPath() == null ? new String[0] : info.getLocalPath()));
		values.put(DBConstant.FishingSpot.CREATE_TIME, info.getCreateTime());
		values.put(DBConstant.FishingSpot.FLAG, flag);
		return values;
	}
}
