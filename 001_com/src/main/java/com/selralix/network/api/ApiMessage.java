/*
 * Retrofit declarations for message-related requests: system message list, friend and group
 * settings, block and black lists, shop customer-service chat, nearby users and search. GET calls
 * take a query map and POST calls send a map as the request body, which the client's converter
 * serializes.
 */
package com.selralix.network.api;

import com.selralix.abp.message.chat.model.ChatCsMsg;
import com.selralix.abp.message.chat.model.CsList;
import com.selralix.abp.message.chat.model.NearUser;
import com.selralix.abp.message.discugroup.model.GroupSetSwitch;
import com.selralix.abp.message.others.model.SearchModel;
import com.selralix.abp.message.push.model.PushModelBean;
import com.selralix.abp.my.account.model.BlacklistBean;
import com.selralix.abp.my.setting.model.UserBlockBean;
import com.selralix.network.model.PublicRetCode;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiMessage {


    @GET("angler/v2/sysMsg?method=sysMsgList")
    Call<PushModelBean> getPushList();

    @POST("/v1/catches/friendStories?method=editFriendStoriesSettings")
    Call<PublicRetCode> editFriendStoriesSettings(@Body Map<String, Object> body);

    /**
     * The method selector sits in the path's query string; Retrofit appends any QueryMap entries
     * after it.
     */
    @GET("/angler/v2/user?method=userBlockList")
    Call<UserBlockBean> getUserBlockList(@QueryMap Map<String, Object> params);

    @POST("/angler/v2/group?method=setMyGroupSwitch")
    Call<GroupSetSwitch> setMyGroupSwitch(@Body Map<String, Object> body);

    @GET("/angler/v2/friends?method=findBlack")
    Call<BlacklistBean> getBlackList();

    @GET("/angler/v2/merchant?method=findOtherCsOfShop")
    Call<CsList> findOtherCsOfShop(@QueryMap Map<String, Object> params);

    @GET("/angler/v2/merchant?method=csChatMsgList")
    Call<ChatCsMsg> getChatMsg(@QueryMap Map<String, Object> params);

    /**
     * Unlike the others, the name begins with a capital letter and the result is the nested
     * NearUser.NearUserBean type.
     */
    @GET("/angler/v2/user?method=nearUser")
    Call<NearUser.NearUserBean> NearUser(@QueryMap Map<String, Object> params);

    @POST("/angler/v2/friends?method=editTargetAliasMessageDnd")
    Call<PublicRetCode> editTargetAliasMessageDnd(@Body Map<String, Object> body);

    @POST("/v1/user?method=updateMySetting")
    Call<PublicRetCode> updateMySetting(@Body Map<String, Object> body);

    /**
     * Takes String values rather than Object values, unlike the other query maps.
     */
    @GET("/angler/v2/user?method=searchByInput")
    Call<SearchModel> searchByInput(@QueryMap Map<String, String> map);

}
