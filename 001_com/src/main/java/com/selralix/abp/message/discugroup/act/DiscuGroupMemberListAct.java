/*
 * Shows a group's members sorted by pinyin, with a letter side bar for jumping through the list.
 * The extras pick the mode. "flag" (isSel) selects members to kick, "AT" picks one member and
 * returns it to the caller, and with neither set a tap opens the member's profile. To kick,
 * delMember collects the adapter's selection and kickGroup sends it through RequestChatService.
 * The reply callback, on the UI thread, removes the kicked members locally and forwards the JSON
 * to handler. On code 200, handler reruns init and broadcasts "update.chat". A result coming back
 * from SelFriendListAct is relayed to this screen's caller.
 */
package com.selralix.abp.message.discugroup.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.message.chat.util.ChatActUtil;
import com.selralix.abp.message.discugroup.adapter.DiscuGroupMemberListAdapter2;
import com.selralix.abp.message.others.act.SelFriendListAct;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.my.account.util.PinyinNewComparator;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SideBar;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/***
 * 群成员列表
 */
public class DiscuGroupMemberListAct extends Activity {
    DiscuGroupMemberListAdapter2 groupMemberListAdapter;
    List<GroupMemberInfo> groupMemberInfos = new ArrayList<>();
    GroupInfo groupInfo;
    boolean isSel;
    LoadingDialog loadingDialog;
    /**
     * The current user's member role, set only for type 2 groups and used to filter the members
     * offered for kicking.
     */
    int administerType;
    boolean isAt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_mer_list);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        // The extras are read before init, because init uses groupInfo, isSel and isAt.
        groupInfo = (GroupInfo) getIntent().getExtras().getSerializable("object");
        isSel = getIntent().getExtras().getBoolean("flag");
        isAt = getIntent().getExtras().getBoolean("AT");
        init();
        loadingDialog = new LoadingDialog(this);

        chatUtil = new ChatActUtil(this, groupInfo.getGroupNo(), 1, groupInfo, null);
    }

    private TextView leftText, rightText;
    private ListView lvContact;
    private SideBar sideBar;

    private void initView() {
        leftText = findViewById(R.id.leftText);
        rightText = findViewById(R.id.rightText);
        lvContact = findViewById(R.id.lvContact);
        sideBar = findViewById(R.id.sideBar);

        rightText.setOnClickListener(v -> {
            if (isSel) {
                delMember();
            } else {
                //添加
                Intent intent = new Intent(this, SelFriendListAct.class);
                Bundle bundle = new Bundle();
                bundle.putLong("GroupId", groupInfo.getGroupNo());
                intent.putExtras(bundle);
                startActivityForResult(intent, Global.REQUESRCODE.SEL_FRIENDS);
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(v -> {
            finish();
        });
    }

    private void init() {
        if (groupInfo.getType() == 2) {
            long userNo = MyPreferences.getUserNo();
            // For type 2 groups the current user's own member record must exist in the database,
            // since its role is read directly.
            administerType = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupInfo.getGroupNo(), userNo).getRole();
            // In selection mode only the members that getGroupManageUsers returns for the user's
            // role are listed; otherwise every member is listed.
            if (isSel)
                groupMemberInfos = DBGroupMemberInfo.getInstance().getGroupManageUsers(groupInfo.getGroupNo(), administerType);
            else
                groupMemberInfos = DBGroupMemberInfo.getInstance().getGroupMembers(groupInfo.getGroupNo());
        } else {
            groupMemberInfos = DBGroupMemberInfo.getInstance().getGroupMembers(groupInfo.getGroupNo());
        }
        if (!isAt) {
            // The title carries the member count; for 12 members it ends in "(12)".
            leftText.setText(StringUtils.getString(R.string.MessagesHome_ChatSettings_AllMember) + "(" + groupMemberInfos.size() + ")");
            rightText.setVisibility(View.VISIBLE);
            if (isSel)
                rightText.setText(StringUtils.getString(R.string.public_General_OK));
            else {
                rightText.setText(StringUtils.getString(R.string.MessagesHome_AddFriend_Add));
                // In browse mode the add text is set but the button is hidden, so only selection
                // mode shows a clickable right button.
                rightText.setVisibility(View.GONE);
            }
        } else {
            long userNo = MyPreferences.getUserNo();
            // In @ mode the current user's own entry is taken out before the list is shown.
            for (int i = 0; i < groupMemberInfos.size(); i++) {
                if (groupMemberInfos.get(i).getUserno() == userNo)
                    groupMemberInfos.remove(i);
            }
            // In @ mode the title is blank and the right button is hidden.
            leftText.setText("");
            rightText.setVisibility(View.GONE);
        }
        PinyinNewComparator.PinyinNewComparatorGroupMer pinyinComparatorGroupMer = new PinyinNewComparator().new PinyinNewComparatorGroupMer();

        LayoutInflater inflater = LayoutInflater.from(this);
        // The letter overlay starts hidden, and the side bar uses it to show the letter being
        // touched.
        TextView tv = (TextView) inflater.inflate(R.layout.friends_list_position_dialog, null);
        tv.setVisibility(View.INVISIBLE);
        sideBar.setTextView(tv);
        sideBar.setOnTouchingLetterChangedListener(LetterChangedListener);
        // The sort must come before addAdapter, because the side bar's section positions are
        // looked up in the adapter's order.
        Collections.sort(groupMemberInfos, pinyinComparatorGroupMer);

        addAdapter();
    }

    private void addAdapter() {
        // isSel is passed to the adapter, whose getSelMap later supplies the members for
        // delMember.
        groupMemberListAdapter = new DiscuGroupMemberListAdapter2(groupMemberInfos, isSel, this);
        lvContact.setAdapter(groupMemberListAdapter);
        lvContact.setOnItemClickListener((adapterView, view, i, l) -> {
            // In @ mode the tapped member goes back under "object" with result code
            // SEL_GROUP_MEMBER, on the intent this screen was started with.
            if (isAt) {
                GroupMemberInfo groupMemberInfo = groupMemberInfos.get(i);
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", groupMemberInfo);
                intent.putExtras(bundle);
                setResult(Global.REQUESRCODE.SEL_GROUP_MEMBER, intent);
                finish();
            } else {
                // In selection mode, taps are not handled in this listener.
                if (!isSel) {
                    GroupMemberInfo groupMemberInfo = groupMemberInfos.get(i);
                    Intent intent = new Intent(DiscuGroupMemberListAct.this, CenterAct.class);
                    Bundle bundle = new Bundle();
                    // CenterAct receives the user number as a string under "id".
                    bundle.putString("id", "" + groupMemberInfo.getUserno());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void delMember() {
        // An empty or null selection still reaches kickGroup with an empty list.
        Map<Long, GroupMemberInfo> selMap = groupMemberListAdapter.getSelMap();
        List<GroupMemberInfo> groupMemberInfos = new ArrayList<>();
        if (selMap != null && !selMap.isEmpty()) {
            for (Long key : selMap.keySet()) {
                groupMemberInfos.add(selMap.get(key));
            }
        }
        kickGroup(groupMemberInfos);
    }

    private void kickGroup(final List<GroupMemberInfo> groupMemberInfos) {
        loadingDialog.show();
        OnDataHandler onData = data -> {
            // The callback hops onto the UI thread before parsing, touching the database and
            // posting to handler.
            DiscuGroupMemberListAct.this.runOnUiThread(() -> {
                String json = data.getBodyJson().toString();
                PublicRetCode publicRetCode = (PublicRetCode) JsonParserHelper.getInstance()
                        .gsonObj(json, PublicRetCode.class);
                StringBuilder stringBuilder = new StringBuilder();
                if (publicRetCode.getCode() != 200) {
                    ErrorUtil.error(json);
                    // On failure the reply is still forwarded, so the handler dismisses the
                    // loading dialog.
                    SendMessageUtil.sendMessage((Object) null, json, handler, 0);
                    return;
                }
                for (int i = 0; i < groupMemberInfos.size(); i++) {
                    if (i > 0)
                        stringBuilder.append(",").append(ChatNameUtil.getGroupMerberName(groupMemberInfos.get(i)));
                    else
                        stringBuilder = new StringBuilder(ChatNameUtil.getGroupMerberName(groupMemberInfos.get(i)));
                    // Each kicked member is removed from the local member table before handler
                    // calls init, so the reloaded list no longer shows them.
                    DBGroupMemberInfo.getInstance().kickGroupMeber(groupMemberInfos.get(i));
                }

                SendMessageUtil.sendMessage((Object) null, json, handler, 0);
            });
        };

        try {
            RequestChatService.getInstance().kickGroup(groupMemberInfos, groupInfo.getGroupNo(), "", onData);
        } catch (JSONException | PomeloException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }

    private final SideBar.OnTouchingLetterChangedListener LetterChangedListener = s -> {
        // Maps the touched letter to the first row of that section. A result of -1 means no member
        // starts with that letter, so the list stays where it is.
        int position = groupMemberListAdapter.getPositionForSection(s.charAt(0));

        if (position != -1) {
            lvContact.setSelection(position);
        }
    };

    /**
     * Matches the what value 0 that kickGroup passes to SendMessageUtil.sendMessage.
     */
    final int KICKGROUP = 0;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == KICKGROUP) {
                // The handler reads the reply JSON from "type" and a ChatRecord from "object" in
                // the message data.
                String jsonStr = msg.getData().getString("type");
                ChatRecord chatRecord = (ChatRecord) msg.getData().getSerializable("object");
                loadingDialog.dismiss();
                PublicRetCode publicRetCode = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(jsonStr, PublicRetCode.class);
                if (publicRetCode.getCode() == 200) {
                    // Rerunning init reloads the members from the database and re-sorts them,
                    // which also updates the title count.
                    init();
                    Intent intent = new Intent("update.chat");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", chatRecord);
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(DiscuGroupMemberListAct.this).sendBroadcast(intent);
                } else
                    ErrorUtil.error(jsonStr);

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode, not the requestCode, is checked against SEL_FRIENDS. The chosen members
        // are passed on to this screen's caller under "object", and this screen closes.
        if (resultCode == Global.REQUESRCODE.SEL_FRIENDS) {
            if (data != null) {
                List<GroupMemberInfo> groupMemberInfo = (List<GroupMemberInfo>) data.getExtras().getSerializable("object");
                Intent intnet0 = this.getIntent();
                Bundle bundle0 = new Bundle();
                bundle0.putSerializable("object", (Serializable) groupMemberInfo);
                intnet0.putExtras(bundle0);
                setResult(Global.REQUESRCODE.SEL_FRIENDS, intnet0);
                finish();
            }
        }
    }

    ChatActUtil chatUtil;

    /**
     * Returning false in a subclass turns off swipe-right-to-close.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
