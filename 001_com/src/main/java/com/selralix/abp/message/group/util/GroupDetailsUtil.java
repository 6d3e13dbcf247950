/*
 * Turns group-detail requests into chat-server calls and reports each outcome through one
 * listener. sendMessageMap turns an event name into an Event, casts the payload to the type that
 * case expects, and calls the matching private request method or the image uploader. Each server
 * callback parses the reply body into a PublicRetCode. A code of 200 reports the requested event
 * name, and anything else reports the matching fail name with an error string built from the body.
 * Upload results come back through retUpLoadOneImage and go to the same listener, so callers see
 * results as (event name, object) pairs on GroupDetailsStoreEvent.
 */
package com.selralix.abp.message.group.util;

import android.app.Activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.abp.message.group.bean.CreateGroupBean;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GroupDetailsUtil implements UpLoadImage.UploadImageListen {
    String tag=getClass().getName();
    /**
     * Created with this object as its listener, so finished single-image uploads come back through
     * retUpLoadOneImage.
     */
    UpLoadImage upload=new UpLoadImage(this);
    /**
     * Receives both success and failure reports. It is set once in the constructor and is called
     * from inside the server and upload callbacks.
     */
    GroupDetailsStoreEvent event;
    Activity activity;
    public GroupDetailsUtil(GroupDetailsStoreEvent event, Activity activity){
        this.event=event;
        this.activity=activity;
    }
    /**
     * Same as the three-argument form with extra set to 0, which only the appointAdmin case reads.
     */
    public void sendMessageMap(String event,Object object){
        sendMessageMap(event,object,0);
    }
    public void sendMessageMap(String event,Object object,int extra){
        // Event.valueOf is case-sensitive and throws IllegalArgumentException for a name that is
        // not an Event constant. Names with no case here, such as the fail names or
        // getValidationInfo, do nothing. The object must have the type each case casts to, or a
        // ClassCastException follows.
        switch (Event.valueOf(event)){
            case upgradeOrCreateGroup:{
                upgradeOrCreateGroup(event,(CreateGroupBean) object);
                break;
            }
            case upLoadImage:{
                // The event name is handed to the uploader as a string, and the outcome arrives
                // later in retUpLoadOneImage.
                upload.uploadOnePictures((LocalMedia) object,String.valueOf(event));
                break;
            }
            case updateGroupInfo:{
                updateGroupInfo(event,(CreateGroupBean) object);
                break;
            }
            case alterGroupRules:{
                // The cast to GroupInfo makes overload resolution pick the version that sends only
                // the join and audit rules, not the full group info.
                updateGroupInfo(event,(GroupInfo) object);
                break;
            }
            case appointAdmin:{
                // extra is passed on as the member role value sent with the appointment.
                appointAdmin(event,extra,(GroupMemberInfo) object);
                break;
            }

        }
    }
    /**
     * A null or empty disc id means there is nothing to upgrade, so a new group is created;
     * otherwise the item with that id is upgraded. On success both paths report the raw reply JSON
     * string rather than the bean.
     */
    private void upgradeOrCreateGroup(final String event,CreateGroupBean bean){
        if(StringUtils.isStringNull(bean.getDiscId())){
            try {
                RequestChatService.getInstance().createNormalGroup(bean, new OnDataHandler() {
                    @Override
                    public void onData(PomeloMessage.Message message) {
                        Loger.i(tag,"-创建群组-upgradeOrCreateGroup:"+message.getBodyJson().toString());
                        PublicRetCode ret= (PublicRetCode) JsonParserHelper.getInstance().gsonObj(message.getBodyJson().toString(),PublicRetCode.class);
                        // A reply that cannot be parsed gives a null ret and is treated as a
                        // failure.
                        if(ret!=null&&ret.getCode()==200){
                            GroupDetailsUtil.this.event.onEventMainThread(event,message.getBodyJson().toString());
                        }else{
                            // Shadows the outer event name, so the listener receives
                            // upgradeOrCreateGroup_Fail instead of the requested name.
                            String event=Event.upgradeOrCreateGroup_Fail.name();
                            GroupDetailsUtil.this.event.onEventMainThread(event,ErrorUtil.getErrorStringContent(message.getBodyJson().toString()));
                        }


                    }
                });
            } catch (JSONException e) {
                // Exceptions thrown while sending are only printed. The listener gets no event for
                // them, so a caller waiting for a result hears nothing.
                e.printStackTrace();
            } catch (PomeloException e) {
                e.printStackTrace();
            }

        }else {

            try {
                RequestChatService.getInstance().upgradeNormalGroup(bean, new OnDataHandler() {
                    @Override
                    public void onData(PomeloMessage.Message message) {
                        Loger.i(tag,"-升级群组-upgradeOrCreateGroup:"+message.getBodyJson().toString());
                        PublicRetCode ret= (PublicRetCode) JsonParserHelper.getInstance().gsonObj(message.getBodyJson().toString(),PublicRetCode.class);
                        if(ret!=null&&ret.getCode()==200){
                            GroupDetailsUtil.this.event.onEventMainThread(event,message.getBodyJson().toString());
                        }else{
                            String event=Event.upgradeOrCreateGroup_Fail.name();
                            GroupDetailsUtil.this.event.onEventMainThread(event,ErrorUtil.getErrorStringContent(message.getBodyJson().toString()));
                        }

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (PomeloException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Wraps the single member in a one-element list for the server call, and on success reports
     * that same member object.
     */
    private void appointAdmin(final String event,final int groupMemberIden,final GroupMemberInfo groupMemberInfo){
        List<GroupMemberInfo> listInfo = new ArrayList<>();
        listInfo.add(groupMemberInfo);
        try {
            RequestChatService.getInstance().appointAdmin(groupMemberInfo.getGroupNo(), listInfo, groupMemberIden, new OnDataHandler() {
                @Override
                public void onData(PomeloMessage.Message message) {
                    PublicRetCode ret= (PublicRetCode) JsonParserHelper.getInstance().gsonObj(message.getBodyJson().toString(),PublicRetCode.class);
                    if(ret!=null&&ret.getCode()==200){
                        GroupDetailsUtil.this.event.onEventMainThread(event,groupMemberInfo);
                    }else{
                        String event=Event.appointAdmin_fail.name();
                        GroupDetailsUtil.this.event.onEventMainThread(event,ErrorUtil.getErrorStringContent(message.getBodyJson().toString()));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PomeloException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends only the group number, join type and audit type. On success the listener receives the
     * same GroupInfo object it was given.
     */
    private void updateGroupInfo(final String event, final GroupInfo groupInfo){
        try {
            RequestChatService.getInstance().alterGroupRules(groupInfo.getGroupNo(),groupInfo.getJoinType(), groupInfo.getAuditType(), new OnDataHandler() {
                @Override
                public void onData(PomeloMessage.Message message) {
                    PublicRetCode ret= (PublicRetCode) JsonParserHelper.getInstance().gsonObj(message.getBodyJson().toString(),PublicRetCode.class);
                    if(ret!=null&&ret.getCode()==200){
                        GroupDetailsUtil.this.event.onEventMainThread(event,groupInfo);
                    }else{
                        String event=Event.alterGroupRules_fail.name();
                        GroupDetailsUtil.this.event.onEventMainThread(event,ErrorUtil.getErrorStringContent(message.getBodyJson().toString()));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PomeloException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the whole bean to the server and, on success, passes the same bean object to the
     * listener.
     */
    private void updateGroupInfo(final String event, final CreateGroupBean createGroupBean){
        try {
            RequestChatService.getInstance().updateGroupInfo(createGroupBean,new OnDataHandler() {
                @Override
                public void onData(PomeloMessage.Message message) {
                    PublicRetCode ret= (PublicRetCode) JsonParserHelper.getInstance().gsonObj(message.getBodyJson().toString(),PublicRetCode.class);
                    if(ret!=null&&ret.getCode()==200){
                        GroupDetailsUtil.this.event.onEventMainThread(event,createGroupBean);
                    }else{
                        String event=Event.updateGroupInfo_fail.name();
                        GroupDetailsUtil.this.event.onEventMainThread(event,ErrorUtil.getErrorStringContent(message.getBodyJson().toString()));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PomeloException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void retUpLoadOneImage(LocalMedia localMedia, String event, boolean isLocal) {
        if(isLocal){
            this.event.onEventMainThread(event,localMedia);
        }else {
            String event1=Event.upLoadImage.name();
            this.event.onEventMainThread(event1,null);
        }
    }

    /**
     * Multi-image results and upload progress are ignored here; only single-image uploads are
     * reported.
     */
    @Override
    public void retUpLoadMoreImages(List<LocalMedia> medias, String event, int messageType, int type) {

    }

    @Override
    public void retUpPress(float press) {

    }
    /**
     * The String is an Event constant name, and the object depends on it: a bean, GroupInfo,
     * GroupMemberInfo, LocalMedia or reply JSON on success, or an error string for fail names.
     */
    public interface GroupDetailsStoreEvent{
        void onEventMainThread(String event, Object object);
    }
    /**
     * Constant names are used as the event strings in both directions, so renaming one changes
     * what callers must send and match on.
     */
    public enum Event{
        upgradeOrCreateGroup,
        upgradeOrCreateGroup_Fail,
        upLoadImage,
        upLoadImageFail,
        updateGroupInfo,
        updateGroupInfo_fail,
        alterGroupRules,
        alterGroupRules_fail,
        appointAdmin,
        appointAdmin_fail,
        getValidationInfo,
        getValidationInfo_Fail


    }
}
