/*
 * Keeps app-wide state for the signed-in user in memory and reads stored values through
 * MyPreferences and AnglerPreferences. updata sends two asynchronous requests: user information,
 * decrypted with HttpEncrypt and parsed by Gson, is written back through
 * MyPreferences.upDataMyInformation, and the config response's "data" field goes to
 * MyPreferences.setMyConfig, which getMyConfig and getIsAdMobGeng later parse. The group config
 * list, block list and one-game flag are static, so every AppCache object shares them, not only
 * the one getInstance returns; noteMap and the bitmap belong to each object. Group limits come
 * from the first config entry whose type is 2.
 */
package com.selralix.preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selralix.abp.message.chat.model.GroupConfig;
import com.selralix.abp.my.account.model.AdShowEnum;
import com.selralix.abp.my.account.model.ConfigModel;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.account.model.SubscribeUserBean;
import com.selralix.abp.my.equipment.model.EquipmentBeanCallback;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamApi;
import com.selralix.util.Loger;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.model.EncryptDataResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppCache {
    String tag = "AppCache";
    /**
     * Created on the first getInstance call; the public constructor can make other objects too,
     * and those see the same static fields.
     */
    static AppCache instance;
    static List<GroupConfig> groupConfigList;
    /**
     * Keyed by user number, so adding a user who is already present replaces the earlier
     * FriendInfo.
     */
    static Map<Long, FriendInfo> blackList = new HashMap<>();
    static boolean isOneGame = true;
    /**
     * Maps a user or group key to an int setting; unlike the static fields, each AppCache object
     * has its own map.
     */
    public Map<String,Integer> noteMap = new HashMap<>();
    private Bitmap bitmap;
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    public static AppCache getInstance() {
        if (instance == null) {
            instance = new AppCache();
        }

        return instance;
    }

    public AppCache(){
    }

    EquipmentBeanCallback equipmentBeanCode;

    public EquipmentBeanCallback getEquipmentBeanCode() {
        return equipmentBeanCode;
    }

    public void setEquipmentBeanCode(EquipmentBeanCallback equipmentBeanCode) {
        this.equipmentBeanCode = equipmentBeanCode;
    }

    /**
     * Both requests are queued at once and may finish in either order; until each succeeds,
     * readers keep seeing the previously stored values.
     */
    public void updata(){
        Map<String, String> myqueryMyInformationParams = ParamApi.getInstance().userLoginInfoParams();
        requestUserInfo(myqueryMyInformationParams);
        //获取配制
        requestGetConfig();
    }

    public boolean isCreateGroup(){
        // The owned count of kind 2 is compared with the type-2 entry's getMaxCreateCount: with a
        // maximum of 5, owning 5 gives false and owning 4 gives true. With no list, an empty list
        // or no type-2 entry, creation is allowed.
        int myGroup = DBGroupInfoHelper.getInstance().countMyOwnerGroup(2);
        Loger.i(tag,"----myGroup:"+myGroup);
        if (getGroupConfigList()==null || getGroupConfigList().isEmpty())
            return true;

        GroupConfig groupConfig=null;
        for (int i = 0; i < getGroupConfigList().size(); i++) {
            if (getGroupConfigList().get(i).getType()==2) {
                groupConfig=getGroupConfigList().get(i);
                break;
            }
        }
        if (groupConfig ==null)
            return true;

        if(groupConfig.getMaxCreateCount()<=myGroup) {
            Loger.i(tag, "----getMaxCreateCount:" + groupConfig.getMaxCreateCount());
            return false;
        }
        return true;
    }

    /**
     * Same lookup as isCreateGroup: the first type-2 entry, or null when the list is missing,
     * empty or has none.
     */
    public GroupConfig getGroupConfig(){
        if (getGroupConfigList()==null || getGroupConfigList().isEmpty())
            return null;
        GroupConfig groupConfig=null;
        for (int i = 0; i < getGroupConfigList().size(); i++) {
            if (getGroupConfigList().get(i).getType()==2) {
                groupConfig=getGroupConfigList().get(i);
                break;
            }
        }
        return  groupConfig;
    }

    public static List<GroupConfig> getGroupConfigList() {
        return groupConfigList;
    }

    public static void setGroupConfigList(List<GroupConfig> gList) {
        groupConfigList = gList;
    }

    //增加
    public void addBlicklist(FriendInfo blackFriend){
        // Keyed by getUserno, so a null blackFriend throws here.
        blackList.put(blackFriend.getUserno(),blackFriend);
    }
    public boolean isBlicklist(long userno){
        return blackList.containsKey(userno);
    }
    public void removeBliclList(long userno){
        blackList.remove(userno);
    }


    /**
     * Replaces the whole list: the map is cleared first, then each entry is added, and a later
     * duplicate user number overwrites an earlier one.
     */
    public void updataBlickList(List<FriendInfo> blackListtrue){
        blackList.clear();
        for (int i = 0; i < blackListtrue.size(); i++) {
            addBlicklist(blackListtrue.get(i));
        }

    }


    /**
     * Either branch leaves userOrGroup mapped to onOffZero.
     */
    public void setNoteMap(String userOrGroup,int onOffZero) {
        if(noteMap.get(userOrGroup) == null)
            noteMap.put(userOrGroup,onOffZero);
        else {
            noteMap.remove(userOrGroup);
            noteMap.put(userOrGroup,onOffZero);
        }
    }

    public static boolean isIsOneGame() {
        return isOneGame;
    }

    public void setIsOneGame(boolean oneGame) {
        isOneGame = oneGame;
    }

    // The signed-in user, read from the information MyPreferences keeps.

    public boolean islogin() {
        return MyPreferences.isLogin();
    }

    public long getUserno() {
        return MyPreferences.getUserNo();
    }

    /** Whether the signed-in user follows this user, by the follow list RequestUserInfo last stored. */
    public boolean isSubscribe(long userno) {
        // The stored text is parsed as a SubscribeUserBean; an empty string, unparseable JSON or a
        // null data list all give false.
        String json = AnglerPreferences.getSubscribeUserNo();
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            SubscribeUserBean bean = new Gson().fromJson(json, SubscribeUserBean.class);
            return bean != null && bean.getData() != null && bean.getData().contains(userno);
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    /** The stored user information, or null when nobody is signed in or it cannot be read. */
    /** Stores the signed-in user's fresh information (what {@link MyPreferences#upDataMyInformation} keeps). */
    public void upDataMyInformation(MyInformation myInformation) {
        MyPreferences.upDataMyInformation(myInformation);
    }

    /** The login screens' form; the flag names nothing the store keeps, so both forms store alike. */
    public void upDataMyInformation(MyInformation myInformation, boolean flag) {
        upDataMyInformation(myInformation);
    }

    public MyInformation getMyInformation() {
        // Parsed fresh on every call, so callers get a new object each time; an empty store or any
        // parse error gives null.
        String json = MyPreferences.getMyInformation();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, MyInformation.class);
        } catch (Exception e) {
            return null;
        }
    }

    public MyInformation.DataBean getMyInformationData() {
        return MyPreferences.getMyInformationData();
    }

    public String getHasc() {
        return MyPreferences.getHasc();
    }

    /** A user counts as set up when the nickname and the region are both filled in. */
    public boolean isNameHascUsable() {
        MyInformation.DataBean data = getMyInformationData();
        // A missing DataBean counts as not set up.
        return data != null && !TextUtils.isEmpty(data.getNickname()) && !TextUtils.isEmpty(data.getHasc());
    }

    public boolean isVip() {
        return MyPreferences.isVip();
    }

    public int vipType() {
        return MyPreferences.getVipType();
    }

    public boolean isApplyMerchant() {
        return MyPreferences.isApplyMerchant();
    }

    public ChatMerchantInfo getCustomServiceInfo(long shopno) {
        return MyPreferences.getCustomServiceInfo(shopno);
    }

    /** True when the user has picked one of the shops they serve. */
    public boolean isSelectedShopNo() {
        // Zero or a negative stored number means no shop is selected.
        return MyPreferences.getSelectedShopNo() > 0;
    }

    public boolean isInChina(Context context) {
        return MyPreferences.isInChina();
    }

    public int getMapServer(Context context) {
        return MyPreferences.getMapService();
    }

    /** The app configuration last fetched (requestGetConfig), or null. */
    public ConfigModel getMyConfig() {
        // Parsed fresh on every call from the "data" text requestGetConfig saved; empty text or
        // any parse error gives null.
        String json = MyPreferences.getMyConfig();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ConfigModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the configuration switches third-party ads on (1) at the given place. */
    public boolean getIsAdMobGeng(AdShowEnum place) {
        ConfigModel config = getMyConfig();
        if (config == null || config.getShowThirdAd() == null) {
            return false;
        }
        ConfigModel.ShowThirdAd showThirdAd = config.getShowThirdAd();
        // Only the value 1 turns ads on: for storiesList, getStoriesList() of 1 gives true, and 0
        // or any other value gives false. A place not named here also gives false.
        switch (place) {
            case startPage:
                return showThirdAd.getStartPage() == 1;
            case storiesList:
                return showThirdAd.getStoriesList() == 1;
            case imageStories:
                return showThirdAd.getImageStories() == 1;
            default:
                return false;
        }
    }

    public void removeNoteMap(String userOrGroup){
        noteMap.remove(userOrGroup);
    }
    /**
     * Returns the live map, so changes a caller makes alter this object's state.
     */
    public Map<String,Integer> getNotesMap() {
        return noteMap;
    }

    private void requestGetConfig(){
        Call<ResponseBody> call=  HttpUtil.getInstance().apiAd().getConfig();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody=response.body();
                // Only HTTP 200 with a body is stored; other codes, and network failures
                // (onFailure does nothing), leave the saved config as it was.
                if (response.code()==200  && responseBody!=null){
                    try {
                        // getString throws JSONException when "data" is missing, and that is
                        // caught, so nothing is stored; a nested object under "data" is stored as
                        // its JSON text.
                        String string=responseBody.string();
                        JSONObject jsonObject=  new JSONObject(string);
                        String data=jsonObject.getString("data");
                        MyPreferences.setMyConfig(data);
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            }
        });
    }
    //用户信息
    private void requestUserInfo(Map<String,String> params){
        Call<EncryptDataResponse> call= HttpUtil.getInstance().apiNews().getUserInformation(params);
        call.enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(Call<EncryptDataResponse> call, Response<EncryptDataResponse> response) {
                MyInformation myInfoData=null;
                try {
                    EncryptDataResponse infoRsp = response.body();
                    // A null body leads to a null string, and Gson returns null for it; decryption
                    // or parse errors are swallowed too, so in every such case myInfoData stays
                    // null and the stored information is kept.
                    String decrypt = (infoRsp==null?null:HttpEncrypt.decrypt(infoRsp.getEncryptdata()));
                    myInfoData = new Gson().fromJson(decrypt,MyInformation.class);
                } catch (Exception e) {
                }
                if(myInfoData != null)
                    MyPreferences.upDataMyInformation(myInfoData);
            }

            @Override
            public void onFailure(Call<EncryptDataResponse> call, Throwable throwable) {

            }
        });
    }
}
