/*
 * Sends a create-group or upgrade-group request over the chat socket for an upgradeOrCreateGroup
 * action and reports the server reply as a store change. onAction checks the type against Event
 * and passes the CreateGroupBean to upgradeOrCreateGroup, which creates a group when the bean has
 * no disc id and upgrades one otherwise. Replies arrive later in an OnDataHandler. A body whose
 * parsed code is 200 is emitted as raw JSON text under the original event id. Anything else is
 * emitted as an error string under upgradeOrCreateGroup_Fail.
 */
package com.selralix.androidFlux.stores;

import com.selralix.abp.message.group.bean.CreateGroupBean;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import org.json.JSONException;

public class CreaterGroupStore extends Store {

    String tag = getClass().getName();
    public CreaterGroupStore() {

    }

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----ChatMsgStore:" + type);
            // Types that are not Event constant names throw here, and the action is ignored before
            // its data is cast.
            try {
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity data = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(type)) {
                case upgradeOrCreateGroup:
                    upgradeOrCreateGroup(type,(CreateGroupBean) data.getObject());
                    break;


            }
        }
    }

    /**
     * eventId is final because the anonymous handlers emit under it after this method has
     * returned. bodyJson must not be null, since getDiscId is called on it first.
     */
    private void upgradeOrCreateGroup(final  String eventId, CreateGroupBean bodyJson){
        // The branch depends only on StringUtils.isStringNull for the disc id: when it reports the
        // id as unset a new group is created, otherwise the group with that id is upgraded.
        if(StringUtils.isStringNull(bodyJson.getDiscId())){//创建
                try {
                    RequestChatService.getInstance().createNormalGroup(bodyJson, new OnDataHandler() {
                        @Override
                        public void onData(PomeloMessage.Message message) {
                            // The body is parsed into PublicRetCode only to read its code, and a
                            // null parse result or any code other than 200 counts as failure. On
                            // success, listeners get the unparsed JSON string, not the
                            // PublicRetCode.
                            PublicRetCode retCode = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(message.getBodyJson().toString(), PublicRetCode.class);
                            if(retCode != null && retCode.getCode() == 200){
                                emitStoreChange(eventId, message.getBodyJson().toString());
                            }else {
                                String event = Event.upgradeOrCreateGroup_Fail.name();
                                // ErrorUtil pulls the error text from the same JSON body, so the
                                // fail event carries a String rather than the message object.
                                String  errorStr =  ErrorUtil.getErrorStringContent(message.getBodyJson().toString());
                                emitStoreChange(event, errorStr);
                            }

                        }
                    });
                } catch (JSONException e) {
                    // Errors thrown while building or sending the request are printed and
                    // reported to listeners as upgradeOrCreateGroup_Fail.
                    e.printStackTrace();
                    emitStoreChange(Event.upgradeOrCreateGroup_Fail.name(), e.getMessage());
                } catch (PomeloException e) {
                    e.printStackTrace();
                    emitStoreChange(Event.upgradeOrCreateGroup_Fail.name(), e.getMessage());
                }

        }else {//升级
            try {
                // The upgrade branch mirrors the create branch step for step, with the same
                // success test, event names and payload types; only the RequestChatService call
                // differs.
                RequestChatService.getInstance().upgradeNormalGroup(bodyJson, new OnDataHandler() {
                    @Override
                    public void onData(PomeloMessage.Message message) {
                        PublicRetCode retCode = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(message.getBodyJson().toString(), PublicRetCode.class);
                        if(retCode != null && retCode.getCode() == 200){
                            emitStoreChange(eventId, message.getBodyJson().toString());
                        }else {
                            String event = Event.upgradeOrCreateGroup_Fail.name();
                            String  errorStr =  ErrorUtil.getErrorStringContent(message.getBodyJson().toString());
                            emitStoreChange(event, errorStr);
                        }

                    }
                });
            } catch (JSONException e) {
                // As in the create branch, a request that cannot be built or sent emits the fail
                // event before this method returns. The payload is the exception message, which
                // may be null.
                e.printStackTrace();
                emitStoreChange(Event.upgradeOrCreateGroup_Fail.name(), e.getMessage());
            } catch (PomeloException e) {
                e.printStackTrace();
                emitStoreChange(Event.upgradeOrCreateGroup_Fail.name(), e.getMessage());
            }
        }

    }


    @Override
    public StoreChangeEvent changeEvent(String event, Object object) {
        return new MainStoreEvent(event, object);
    }

    /**
     * Constant names serve as both action types and emitted event names, so renaming one changes
     * the strings that senders and listeners must match.
     */
    public enum Event {

        upgradeOrCreateGroup,
        upgradeOrCreateGroup_Fail,


    }


    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String event, Object object) {
            super(event, object);
        }
    }

}
