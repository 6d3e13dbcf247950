/*
 * Handles the getValidationInfo action by answering a join-group application over the chat socket
 * and emitting the result. onAction unpacks the ApplyJoinGroupInfo. replyApplyJoinGroup sends its
 * apply, group and invite ids with the approver type. The callback emits getValidationInfo with
 * that same info object when the reply is accepted, or getValidationInfo_Fail otherwise.
 */
package com.selralix.androidFlux.stores;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.db.imDB.model.ApplyJoinGroupInfo;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import org.json.JSONException;

public class GroupVerifyStore  extends Store{
	String tag = this.getClass().getName();
	public enum Event {
		getValidationInfo,//处理群验证申请
		getValidationInfo_Fail


	}

	@Override
	public void onAction(Action action) {
		if(action instanceof PublicAction)
		{
			String actionType = action.getType();
			Loger.i(tag, "-----ChatMsgStore:"+actionType);
			try{
				// An unknown type throws and the action is ignored; getValidationInfo_Fail passes
				// this check but has no case below.
				Event.valueOf(actionType);
			}catch(Exception e){
				return;
			}
			PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action
					.getData();

			Event event = Event.valueOf(actionType);
			switch (event) {
				case getValidationInfo:
					ApplyJoinGroupInfo applyJoinGroupInfo = (ApplyJoinGroupInfo) entity.getObject();
					replyApplyJoinGroup(actionType,applyJoinGroupInfo);

					break;

			}
		}
	}
	private void replyApplyJoinGroup(final String key, final ApplyJoinGroupInfo info){
		// info must be non-null, because toString here is its first use.
		Loger.i(tag,"info:"+info.toString());
		try {
			RequestChatService.getInstance().replyApplyJoinGroup(info.getApplyId(),
					info.getGroupId(),info.getInviteId(),info.getApproverTypeTemp(),
					new OnDataHandler() {
						@Override
						public void onData(PomeloMessage.Message message) {
							PublicRetCode retCode = (PublicRetCode) JsonParserHelper.getInstance()
									.gsonObj(message.getBodyJson().toString(), PublicRetCode.class);
							Loger.i(tag,"--message.getBodyJson().toString():"+
									message.getBodyJson().toString());
							//403123 也视为成功
							if (retCode == null || (retCode.getCode() != 200 && retCode.getCode() != 403123)) {
								// Reached when the body does not parse into a return code or its
								// code is not accepted; the payload is the raw body JSON text, not
								// a formatted error.
								String event = Event.getValidationInfo_Fail.name();
								emitStoreChange(event, message.getBodyJson().toString());
								return;
							}
							// Success carries the request's own info object back instead of the
							// server reply, so listeners get the application they acted on.
							emitStoreChange(key, info);
						}
					});
		} catch (JSONException e) {
			// Exceptions raised while sending the request go out as the same fail event, carrying
			// the exception message.
			e.printStackTrace();
			emitStoreChange(Event.getValidationInfo_Fail.name(), e.getMessage());
		} catch (PomeloException e) {
			e.printStackTrace();
			emitStoreChange(Event.getValidationInfo_Fail.name(), e.getMessage());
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
