/*
 * Static helpers that pull single fields or small models out of JSON text for the messaging
 * features. The hand-written org.json readers catch JSONException, print the stack trace and fall
 * back to a default: 0, an empty string, a null model, or a partly filled model. The three Gson
 * readers hand the whole string to Gson and let its exceptions propagate. No method depends on
 * another, and none keeps state between calls.
 */
package com.selralix.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.model.ChatAddress;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.OfficialNews;
import com.selralix.model.im.OfflineChatMsg;
import com.selralix.model.im.ReceiveChatMessage;
import com.selralix.model.im.User;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserIM {
    static String tag = "JsonParserIM";

    /**
     * Reads the top-level "friendId" as an int and returns 0 when the text does not parse or the
     * key is missing or not numeric. The JSONObject overload below reads a different key,
     * "userId".
     */
    public static int getFriendID(String json) {
        int userId = 0;
        try {
            JSONObject rootObj = new JSONObject(json);
            userId = rootObj.getInt("friendId");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return userId;
    }

    /**
     * Reads "target" as a long. A zero result means parsing failed, because nothing else resets
     * the default.
     */
    public static long getBlackListUserID(String json) {
        long userId = 0;
        try {
            JSONObject rootObj = new JSONObject(json);
            userId=rootObj.getLong("target");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return userId;
    }

    /**
     * "longitude" and "latitude" are both required: if either is missing, the whole result becomes
     * null. "address" is optional.
     */
    public static ChatAddress getLoc(String json) {
        ChatAddress mChatAddress = new ChatAddress();
        try {
            JSONObject rootObj = new JSONObject(json);
            double lng = rootObj.getDouble("longitude");
            mChatAddress.setLng(lng);
            double lat=rootObj.getDouble("latitude");
            mChatAddress.setLat(lat);
            // The inner catch takes any exception, so a missing or non-string address leaves the
            // coordinates intact with no address set.
            try {
                String address=rootObj.getString("address");
                mChatAddress.setAddress(address);
            }catch (Exception e){

            }
        } catch (JSONException e) {
            mChatAddress=null;
            e.printStackTrace();
        }
        return mChatAddress;
    }


    /**
     * "userID" and "nickname" are required and turn the result into null when absent. "head" and
     * "gender" are optional and are silently skipped.
     */
    public static FriendInfo getChatCard(String json) {
        FriendInfo mFriendInfo = new FriendInfo();
        try {
            JSONObject rootObj = new JSONObject(json);
            try {
                String photo= rootObj.getString("head");
                mFriendInfo.setPhoto(photo);
            }catch (Exception e){}
            long userID = rootObj.getLong("userID");
            mFriendInfo.setUserId(userID);
            String nickname = rootObj.getString("nickname");
            mFriendInfo.setNickname(nickname);
            try {
                // The cast keeps only the low 8 bits, so a gender of 300 is stored as 44 (300 -
                // 256).
                byte gender = (byte) rootObj.getInt("gender");
                mFriendInfo.setGender(gender);
            }catch (Exception e){}

        } catch (JSONException e) {
            mFriendInfo=null;
            e.printStackTrace();
        }
        return mFriendInfo;
    }

    /**
     * Works on an already parsed object and returns "" when "groupId" is missing.
     */
    public static String getGroupID(JSONObject rootObj) {
        String roomID = "";
        try {
            roomID = rootObj.getString("groupId");
          } catch (JSONException e) {

            e.printStackTrace();
        }
        return roomID;
    }

    /**
     * This overload reads "userId", not the "friendId" key used by the String overload.
     */
    public static int getFriendID(JSONObject rootObj) {
        int userId = 0;
        try {
            userId = rootObj.getInt("userId");
         } catch (JSONException e) {

            e.printStackTrace();
        }
        return userId;
    }

    /**
     * The TypeToken of a non-generic class yields the same Type as OfficialNews.class. Gson
     * returns null for null or empty input and throws on malformed JSON, since nothing here
     * catches it.
     */
    public static OfficialNews getOfficeNewsMsg(String jsonInfo) {
        Gson gson = new Gson();
        Type listType = new TypeToken<OfficialNews>() {
        }.getType();
        OfficialNews Info = gson.fromJson(jsonInfo, listType);
        return Info;
    }

    public static OfflineChatMsg getOfflineChatMsg(String jsonInfo) {
        Gson gson = new Gson();
        Type listType = new TypeToken<OfflineChatMsg>() {
        }.getType();
        OfflineChatMsg Info = gson.fromJson(jsonInfo, listType);
        return Info;
    }

    public static ReceiveChatMessage getChatMessage(String jsonInfo) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ReceiveChatMessage>() {
        }.getType();
        ReceiveChatMessage Info = gson.fromJson(jsonInfo, listType);
        return Info;
    }


    /**
     * Reads "authKey" and "code" from the nested "user" object. The result is never null: if
     * "code" fails after "authKey" was read, the User keeps the key and a default code.
     */
    public static User getAuthKey(JSONObject rootObj) {
        User Info = new User();
                try {
                    JSONObject json = rootObj.getJSONObject("user");
                    Info.setAuthKey(json.getString("authKey"));
                    Info.setCode(json.getInt("code"));
               } catch (JSONException e) {
                    e.printStackTrace();
                }
        return Info;
    }
}
