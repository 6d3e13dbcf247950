/*
 * Handles group-management actions by sending chat-socket requests. These edit group info, change
 * join rules or disband a group. onAction picks the helper by Event name, and the cast of the
 * action object decides which updateGroupInfo overload runs. Each reply is parsed as
 * PublicRetCode, and code 200 emits the action name. Any other reply, or a JSON or Pomelo error
 * thrown while sending, emits the matching failure event.
 */
package com.selralix.androidFlux.stores;

import com.selralix.abp.message.group.bean.CreateGroupBean;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.List;

import org.json.JSONException;

public class GroupManagementStore extends Store {

    public enum Event {
        managementGroupInfo,
        managementGroupInfo_fail,
        alterGroupRules,
        alterGroupRules_fail,
        disbandGroup,
        disbandGroup_Fail
    }

    String tag = getClass().getName();

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----ChatMsgStore:" + type);
            try {
                // Names outside Event, or a null type, make valueOf throw, and the action is
                // ignored.
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(type)) {
                case managementGroupInfo://修改群信息
                    // The cast to CreateGroupBean binds this call to the CreateGroupBean overload.
                    // The next case casts to GroupInfo and gets the join-rules overload, so the
                    // cast, not the method name, decides which request is sent.
                    updateGroupInfo(type, (CreateGroupBean) entity.getObject());
                    break;
                case alterGroupRules://入群权限设置
                    updateGroupInfo(type, (GroupInfo) entity.getObject());
                    break;

                case disbandGroup://解散群chat
                    disbandGroup(type, (GroupInfo) entity.getObject());
                    break;
            }
        }
    }


    /**
     * Reads the group's members from the local member table by group number and passes them with
     * that number to kickGroup. Success emits the PublicRetCode under the action name, which
     * arrives in the parameter bean. Other replies emit disbandGroup_Fail with the error text from
     * the reply. A null groupInfo throws before any request is built.
     */
    private void disbandGroup(final String bean, GroupInfo groupInfo){
        List<GroupMemberInfo> list =DBGroupMemberInfo.getInstance().getGroupMembers(groupInfo.getGroupNo());



        try {
            RequestChatService.getInstance().kickGroup(list, groupInfo.getGroupNo(),"",new OnDataHandler() {
                @Override
                public void onData(PomeloMessage.Message message) {
                    Loger.i(tag, "----403200-------:" + message.getBodyJson().toString());

                    PublicRetCode publicRetCode = JsonParserHelper.getInstance()
                            .gsonObj(message.getBodyJson().toString(), PublicRetCode.class);

                    if (publicRetCode != null && publicRetCode.getCode() == 200) {

                        emitStoreChange(bean, publicRetCode);
                    } else {
                        String ev = Event.disbandGroup_Fail.name();
                        emitStoreChange(ev, ErrorUtil.getErrorStringContent(message.getBodyJson().toString()));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            emitStoreChange(Event.disbandGroup_Fail.name(), e.getMessage());
        } catch (PomeloException e) {
            e.printStackTrace();
            emitStoreChange(Event.disbandGroup_Fail.name(), e.getMessage());
        }
    }

    /**
     * This overload sends only the join rules, meaning the group number with its join type and
     * audit type. Every failure, whether a bad reply or a thrown exception, is reported as
     * alterGroupRules_fail.
     */
    private void updateGroupInfo(final String bean,GroupInfo groupInfo){
        try {
            RequestChatService.getInstance().alterGroupRules(groupInfo.getGroupNo()
                    , groupInfo.getJoinType()
                    ,
                    groupInfo.getAuditType(),
                    new OnDataHandler() {
                        @Override
                        public void onData(PomeloMessage.Message message) {
                            Loger.i(tag, "----更改入群权限设置-------:" + message.getBodyJson().toString());

                            PublicRetCode publicRetCode = JsonParserHelper.getInstance()
                                    .gsonObj(message.getBodyJson().toString(), PublicRetCode.class);

                            if (publicRetCode != null && publicRetCode.getCode() == 200) {

                                // Success carries the parsed PublicRetCode rather than the
                                // GroupInfo, unlike the CreateGroupBean overload, which emits the
                                // bean it sent.
                                emitStoreChange(bean, publicRetCode);
                            } else {
                                String ev = GroupManagementStore.Event.alterGroupRules_fail.name();
                                emitStoreChange(ev, ErrorUtil.getErrorStringContent(message.getBodyJson().toString()));
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            emitStoreChange(GroupManagementStore.Event.alterGroupRules_fail.name(), e.getMessage());
        } catch (PomeloException e) {
            e.printStackTrace();
            emitStoreChange(GroupManagementStore.Event.alterGroupRules_fail.name(), e.getMessage());
        }
    }


    /**
     * Sends the CreateGroupBean as a group-info edit. On code 200 the bean sent is the payload, so
     * listeners see the saved values without another request. Any other reply emits
     * managementGroupInfo_fail with the error text ErrorUtil extracts from the reply body.
     */
    private void updateGroupInfo(final String bean, final CreateGroupBean groupInfo) {
        try {
            Loger.i(tag, "----修改群信息-群名,群图标,群简介-------:");
            RequestChatService.getInstance().updateGroupInfo( groupInfo, new OnDataHandler() {
                @Override
                public void onData(PomeloMessage.Message message) {

                    PublicRetCode publicRetCode1 = JsonParserHelper.getInstance().gsonObj(message.getBodyJson().toString(), PublicRetCode.class);

                    if (publicRetCode1 != null && publicRetCode1.getCode() == 200) {
                        emitStoreChange(bean, groupInfo);
                    } else {
                        String ev = GroupManagementStore.Event.managementGroupInfo_fail.name();
                        emitStoreChange(ev, ErrorUtil.getErrorStringContent(message.getBodyJson().toString()));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            emitStoreChange(GroupManagementStore.Event.managementGroupInfo_fail.name(), e.getMessage());
        } catch (PomeloException e) {
            e.printStackTrace();
            emitStoreChange(GroupManagementStore.Event.managementGroupInfo_fail.name(), e.getMessage());
        }
    }



    @Override
    public Store.StoreChangeEvent changeEvent(String type, Object data) {
        return new GroupManagementStore.MainStoreEvent(type, data);
    }

    public class MainStoreEvent extends StoreChangeEvent {

        public MainStoreEvent(String event, Object msg) {
            super(event, msg);
        }
    }

}
