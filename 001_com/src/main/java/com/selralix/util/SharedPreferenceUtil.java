/*
 * Reads and writes small app settings and login state through Android SharedPreferences, spread
 * over several named preference files such as "sharedPre", "shrad", "listsort" and "listlanguage".
 * Callers use the lazily created singleton and pass a Context, and most methods use the
 * application context from MyApplicaton when that Context is null. Every read supplies a built-in
 * default, so a value that was never written comes back as that default. Login data saved by
 * saveLoginInfo is read back by getUserInfo and isLogin and partly blanked by exitLogin, while
 * getSharedPre copies the saved country code back into CacheData.
 */
package com.selralix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.model.CountryCode;
import com.selralix.model.UserInfo;
import com.selralix.service.MyApplicaton;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SharedPreferenceUtil {
	 /**
	  * Holds the one instance that getInstance creates on its first call and returns on every
	  * later call.
	  */
	 static SharedPreferenceUtil instance;
    /**
     * Many getters and some setters overwrite this with whichever preference file they open. Each
     * of them assigns it before reading it, so its value between calls carries no meaning.
     */
    private SharedPreferences sharedPre;
    private String tag="SharedPreferenceUtil";
    /**
     * Returned by getAd when the "adUrl" file holds nothing under "json".
     */
    private String adString="[{'adname':'Homepage','href':'http://www.homepage.example','imageId':'group1/8D/DC/elAx7myBdodtMN7qrI9.jpg','ishref':0,'sort':1,'type':1,'lang':'en','playtime':2,'id':'54299473bea55b80bd7479d6'}]";
    public static SharedPreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }

    /**
     * These four codes are matched in getLanguage's switch. They are final and initialised with
     * literals, so Java treats them as constants and allows them as case labels.
     */
    private final String  ZH_CN = "zh_cn";
    private final String ZH_TW = "zh_tw";
    private final String JA = "ja";
    private final String EN = "en";
    
	public void setQQKey(Context context,String KEY){
		if (context==null) {
			// A null Context is replaced by the application context. The same fallback opens most
			// methods below.
			context=MyApplicaton.getInstance().getContext();
		}
		// commit() writes synchronously and its result is ignored here, as
    	// in every setter below.
		SharedPreferences share = context.getSharedPreferences("QQKEY", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = share.edit();
    	editor.putString("qqkey", KEY);
    	editor.commit();
	
	}
	public String getQQKey(Context context){
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
	    SharedPreferences share = context.getSharedPreferences("QQKEY", Context.MODE_PRIVATE);
	    // Returns "" when nothing has been stored yet.
	    String key = share.getString("qqkey", "");
		return key;
	    
	}
	public void setWeather(Context context,boolean flag){
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		SharedPreferences share = context.getSharedPreferences("WEATHER", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = share.edit();
    	editor.putBoolean("Weather", flag);
    	editor.commit();
	
	}
	public boolean getWeather(Context context){
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
	    SharedPreferences share = context.getSharedPreferences("WEATHER", Context.MODE_PRIVATE);
	    // Defaults to true, so this reads as on until setWeather(context, false) has been called.
	    boolean key = share.getBoolean("Weather", true);
		return key;
	    
	}
	public void setValid(Context context,int valid){
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		SharedPreferences share = context.getSharedPreferences("VALID", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = share.edit();
    	editor.putInt("valid", valid);
    	editor.commit();
	
	}
	public int getValid(Context context){
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
	    SharedPreferences share = context.getSharedPreferences("VALID", Context.MODE_PRIVATE);
	    // Defaults to 1 when setValid has never been called.
	    int key = share.getInt("valid", 1);
		return key;
	    
	}
   /**
    * These five strings act as both keys and values in the "shrad" file. shardGet looks at only
    * these five keys.
    */
   private String Facebook="Facebook";
   private String QZone="QZone";
   private String Twitter="Twitter";
   private String WechatMoments="WechatMoments";
   private String SinaWeibo="SinaWeibo";
   /**
    * Marks each element as present by storing it as its own value. Other entries that are already
    * stored are kept, because nothing is cleared first. Every element must be a String or the cast
    * throws ClassCastException, and an empty set commits no change.
    */
   public void shardSet(Context context,Set set){
	   SharedPreferences share = context.getSharedPreferences("shrad", Context.MODE_PRIVATE);
	   SharedPreferences.Editor editor = share.edit();
	   Iterator iterator = set.iterator();  
	   while (iterator.hasNext()) {  
           String string = (String) iterator.next();  
           editor.putString(string, string);
       }   
	   editor.commit();
   }
   /**
    * Rebuilds the set by reading each of the five fixed keys with an empty default and keeping
    * those that Utility.isStringNull does not report as empty. Names that shardSet stored under
    * any other key are never returned. For example, after shardAdd(ctx, "Twitter") the result
    * contains "Twitter".
    */
   public Set shardGet(Context context){
	   SharedPreferences share = context.getSharedPreferences("shrad", Context.MODE_PRIVATE);
	   Set set=new HashSet();
	   String  faceboot=share.getString(Facebook, "");
	   if (!Utility.isStringNull(faceboot)) {
		   set.add(Facebook);
	   }
	   String qZone=share.getString(QZone, "");
	   if (!Utility.isStringNull(qZone)) {
		   set.add(QZone);
	   }
	   String twitter=share.getString(Twitter, "");
	   if (!Utility.isStringNull(twitter)) {
		   set.add(Twitter);
	   }
	   String sinaWeibo=share.getString(SinaWeibo, "");
	   if (!Utility.isStringNull(sinaWeibo)) {
		   set.add(SinaWeibo);
	   }
	   String wechatMoments=share.getString(WechatMoments, "");
	   if (!Utility.isStringNull(wechatMoments)) {
		   set.add(WechatMoments);
	   }
	   return set;
   }
   /**
    * Removes one entry and returns the entries that remain. It overwrites the key with "" instead
    * of deleting it, so shardGet, which reads with an empty default, sees the same value as for a
    * key that was never set. A name that is not currently in the set causes no write.
    */
   public Set shardRemove(Context context,String str){
	   Set haSet = shardGet(context);
	   Log.i(tag, "str:"+str+":haSet:"+haSet.size());
	   if (haSet.size()>0) {
		   if (haSet.contains(str)) {
			   haSet.remove(str); 
			   SharedPreferences share = context.getSharedPreferences("shrad", Context.MODE_PRIVATE);
			   SharedPreferences.Editor editor = share.edit();
			   editor.putString(str, "");
			   editor.commit();
		   }
	   }
	   Log.i(tag, "2str:"+str+":haSet:"+haSet.size());
	   return haSet;
   }
   public void setSortType(Context context,int valid,UserInfo userInfo){
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		// Each user gets a separate file named "SHORTYPE" followed by the uid, so uid "42" uses
		// "SHORTYPE42". userInfo must not be null.
		SharedPreferences share = context.getSharedPreferences("SHORTYPE"+userInfo.getUid(), Context.MODE_PRIVATE);
	   	SharedPreferences.Editor editor = share.edit();
	   	editor.putInt("shortype", valid);
	   	editor.commit();
   	
   }
   public int getSortType(Context context,UserInfo userInfo){
	    // Unlike most methods, this one has no null-context fallback. It returns 0 when this user
	    // has no stored value.
	    SharedPreferences share = context.getSharedPreferences("SHORTYPE"+userInfo.getUid(), Context.MODE_PRIVATE);
	    int key = share.getInt("shortype", 0);
		return key;
	    
   }
   /**
    * Writes "" to all five share keys, which makes shardGet return an empty set afterwards.
    */
   private void clearShard(Context context){
	   SharedPreferences share = context.getSharedPreferences("shrad", Context.MODE_PRIVATE);
	   SharedPreferences.Editor editor = share.edit();
	   editor.putString(Facebook, "");
	   editor.putString(QZone, "");
	   editor.putString(Twitter, "");
	   editor.putString(WechatMoments, "");
	   editor.putString(SinaWeibo, "");
	   editor.commit();
   }
   /**
    * Stores one entry and returns a new set that holds only that entry, not the full stored set.
    * Call shardGet to get the full set.
    */
   public Set shardAdd(Context context,String str){
	   Set<String> ins=new HashSet<String>();
	   ins.add(str);
	   shardSet(context,ins);
	   return ins;
   }
	/**
	 * Writes "point_time" and "time" together in one commit. getIsShow reads "point_time" with a
	 * default of true, and getOpenTime reads "time" with a default of 0.
	 */
	public void saveUserTime(Context context,long time,boolean isShow) {
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		SharedPreferences share = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean("point_time", isShow);
		editor.putLong("time", time);
		editor.commit();
	}
	public boolean getIsShow(Context context) {
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		// The boxed Boolean is unboxed on return, and it defaults to true when nothing has been
		// saved.
		Boolean isshow = sharedPre.getBoolean("point_time",true);
		return isshow;
	}
	
	public Long getOpenTime(Context context) {
		
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		// Returns 0 when saveUserTime has never run, boxed into a Long for the caller.
		long time=sharedPre.getLong("time", 0);
		return time;
	}
	//打开APP次数
	public int getOpenSzie(Context context) {
		
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		// Returns 0 before saveOpenSize has ever been called.
		int size=sharedPre.getInt("size", 0);
		return size;
	}
	/**
	 * Stores the count exactly as it is passed in and does not increment it. Callers read the
	 * count with getOpenSzie, change it and save it back.
	 */
	public void saveOpenSize(Context context,int size) {
		
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		SharedPreferences share = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt("size", size);
		editor.commit();
	}
	/**
	 * Uses the keys "cancle_time" and "time1", which are separate from those of saveUserTime, so
	 * neither method overwrites the other's values.
	 */
	public void saveCancleTime(Context context,long time,boolean isShow) {
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		SharedPreferences share = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean("cancle_time", isShow);
		editor.putLong("time1", time);
		editor.commit();
	}
	/**
	 * 获取瞬时聊天通知时间
	 * @param context
	 * @return
	 */
	public Long getChatMsg(Context context) {
		
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		// Reads "msgtopic" from "sharedPre" and returns 0 when saveChatMsg has never run.
		long time=sharedPre.getLong("msgtopic", 0);
		return time;
	}
	public void saveChatMsg(Context context,long time) {
		
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		SharedPreferences share = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putLong("msgtopic", time);
		editor.commit();
	}
	public void saveUserVoice(Context context,boolean voice) {
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		SharedPreferences share = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putBoolean("chat_voice", voice);
		editor.commit();
	}
	public boolean getUserVoice(Context context) {
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		// Defaults to true, so the chat sound counts as on until saveUserVoice(context, false) is
		// called.
		Boolean open = sharedPre.getBoolean("chat_voice",true);
		return open;
	}
	public void setMapType(Context context,boolean flag){
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		// The map flag lives in its own "mapType" file, and getMapType reads it with a default of
		// true.
		sharedPre = context.getSharedPreferences("mapType", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putBoolean("mapTypeFlag", flag);
		editor.commit();
	}
	/**存储adurl*/
	public void setAd(Context context, String json) {
		if (context==null) { 
			context=MyApplicaton.getInstance().getContext();
		}
		SharedPreferences share = context.getSharedPreferences("adUrl", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = share.edit();
    	editor.putString("json", json);
    	editor.commit();
	}
	/** 获取广告数据*/
	public String getAd(Context context) {
		if (context==null) { 
			context=MyApplicaton.getInstance().getContext();
		}
		SharedPreferences share = context.getSharedPreferences("adUrl", Context.MODE_PRIVATE);
		// Falls back to the built-in adString when no advert JSON has been stored.
		String json=share.getString("json", adString);
		return json;
	}
	/**存储通知的时间**/
	public void setOffcieNews(Context context, long time) {
		if (context==null) { 
			context=MyApplicaton.getInstance().getContext();
		}
		SharedPreferences share = context.getSharedPreferences("OffcieNews", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = share.edit();
    	// The key "time" also appears in "sharedPre", but this is a different file, "OffcieNews",
    	// so the two values never clash.
    	editor.putLong("time", time);
    	editor.commit();
		
	}
	/**得到通知的时间**/
	public long getOffcieNews(Context context) {
		if (context==null) { 
			context=MyApplicaton.getInstance().getContext();
		}
		SharedPreferences share = context.getSharedPreferences("OffcieNews", Context.MODE_PRIVATE);
		long time=share.getLong("time", 0);
		return time;
	}
	public boolean getMapType(Context context){
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("mapType", Context.MODE_PRIVATE);
		// Returns true until setMapType(context, false) is called.
		return sharedPre.getBoolean("mapTypeFlag", true);
	}
	public int getBarHeigh(Context context) {
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		 SharedPreferences share = context.getSharedPreferences("bar_name", Context.MODE_PRIVATE);
		 // Returns 38 whenever "bar_name" holds no "bar_Heigh" value, and nothing in this class
		 // writes that key.
		 int barHeigh = share.getInt("bar_Heigh", 38);
		 return barHeigh;
	}
	public void exitLogin(Context context) {
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		// This second check covers the case where the application context is also null, and then
		// nothing is cleared. Only the session id and avatar are blanked, so isLogin turns false
		// while the login name and uid stay stored.
		if (context !=null) {
			SharedPreferences share = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = share.edit();
			editor.putString("login_sessionid", "");
			editor.putString("avatar", "");
			editor.commit();
		}
	}
	/**
	 * Requires a non-null userInfo and a non-null country code in CacheData, otherwise it throws
	 * NullPointerException. It stores the country code's id and its four localised names so that
	 * getSharedPre can rebuild the code at a later start.
	 */
	public void saveLoginInfo(Context context,UserInfo userInfo) {
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		SharedPreferences share = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("login_name", userInfo.getLoginname());
		editor.putString("login_Numbername", userInfo.getNumberName());
		editor.putString("login_sessionid", userInfo.getSessionid());
		editor.putString("uid", userInfo.getUid());
		editor.putLong("currency", userInfo.getVirtualCurrency());
		// The login_id value stored here is the marker that getSharedPre checks before it restores
		// the country code.
		editor.putString("login_id", CacheData.getInstance(context).getCountryCode().getId());
		editor.putString("login_zhTw", CacheData.getInstance(context).getCountryCode().getZhTw());
		editor.putString("login_ja", CacheData.getInstance(context).getCountryCode().getJa());
		editor.putString("login_en", CacheData.getInstance(context).getCountryCode().getEn());
		editor.putString("login_zhCn", CacheData.getInstance(context).getCountryCode().getZhCn());
		editor.commit();
	}
	/** 收集数据 */
	public void saveCollect(Context context, int size) {
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		SharedPreferences share = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putInt("collect", size);
		editor.commit();
	}
	/** 是否收集数据*/
	public Boolean isopen(Context context) {
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		// Only the stored value 1 means on, and 1 is also the default. For example,
		// saveCollect(ctx, 0) and saveCollect(ctx, 2) both make this return false.
		int open = sharedPre.getInt("collect",1);
		/***0 关闭，1开启*/
		return open==1? true : false;
	}
	/**获取用户数据*/
	public UserInfo getUserInfo(Context context) {
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		// Always returns a new, non-null UserInfo, with "" or 0 for any missing key. "SC",
		// "nickname" and "avatar" are not written by saveLoginInfo, so they come back "" unless
		// something else stores them.
		UserInfo userInfo=new UserInfo();
		sharedPre = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		String loginname=sharedPre.getString("login_name", "");
		String sessionid=sharedPre.getString("login_sessionid", "");
		String uid=sharedPre.getString("uid", "");
		String sc=sharedPre.getString("SC", "");
		String nickname=sharedPre.getString("nickname", "");
		String avatar=sharedPre.getString("avatar", "");
		long crrency=sharedPre.getLong("currency", 0);
		userInfo.setLoginname(loginname);
		userInfo.setSessionid(sessionid);
		userInfo.setUid(uid);
		userInfo.setSc(sc);
		userInfo.setNickname(nickname);
		userInfo.setAvatar(avatar);
		userInfo.setVirtualCurrency(crrency);
		
		return userInfo;
	}
	/**
	 * 读取登录时保存的国家代码并放入缓存
	 * @param context
	 */
	public void getSharedPre(Context context){
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		String id=sharedPre.getString("login_id", "");
		// The cache is rebuilt only when a non-empty login_id was saved; otherwise CacheData is
		// left as it is. Each read passes the fresh CountryCode's own getter as its default, so a
		// key that was never saved keeps the value the new object starts with.
		if (id!=null&& !"".equals(id)) {
			CountryCode cCode=new CountryCode();
			
			cCode.setId(sharedPre.getString("login_id", cCode.getId()));
			cCode.setZhTw(sharedPre.getString("login_zhTw", cCode.getZhTw()));
			cCode.setJa(sharedPre.getString("login_ja", cCode.getJa()));
			cCode.setEn(sharedPre.getString("login_en", cCode.getEn()));
			cCode.setZhCn(sharedPre.getString("login_zhCn", cCode.getZhCn()));
			// The uid comes from the "uid" key that saveLoginInfo wrote, not from a country-code
			// key.
			cCode.setUid(sharedPre.getString("uid", cCode.getUid()));
			
			CacheData.getInstance(context).setCountryCode(cCode);
		}
	}
	public boolean isLogin(Context context,boolean isToast) {
    	if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		boolean isLogin=false;
    	UserInfo userInfo=getUserInfo(context);
    	// Reads the stored user with getUserInfo and passes the context, which may be the
    	// substituted one, on to the check below.
    	isLogin=isLogin(userInfo,context,isToast);
    
    	return isLogin;
    }
    
    public boolean isLogin(UserInfo userInfo,Context context,boolean isToast) {
    	boolean isLogin=false;
    	if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		// The toast appears only when the network is off and isToast is true, and it never changes
		// the result.
		if (!Utility.isNetworkOpen(context)&&isToast) {
            ToastUtli.getInstance().showToast(R.string.map_dialog_netTitle, Toast.LENGTH_SHORT);
		}
    	// The login check is purely local: it is true exactly when the user is non-null and
    	// Utility.isStringNull does not flag its session id. For example, after exitLogin the
    	// session id is "" and the check returns false.
    	if (userInfo!=null&&!Utility.isStringNull(userInfo.getSessionid())) {
			isLogin=true;
		}
    	
    	return isLogin;
    }
    
    /**
     * 获取当前用户排序信息
     * @param context
     */
    public String getUserSort(Context context){
    	
    	if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("listsort", Context.MODE_PRIVATE);
		
		// Returns the comma-separated default "3,2,1" until saveUserSort stores another value.
		String sort=sharedPre.getString("sortinfo", "3,2,1");
		
		return sort;
    }
    
    /**
     * 保存用户的数据的排序信息
     * @param context
     * @param sort
     */
    public void saveUserSort(Context context,String sort) {
    	
    	if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("listsort", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sharedPre.edit();
    	
		editor.putString("sortinfo", sort);
    	
		editor.commit();
    }
    
    public void saveLanguage(Context context,String language) {
    	
    	if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("listlanguage", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sharedPre.edit();
    	
		editor.putString("languageinfo", language);
    	
		editor.commit();
    }
    
    /**
     * 获取当前语言设置
     * @param context
     */
    public String getLanguage(Context context){
    	
    	if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("listlanguage", Context.MODE_PRIVATE);
		
		// The default depends on the device language: zh_cn or zh_tw gives "zh-Hans,zh-Hant", ja
		// gives "ja", and en or anything else gives "en". A value stored by saveLanguage always
		// takes precedence, so an environment of "fr" with nothing saved returns "en".
		String language = Utility.getLanguageEnv();
		String string ="";
		switch (language) {
	        case ZH_CN:
	        case ZH_TW:
	        	string= "zh-Hans,zh-Hant";
	            break;
	        case EN:
	            // 英文頁面
	        	string="en";
	            break;
	        case JA:
	        	string="ja";
	            // 日文頁面
	            break;
	         default:
	        	 string="en";
	            break;
	    }
		String savedLanguage=sharedPre.getString("languageinfo",string);
		
		return savedLanguage;
    }
    
    public void saveMessageType(Context context,String type) {
    	
    	if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("message", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sharedPre.edit();
    	
		editor.putString("messagetype", type);
    	
		editor.commit();
    }
    
    public String getMessagetype(Context context){
    	
    	if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("message", Context.MODE_PRIVATE);
		
		// The default list of four message types is returned until saveMessageType stores another
		// value.
		String string="follow,revtopic,revrev,posttopic";
		
		string=sharedPre.getString("messagetype", string);
		
		return string;
    }
    
	public void setIconInfo(Context context,String url,int w,int h) {
    	if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("iconinfo", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = sharedPre.edit();
    	
		// The URL, width and height are written in one commit, so they are stored together.
		editor.putString("iconurl", url);
		editor.putInt("iconw", w);
		editor.putInt("iconh", h);
		
		editor.commit();
		
	}
	public void saveBacking(Context context, String url) {
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		SharedPreferences share = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("backing", url);
		editor.commit();
	}
	public String getBacking(Context context) {
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
		// Returns "" when saveBacking has never run.
		String backing=sharedPre.getString("backing", "");
		return backing;
	}
	public void setIsShowLead(Context context, boolean flag) {
		if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = sharedPre.edit();
    	editor.putBoolean("isshowlead", flag);
    	editor.commit();
	
	}
 public boolean getIsShowLead(Context context){
	 if (context==null) {
			context=MyApplicaton.getInstance().getContext();
		}
		sharedPre = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE);
	    // Defaults to true, so this reads as on until setIsShowLead(context, false) is called.
	    return sharedPre.getBoolean("isshowlead", true);
	}
 public void saveOneDel(Context context,boolean oneDlete) {
	 if (context==null) {
		 context=MyApplicaton.getInstance().getContext();
	 }
	 // The value lives in its own "OneDel" file, and getOneDel reads it with a default of true.
	 SharedPreferences share = context.getSharedPreferences("OneDel", Context.MODE_PRIVATE);
	 SharedPreferences.Editor editor = share.edit();
	 editor.putBoolean("One_Del", oneDlete);
	 editor.commit();
 }

 public boolean getOneDel(Context context) {
	 if (context==null) {
		 context=MyApplicaton.getInstance().getContext();
	 }
	 sharedPre = context.getSharedPreferences("OneDel", Context.MODE_PRIVATE);
	 Boolean open = sharedPre.getBoolean("One_Del",true);
	 return open;
 }
}
