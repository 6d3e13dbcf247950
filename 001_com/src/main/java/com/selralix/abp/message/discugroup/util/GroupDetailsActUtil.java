/*
 * Runs group chat actions from a details screen and passes socket replies back through the
 * caller's Handler. upgradeGroup and showDialog first show a two-button confirmation. Cancel only
 * closes it, while OK opens group creation, clears local chat history, or leaves the group through
 * kickGroup. kickGroup and addGroup send requests through RequestChatService and post the reply
 * body with KICKGROUP, ADD_MEMBERINFO or ADD_MEMBERINFO_Fail as the message code. Every action
 * uses the groupInfo given at construction.
 */
package com.selralix.abp.message.discugroup.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.message.group.bean.CreateGroupBean;
import com.selralix.abp.message.group.ui.CreateGroupOneNameAct;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.library.flyco.animation.BounceEnter.BounceTopEnter;
import com.selralix.library.flyco.animation.SlideExit.SlideBottomExit;
import com.selralix.library.flyco.dialog.listener.OnBtnClickL;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.FileUtils;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StringUtils;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GroupDetailsActUtil {
    /**
     * Message codes posted to handler, so one Handler can tell a leave reply from an invite reply
     * or an invite failure.
     */
    public static final int KICKGROUP = 0;
    public static final int ADD_MEMBERINFO = 2;
    public static final int ADD_MEMBERINFO_Fail = 3;
    String tag = GroupDetailsActUtil.class.getSimpleName();
    Context context;
    Handler handler;
    GroupInfo groupInfo;

    public GroupDetailsActUtil(GroupInfo groupInfo, Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.groupInfo = groupInfo;
    }

    /**
     * groupNo is taken from the argument, not groupInfo; it becomes the discId string of the
     * CreateGroupBean passed to CreateGroupOneNameAct under the key object.
     */
    public void upgradeGroup(final long groupNo) {
        BounceTopEnter mBasIn = new BounceTopEnter();
        SlideBottomExit mBasOut = new SlideBottomExit();
        final NormalDialog dialog = new NormalDialog(context);
        dialog.isTitleShow(false)
                .btnNum(2)
                .content("\n" + StringUtils.getString(R.string.MessagesHome_ChatSettings_WhetherChatUpgradeToGroup) + "\n")
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                .contentGravity(Gravity.CENTER)
                .btnTextColor(Color.parseColor("#000000"), Color.parseColor("#5d98ee"));
        dialog.show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Reached only from OK; the bean goes in as a Serializable extra, e.g.
                        // groupNo 1024 becomes discId "1024".
                        Intent intent = new Intent(context, CreateGroupOneNameAct.class);
                        Bundle bundle = new Bundle();
                        CreateGroupBean createGroupBean = new CreateGroupBean();
                        createGroupBean.setDiscId(groupNo + "");
                        bundle.putSerializable("object", createGroupBean);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });

    }

    /**
     * isdel picks both the prompt and the OK action: true leaves the group and deletes it locally,
     * false clears only this device's chat history for it.
     */
    public void showDialog(final boolean isdel) {
        BounceTopEnter mBasIn = new BounceTopEnter();
        SlideBottomExit mBasOut = new SlideBottomExit();
        final NormalDialog dialog = new NormalDialog(context);
        dialog.isTitleShow(false)
                .btnNum(2)
                .content(StringUtils.getString(isdel ? R.string.MessagesHome_GroupChat_LeaveAndDelete : R.string.MessagesHome_ChatSettings_ClearNotice))
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                .btnTextColor(Color.parseColor("#0092FF"), Color.parseColor("#0092FF"));
        dialog.show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (isdel) {
                            kickGroup();
                        } else {
                            // Clearing deletes stored records, broadcasts clear_chat_catch with
                            // the group number as id to local receivers, then deletes the group's
                            // chat files; the session entry and group rows stay.
                            DBChatRecordDaoHelper.getInstance().remove(groupInfo.getGroupNo(), 1);
                            Intent intent = new Intent("clear_chat_catch");
                            intent.putExtra("id", groupInfo.getGroupNo());
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            FileUtils.deleteChatFile(groupInfo.getGroupNo() + "");
                        }
                    }
                });

    }

    /**
     * Leaves the group: the member list sent holds one entry carrying only the current user's
     * number, with an empty reason.
     */
    public void kickGroup() {
        List<GroupMemberInfo> infos = new ArrayList<>();
        GroupMemberInfo memberInfo = new GroupMemberInfo();
        memberInfo.setUserno(MyPreferences.getUserNo());
        infos.add(memberInfo);
        Loger.i(tag, "--kickGroup--infos:" + infos.size());
        OnDataHandler dataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                String str = message.getBodyJson().toString();
                Loger.i(tag, "-kickGroup-str:" + str);
                PublicRetCode retCode = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(str, PublicRetCode.class);
                // On code 200 the session, records, chat files, member rows and group row are all
                // removed locally; any other code goes to ErrorUtil and local data stays.
                if (retCode.getCode() == 200) {
                    DBChatSessionHelper.getInstance().remove(groupInfo.getGroupNo());
                    DBChatRecordDaoHelper.getInstance().remove(groupInfo.getGroupNo(), 1);
                    FileUtils.deleteChatFile(groupInfo.getGroupNo() + "");
                    DBGroupMemberInfo.getInstance().kickGroupAllMeber(groupInfo.getGroupNo());
                    DBGroupInfoHelper.getInstance().kickGroup(groupInfo.getGroupNo());
                } else {
                    ErrorUtil.error(str);
                }
                // Posted on success and failure alike with the raw body, so the receiver must
                // parse it again to learn the outcome.
                SendMessageUtil.sendMessage((Object) null, str, handler, KICKGROUP);
            }
        };
        // If the request throws, the error is logged and the handler gets KICKGROUP with an
        // empty body.
        try {
            RequestChatService.getInstance().kickGroup(infos, groupInfo.getGroupNo(), "", dataHandler);
        } catch (JSONException e) {
            e.printStackTrace();
            Loger.i(tag, "kickGroup失败0：：" + e.toString());
            SendMessageUtil.sendMessage((Object) null, "", handler, KICKGROUP);
        } catch (PomeloException e) {
            e.printStackTrace();
            Loger.i(tag, "kickGroup失败1：");
            SendMessageUtil.sendMessage((Object) null, "", handler, KICKGROUP);
        }
    }

    /**
     * Invites friends to groupInfo's group; a null or empty list returns at once and posts no
     * message at all.
     */
    public void addGroup(List<FriendInfo> friendInfos) {
        if (friendInfos == null || friendInfos.size() <= 0) {
            return;
        }
        OnDataHandler dataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Loger.i(tag, "-添加群组好友-" + message.getBodyJson().toString());
                // Posts the raw reply with ADD_MEMBERINFO whatever code the server returns; only a
                // thrown request error yields ADD_MEMBERINFO_Fail, with an empty body.
                SendMessageUtil.sendMessage(message.getBodyJson().toString(), handler, ADD_MEMBERINFO);
            }
        };
        try {
            RequestChatService.getInstance().inviteJoinGroup(friendInfos, groupInfo.getGroupNo(), " ", dataHandler);
        } catch (JSONException e) {
            e.printStackTrace();
            SendMessageUtil.sendMessage("", handler, ADD_MEMBERINFO_Fail);
        } catch (PomeloException e) {
            e.printStackTrace();
            SendMessageUtil.sendMessage("", handler, ADD_MEMBERINFO_Fail);
        }
    }
}
