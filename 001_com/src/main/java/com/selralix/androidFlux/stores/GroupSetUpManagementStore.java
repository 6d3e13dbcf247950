/*
 * Handles the appointAdmin action by sending one group member to the chat socket's appoint-admin
 * request and reporting the outcome as store change events. onAction checks and unpacks the
 * action, and appointAdmin sends the request. The reply callback then sets the member's role,
 * saves the member to the local group member table and emits appointAdmin with the return code. A
 * rejected reply or a send exception emits appointAdmin_fail with an error text instead.
 */
package com.selralix.androidFlux.stores;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 群主群管理
 */

public class GroupSetUpManagementStore extends Store{
	String tag = this.getClass().getName();
	public enum Event{
		appointAdmin,//任命管理员
		appointAdmin_fail,


	}
	@Override
	public void onAction(Action action) {
		if(action instanceof PublicAction)
		{
			String actionType = action.getType();
			Loger.i(tag, "-----ChatMsgStore:"+actionType);
			try{
				// valueOf works as a filter: a type outside Event, such as an action meant for
				// another store, throws and the action is ignored. appointAdmin_fail passes this
				// check but has no case in the switch, so it does nothing.
				Event.valueOf(actionType);
			}catch(Exception e){
				return;
			}
			PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action
					.getData();
			Event event = Event.valueOf(actionType);
			switch (event) {
				case appointAdmin:
					GroupMemberInfo groupMemberInfo = (GroupMemberInfo) entity.getObject();
					// getObj2 must hold an Integer, because the cast unboxes it and a null or any
					// other type throws here; the value is the appoint type.
					int type = (int) entity.getObj2();
					appointAdmin(actionType,type,groupMemberInfo);
					break;

			}
		}
	}
	private void appointAdmin(final String key , final int type, final GroupMemberInfo groupMemberInfo){
		// The request takes a list, so the single member is wrapped in a one-element list.
		List<GroupMemberInfo> memberInfoList = new ArrayList<>();
		memberInfoList.add(groupMemberInfo);
		try {
			RequestChatService.getInstance().appointAdmin(groupMemberInfo.getGroupNo(),
					memberInfoList,type,
					new OnDataHandler() {
						@Override
						public void onData(PomeloMessage.Message message) {
							PublicRetCode retCode = (PublicRetCode) JsonParserHelper.getInstance()
									.gsonObj(message.getBodyJson().toString(), PublicRetCode.class);
							Loger.i(tag,"message.getBodyJson().toString():"+
									message.getBodyJson().toString());
							if (retCode == null || retCode.getCode() != 200) {
								String event = Event.appointAdmin_fail.name();
								emitStoreChange(event, ErrorUtil.getErrorStringContent(message.getBodyJson().toString()));
								return;
							}
							// The role is set on the same object that came in with the action, so
							// any holder of it sees the change: type 0 gives role 9 and any other
							// type gives role 1.
							if(type == 0){
								groupMemberInfo.setRole(9);
							}else {
								groupMemberInfo.setRole(1);
							}
							// Type is copied onto the return code so appointAdmin listeners can
							// tell which kind of request succeeded.
							retCode.setType(type);
							DBGroupMemberInfo.getInstance().insertOrReplace(groupMemberInfo,groupMemberInfo.getGroupNo());
							emitStoreChange(key, retCode);
						}
					});
		} catch (JSONException e) {
			// These exceptions come from building or sending the request, before any reply
			// arrives, and they use the same fail event as a rejected reply.
			e.printStackTrace();
			emitStoreChange(Event.appointAdmin_fail.name(), e.getMessage());
		} catch (PomeloException e) {
			e.printStackTrace();
			emitStoreChange(Event.appointAdmin_fail.name(), e.getMessage());
		}

	}
	public class MainStoreEvent extends StoreChangeEvent{

		public MainStoreEvent(String type, Object data) {
			super(type, data);
		}

	}
	@Override
	public StoreChangeEvent changeEvent(String type, Object data) {
		return new MainStoreEvent(type, data);
	}
}
