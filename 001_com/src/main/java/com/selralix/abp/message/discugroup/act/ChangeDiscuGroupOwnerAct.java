/*
 * Lists a group's members, minus the first entry loaded, so the user can pick a new owner, then
 * confirms the choice in a dialog and sends an ownership-change request over the chat socket. The
 * socket reply goes to a main-looper Handler with what code 500, along with the chosen member's
 * user number. On code 200 the handler writes the new owner into the stored group, sends two local
 * refresh broadcasts and closes the screen; on any other code it reports the error. The loading
 * dialog is shown before the request and dismissed when a reply arrives or the request throws.
 */
package com.selralix.abp.message.discugroup.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.discugroup.adapter.DiscuGroupMemberListAdapter;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.library.flyco.dialog.widget.NormalDialog;
import com.selralix.main.act.BasicActivity;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.List;

import org.json.JSONException;

public class ChangeDiscuGroupOwnerAct extends BasicActivity implements DiscuGroupMemberListAdapter.GroupMemberListEvent {


    private RecyclerView recyclerView;

    GroupInfo groupInfo;
    List<GroupMemberInfo> groupMemberInfos;
    DiscuGroupMemberListAdapter groupMemberListAdapter;
    LoadingDialog loadingDialog;

    /**
     * Returning true makes init wrap this activity in a SlidingLayout.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.group_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Must run before init(), which hands recyclerView its layout manager and adapter.
        initView();
        StatusBarUtils.setStatusBarColor(this,R.color.white);

        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }

        init();
        // Created after init(), but it is first used only from the confirm dialog, after user
        // input.
        loadingDialog = new LoadingDialog(this);
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void init() {
        setTitle(StringUtils.getString(R.string.MessagesHome_GroupChat_GroupTransfer));
        // The launching intent must carry extras holding a GroupInfo under "object"; getExtras()
        // returns null when there are none, and this line would then throw.
        groupInfo = (GroupInfo) getIntent().getExtras().getSerializable("object");
        groupMemberInfos = DBGroupMemberInfo.getInstance().getGroupMembers(groupInfo.getGroupNo());
        // Removes the first member returned for this group before display. An empty member list
        // makes remove(0) throw.
        groupMemberInfos.remove(0);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);//创建布局管理
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // onItemClick looks up clicked positions in groupMemberInfos, so the adapter's rows must
        // keep this list's order.
        groupMemberListAdapter = new DiscuGroupMemberListAdapter(groupMemberInfos,this,false);
        recyclerView.setAdapter(groupMemberListAdapter);
    }

    @Override
    public void onItemClick(int position) {
        MaterialDialogDefault(groupMemberInfos.get(position));
    }

    private void MaterialDialogDefault(GroupMemberInfo i) {
        final  NormalDialog dialog=new  NormalDialog(this);
        // The localized confirmation text gets the chosen member's nickname inserted through
        // String.format.
        String msg=String.format(StringUtils.getString(R.string.MessagesHome_ChatSettings_GroupOwnerChangeNote),i.getNickname());
        dialog.isTitleShow(false)
                .content(msg)
              .contentGravity(Gravity.CENTER)
                .btnText(StringUtils.getString(R.string.public_General_Cancel), StringUtils.getString(R.string.public_General_OK))
                .btnTextColor(Color.parseColor("#0092FF"), Color.parseColor("#0092FF"));
        dialog.show();
        // The first listener handles the left button (Cancel) and the second the right one (OK),
        // matching the order given to btnText.
        dialog.setOnBtnClickL(
                () -> dialog.dismiss(),
                () -> {
                    // The loader stays up until the handler or one of the catch blocks below
                    // dismisses it.
                    loadingDialog.show();
                    changeGroupOwner(i);
                    dialog.dismiss();
                });
    }

    private void changeGroupOwner(GroupMemberInfo i){

        OnDataHandler onDataHandler =  new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                String jsonStr = message.getBodyJson().toString();
                // The handler reads the reply body back as "jsonStr" and this user number as
                // "jsonStr2"; that second value is what gets stored as the new owner.
                SendMessageUtil.sendMessage2(jsonStr, "" + i.getUserno(), handler, 500);
            }
        };
        try {
            RequestChatService.getInstance().changeGroupOwner(
                    groupInfo.getGroupNo(),
                    i.getUserno(),
                    onDataHandler
            );
        } catch (JSONException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        } catch (PomeloException e) {
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so dismissing dialogs, broadcasting and finish() run on the UI
     * thread, whatever thread delivered the socket reply.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 500) {//转让群主
                loadingDialog.dismiss();
                String jsonStr = msg.getData().getString("jsonStr");
                PublicRetCode pur = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(jsonStr, PublicRetCode.class);
                // Code 200 is the only success path; the dialog has already been dismissed by this
                // point on either branch.
                if (pur.getCode() == 200) {
                    String ownerNo = msg.getData().getString("jsonStr2");
                    // Reloads the stored group by number and changes only its owner before writing
                    // it back, so other fields keep their stored values.
                    GroupInfo info =  DBGroupInfoHelper.getInstance().getGroupInfos(groupInfo.getGroupNo());
                    info.setOwnerUserNo(StringUtils.toLong(ownerNo));
                    DBGroupInfoHelper.getInstance().insertOrReplace(info);
                    // Two local broadcasts, with actions "updata_group" and "updata_new_group",
                    // let listening screens refresh before this one closes.
                    Intent intent = new Intent("updata_group");
                    LocalBroadcastManager.getInstance(ChangeDiscuGroupOwnerAct.this).sendBroadcast(intent);
                    Intent intent2 = new Intent("updata_new_group");
                    LocalBroadcastManager.getInstance(ChangeDiscuGroupOwnerAct.this).sendBroadcast(intent2);
                    finish();
                }else {
                    // Any code other than 200 passes the raw reply to ErrorUtil, and the screen
                    // stays open.
                    ErrorUtil.error(jsonStr);
                }
            }

        }
    };



}
