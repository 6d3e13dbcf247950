/*
 * Handles group-detail actions and reports each result as a change event. These are an image
 * upload through UpLoadImage, and a group-info update and a join request over the chat socket.
 * Only PublicAction actions whose type is an Event name are handled, and their data must be a
 * PublicActionEntity. Socket replies count as success only when PublicRetCode has code 200.
 * Success events reuse the action name, while failures use the matching failure event.
 */
package com.selralix.androidFlux.stores;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.abp.message.group.bean.CreateGroupBean;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.List;

import org.json.JSONException;

public class GroupDetailsStore extends Store implements UpLoadImage.UploadImageListen {

    public enum Event {
        upLoadImage,//上传图片广播消息
        upLoadImageFail,//上传图片失败
        updateGroupInfo,//更新群信息成功
        updateGroupInfo_fail,
        applyJoinGroup,
        applyJoinGroup_fail
    }

    String tag = getClass().getName();

    /**
     * The store is its own upload listener, so upload results come back through retUpLoadOneImage.
     */
    UpLoadImage upload = new UpLoadImage(this);

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----ChatMsgStore:" + type);
            try {
                // valueOf throws for any name outside Event and for null, so such actions are
                // dropped here before the data cast.
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }
            // Names such as upLoadImageFail pass the check and the cast, but no case below handles
            // them, so they do nothing.
            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(type)) {
                case upLoadImage:
                    // The action name travels with the upload and is handed back to
                    // retUpLoadOneImage, which emits it as the success event.
                    upload.uploadOnePictures((LocalMedia) entity.getObject(), String.valueOf(type));
                    break;

                case updateGroupInfo:

                    updateGroupInfo(type, (CreateGroupBean) entity.getObject());
                    break;

                case applyJoinGroup:

                    applyJoinGroup(type);
                    break;
            }
        }
    }

    /**
     * Sends a join request through RequestChatService. A code-200 reply emits its raw JSON under
     * the action name, and any other reply emits the same JSON as applyJoinGroup_fail. JSON or
     * Pomelo errors thrown while sending also go out as applyJoinGroup_fail, carrying the
     * exception message.
     */
    private void applyJoinGroup(final String action){

        Loger.i(tag, "------申请入群----");
        try {
            RequestChatService.getInstance().joinGroup("171215020582", new OnDataHandler() {
                @Override
                public void onData(PomeloMessage.Message message) {
                    PublicRetCode publicRetCode1 = JsonParserHelper.getInstance().gsonObj(message.getBodyJson().toString(), PublicRetCode.class);

                    if (publicRetCode1 != null && publicRetCode1.getCode() == 200) {
                        emitStoreChange(action, message.getBodyJson().toString());
                    } else {
                        String ev = GroupDetailsStore.Event.applyJoinGroup_fail.name();
                        emitStoreChange(ev, message.getBodyJson().toString());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            emitStoreChange(GroupDetailsStore.Event.applyJoinGroup_fail.name(), e.getMessage());
        } catch (PomeloException e) {
            e.printStackTrace();
            emitStoreChange(GroupDetailsStore.Event.applyJoinGroup_fail.name(), e.getMessage());
        }
    }

    /**
     * On code 200 the bean that was sent is emitted, so listeners get the values just saved; other
     * replies emit updateGroupInfo_fail with the error text ErrorUtil extracts from the reply.
     */
    private void updateGroupInfo(final String action,final CreateGroupBean bean){
        try {
            RequestChatService.getInstance().updateGroupInfo( bean,new OnDataHandler() {
                @Override
                public void onData(PomeloMessage.Message message) {

                    PublicRetCode publicRetCode1 = JsonParserHelper.getInstance().gsonObj(message.getBodyJson().toString(), PublicRetCode.class);

                    if (publicRetCode1 != null && publicRetCode1.getCode() == 200) {
                        emitStoreChange(action, bean);
                    } else {
                        String ev = GroupDetailsStore.Event.updateGroupInfo_fail.name();
                        emitStoreChange(ev, ErrorUtil.getErrorStringContent(message.getBodyJson().toString()));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            emitStoreChange(GroupDetailsStore.Event.updateGroupInfo_fail.name(), e.getMessage());
        } catch (PomeloException e) {
            e.printStackTrace();
            emitStoreChange(GroupDetailsStore.Event.updateGroupInfo_fail.name(), e.getMessage());
        }
    }

    @Override
    public void retUpPress(float progress) {

    }

    @Override
    public Store.StoreChangeEvent changeEvent(String type, Object data) {
        return new GroupDetailsStore.MainStoreEvent(type, data);
    }

    @Override
    public void retUpLoadMoreImages(List<LocalMedia> list, String actionName, int order, int filter) {

    }

    @Override
    public void retUpLoadOneImage(LocalMedia media, String actionName, boolean isSuccess) {
        if (isSuccess) {
            emitStoreChange(actionName, media);
        } else {
            String ev = GroupDetailsStore.Event.upLoadImageFail.name();
            emitStoreChange(ev, null);
        }

    }

    public class MainStoreEvent extends StoreChangeEvent {

        public MainStoreEvent(String event, Object msg) {
            super(event, msg);
        }
    }


}
