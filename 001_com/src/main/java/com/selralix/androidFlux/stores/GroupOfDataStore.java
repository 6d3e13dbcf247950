/*
 * Loads group data and group members over HTTP with Retrofit and reports each result as a change
 * event. onAction accepts only PublicAction actions whose type is an Event name. It passes the
 * action's object map straight through as the request parameters. Both requests finish
 * asynchronously on their callbacks. A body with code 0 on an HTTP 200 reply is emitted under the
 * action name; anything else, including a network failure, emits the matching Fail event.
 */
package com.selralix.androidFlux.stores;

import com.selralix.abp.message.group.bean.GroupOfDataBean;
import com.selralix.abp.message.group.bean.NewDiscuGroupMemberBean;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupOfDataStore extends Store {

    public enum Event {
        GroupOfData,//加载数据
        GroupOfDataFail,//加載資料失敗
        GroupMembers,//得到群成员
        GroupMembersFail,//得到群成员失败

    }

    public class MainStoreEvent extends StoreChangeEvent {

        public MainStoreEvent(String event, Object msg) {
            super(event, msg);
        }
    }

    @Override
    public Store.StoreChangeEvent changeEvent(String type, Object data) {
        return new GroupOfDataStore.MainStoreEvent(type, data);
    }

    String tag = getClass().getName();

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----ChatMsgStore:" + type);
            try {
                // An unknown or null type makes valueOf throw and the action is dropped;
                // GroupOfDataFail and GroupMembersFail pass this check but have no case below.
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }

            PublicAction.PublicActionEntity entityPublic = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(type)) {
                case GroupOfData:
                    // The object map is sent as-is, so the caller must put every request parameter
                    // into it.
                    getGroupData(type, entityPublic.getObjMap());
                    break;
                case GroupMembers:
                    getGroupMembers(type, entityPublic.getObjMap());
                    break;
            }
        }
    }


    /**
     * The success event carries the whole NewDiscuGroupMemberBean. Error events carry the text
     * ErrorUtil derives from the response, or the Throwable's message on a transport failure.
     */
    private void getGroupMembers(final String actionName, Map<String, Object> params) {

        HttpUtil.getInstance().apiNews().getGroupMember(params).enqueue(new Callback<NewDiscuGroupMemberBean>() {
            @Override
            public void onResponse(Call<NewDiscuGroupMemberBean> call, Response<NewDiscuGroupMemberBean> response) {


                NewDiscuGroupMemberBean cb = response.body();

                // Only a body whose own code is 0 is acted on; any other response emits
                // GroupMembersFail.
                if (cb != null && cb.getCode() == 0) {
                    Loger.i(tag, "onResponse success");

                    if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {


                        emitStoreChange(actionName, response.body());

                    } else {
                        Loger.i(tag, "code != ResponseCode.OK");
                        String ev = GroupOfDataStore.Event.GroupMembersFail.name();
                        emitStoreChange(ev, ErrorUtil.getErrorStr(response));
                    }
                } else {
                    emitStoreChange(GroupOfDataStore.Event.GroupMembersFail.name(), ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<NewDiscuGroupMemberBean> call, Throwable t) {
                // Throwable.getMessage may return null, so this failure event can arrive with null
                // data.
                emitStoreChange(GroupOfDataStore.Event.GroupMembersFail.name(), t.getMessage());

            }
        });
    }


    /**
     * Follows the same success and failure flow as getGroupMembers, with GroupOfDataBean as the
     * payload and GroupOfDataFail as the error event.
     */
    private void getGroupData(final String actionName, Map<String, Object> params) {

        HttpUtil.getInstance().apiNews().getGroupData(params).enqueue(new Callback<GroupOfDataBean>() {
            @Override
            public void onResponse(Call<GroupOfDataBean> call, Response<GroupOfDataBean> response) {
                GroupOfDataBean cb = response.body();

                // Success is judged by the body's code 0 as well as HTTP 200. A missing body or a
                // non-zero code emits GroupOfDataFail.
                if (cb != null && cb.getCode() == 0) {
                    Loger.i(tag, "onResponse success");

                    if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {


                        emitStoreChange(actionName, response.body());

                    } else {
                        Loger.i(tag, "code != ResponseCode.OK");
                        String ev = GroupOfDataStore.Event.GroupOfDataFail.name();
                        emitStoreChange(ev, ErrorUtil.getErrorStr(response));
                    }
                } else {
                    emitStoreChange(GroupOfDataStore.Event.GroupOfDataFail.name(), ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<GroupOfDataBean> call, Throwable t) {
                // As with the member request, the message may be null, so listeners should not
                // assume GroupOfDataFail carries text.
                emitStoreChange(GroupOfDataStore.Event.GroupOfDataFail.name(), t.getMessage());

            }
        });


    }
}
