/*
 * A contact picker that shows the user's friends in an alphabetical list with a letter side bar,
 * plus a horizontal strip of the friends selected so far; the OK button shows the selection count.
 * Confirming with one friend opens a one-to-one chat, or returns that friend as a result.
 * Confirming with more than one sends a group-creation request that includes the saved location.
 * The socket reply reaches a main-looper Handler, which on success stores the new group and its
 * members locally, then opens the group chat or returns the group as a result. isReques, read once
 * from the intent, chooses between opening a chat and returning a result on both paths.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.discugroup.model.GroupInfoAndMembers;
import com.selralix.abp.message.discugroup.model.GroupOneInfo;
import com.selralix.abp.message.others.adapter.GroupCreateImageItem;
import com.selralix.abp.message.others.adapter.SelFriendsListAdapter;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.message.others.util.FriendUtil;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.FriendInfo;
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
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.HLinearLayoutManager;
import com.selralix.widget.HRecyclerView;
import com.selralix.widget.SideBar;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DiscuGroupCreateChatAct extends Activity implements SelFriendsListAdapter.SelFriendsListEvent {

    private TextView leftText,rightText;
    private ListView lvContact;
    private SideBar sideBar;
    private HRecyclerView Hlist;
    SelFriendsListAdapter adapter;
    FriendUtil friendUtil=new FriendUtil();
    List<FriendInfo> listUser=new ArrayList<>();
    /**
     * True when the launching intent had "flag" set to true; the selection is then returned
     * through setResult instead of opening ChatAct.
     */
    boolean isReques;
    LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_create_chat);
        // Views must be bound before init(), which configures them.
        initView();
        StatusBarUtils.setStatusBarColor(this,R.color.white);

        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }

        init();
        // Created after init(); it is first used in creatGroup, which only runs after the user
        // confirms.
        loadingDialog = new LoadingDialog(this);

    }
    protected boolean setSlipRightFinish() {
        return true;
    }

    private void initView()
    {
        leftText = (TextView) findViewById(R.id.leftText);
        lvContact = (ListView) findViewById(R.id.lvContact);
        sideBar =  (SideBar) findViewById(R.id.sideBar);
        rightText =  (TextView) findViewById(R.id.rightText);
        Hlist =  (HRecyclerView) findViewById(R.id.Hlist);
        // gotoChat reads the adapter's selection, and setOkText makes this button unclickable
        // while nothing is selected.
        rightText.setOnClickListener( v-> gotoChat());
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.backRel).setOnClickListener(v -> finish());
    }
    private void init()
    {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null)
            isReques= bundle.getBoolean("flag",false);
        leftText.setText(StringUtils.getString(R.string.public_General_Contacts));
        listUser= DBFriendInfoHelper.getInstance().getUserFriendInfos();
        // The list that fillData returns replaces listUser, and the adapter and both click paths
        // index this returned list.
        listUser=friendUtil.fillData(listUser);
        rightText.setVisibility(View.VISIBLE);
        rightText.setBackground(null);

        TextView text= (TextView)LayoutInflater.from(this).inflate(R.layout.friends_list_position_dialog, null);
        text.setVisibility(View.INVISIBLE);
        sideBar.setOnTouchingLetterChangedListener(LetterChangedListener);

        HLinearLayoutManager layoutManager=new HLinearLayoutManager(this);//创建布局管理
        layoutManager.setOrientation(HLinearLayoutManager.HORIZONTAL);
        Hlist.setLayoutManager(layoutManager);

        View ghead= View.inflate(this,R.layout.group_create_chat_head,null);
        // The header is added before addAdapter sets the adapter. It shifts every ListView
        // position up by one, which the item click and side bar code both correct for.
        lvContact.addHeaderView(ghead);
        initHeadView(ghead);
        addAdapter();
    }

    private void initHeadView(View view)
    {
        LinearLayout selGroup=view.findViewById(R.id.selGroup);
        selGroup.setOnClickListener(v -> startActivity(new Intent(this,DiscuGroupListSelAct.class)));
    }


    private final SideBar.OnTouchingLetterChangedListener  LetterChangedListener=new SideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            // The adapter index of the first friend under the touched letter is mapped to a
            // ListView position by adding the header count; for example, index 3 with one header
            // selects row 4. -1 means no friend under that letter, and the list stays where it is.
            int position = adapter.getPositionForSection(s.charAt(0));
            if(position != -1){
                lvContact.setSelection(position + lvContact.getHeaderViewsCount());
            }
        }
    };
    private void addAdapter(){
        adapter =new SelFriendsListAdapter(this,this,listUser,0,0L);
        lvContact.setAdapter(adapter);
        lvContact.setOnItemClickListener((parent, view, position, id) -> {
            // position 0 is the header view
            if(this.listUser != null && this.listUser.size() >= position && position >= 1)
            {
                FriendInfo info = this.listUser.get(position-1);
                Intent it = new Intent(DiscuGroupCreateChatAct.this, CenterAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + info.getUserno());
                it.putExtras(bundle);
                startActivity(it);
            }
        });
        // Sets the OK button to its initial state, which is disabled while no friend is selected.
        setOkText();
    }
    @Override
    public void selMapOnClick(int p) {
        // p is used as an index into listUser directly, with no header offset.
        FriendInfo info=listUser.get(p);
        adapter.updataSel(info);
        // The selection strip is rebuilt from the adapter's current selection after every tap and
        // shown only while that selection is not empty.
        Hlist.setAdapter(new GroupCreateImageItem(this,adapter.getFriends()));
        if(!adapter.getFriends().isEmpty())
            Hlist.setVisibility(View.VISIBLE);
        else
            Hlist.setVisibility(View.GONE);
        setOkText();
    }
    private void setOkText(){
        // The count comes from adapter.selMap; with 3 friends selected the button reads the
        // localized OK text followed by "(3)" and is clickable. With none it is greyed and
        // unclickable.
        if(adapter!=null&&adapter.selMap.size()>0){
            rightText.setText(StringUtils.getString(R.string.public_General_OK)+"("+ adapter.selMap.size() +")");
            rightText.setClickable(true);
            rightText.setTextColor(getResources().getColor(R.color.black));
        }else {
            rightText.setText(StringUtils.getString(R.string.public_General_OK));
            rightText.setClickable(false);
            rightText.setTextColor(getResources().getColor(R.color.public_bg_light_black));
        }
    }
    private void gotoChat() {
        List<FriendInfo> l = adapter.getFriends();
        // A single selected friend never creates a group; the result is a one-to-one chat, with
        // chatType 0.
        if(l.size() == 1){
            Intent intent;
            Bundle bundle = new Bundle();
            if(!isReques){
                intent = new Intent(this, ChatAct.class);
                bundle.putSerializable("object", l.get(0));
                bundle.putLong("userno", l.get(0).getUserno());
                bundle.putInt("chatType", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }else {
                // The launching intent is reused as the result data, and the result code is
                // Global.REQUESRCODE.SEL_SHARE_FRIENDS.
                intent = this.getIntent();
                bundle.putInt("chatType", 0);
                bundle.putSerializable("FriendInfo", l.get(0));
                intent.putExtras(bundle);
                setResult(Global.REQUESRCODE.SEL_SHARE_FRIENDS, intent);
            }
            finish();
        }else if(l.size() > 1){
            String location= MyPreferences.getMyLocation();
            // A group is only requested when a saved location exists; otherwise a toast with the
            // location-permission text is shown and no request is sent.
            if(!StringUtils.isStringNull(location))
                creatGroup(l,location);
            else {
                ToastHelper.getInstance().showToast(R.string.public_General_LocationAuth);
            }
        }
    }
    /**
     * The what code that creatGroup's reply is posted under and that the handler checks.
     */
    final int CREATGROUP=0;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CREATGROUP) {
                String jsonStr = msg.getData().getString("jsonStr");
                PublicRetCode pur = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(jsonStr, PublicRetCode.class);
                // The loader is dismissed before the code is checked, so every reply closes it.
                loadingDialog.dismiss();
                if (pur.getCode() == 200) {
                    // A null result means the reply carried no group; nothing further happens and
                    // the picker stays open.
                    GroupInfo groupInfo = infoHandlerOneGroup(jsonStr);
                    if (groupInfo != null) {
                        if (!isReques) {
                            Intent intent = new Intent();
                            intent.setClass(DiscuGroupCreateChatAct.this, ChatAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatType", 1);
                            bundle.putLong("userno", groupInfo.getGroupNo());
                            bundle.putSerializable("object", groupInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = DiscuGroupCreateChatAct.this.getIntent();
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatType", 1);
                            bundle.putSerializable("GroupInfo", groupInfo);
                            intent.putExtras(bundle);
                            setResult(Global.REQUESRCODE.SEL_SHARE_FRIENDS, intent);
                            finish();
                        }
                    }
                }else if (pur.getCode() == 403116){
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Chat_Contact_DiscussionLimit));
                }
                else {
                    ErrorUtil.error(jsonStr);
                }
            }

        }
    };
    private void creatGroup(List<FriendInfo> list,String location) {
        // The loader stays up until the handler or the catch block dismisses it.
        loadingDialog.show();
        OnDataHandler onDataHandler =  new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                String jsonStr = message.getBodyJson().toString();
                // Only the reply body is posted, under what code CREATGROUP, for the handler to
                // read as "jsonStr".
                SendMessageUtil.sendMessage(jsonStr,handler,CREATGROUP);
            }
        };
        try {
            RequestChatService.getInstance().createGroup(list,location,onDataHandler);
        } catch (JSONException | PomeloException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
            ToastHelper.getInstance().showToast(R.string.public_SysTip_SubmitFail);
        }
    }
    private GroupInfo infoHandlerOneGroup(String jsonStr) {
        // Returns null when the reply does not parse or lacks the group-and-members part.
        GroupOneInfo goi = (GroupOneInfo) JsonParserHelper.getInstance().gsonObj(jsonStr, GroupOneInfo.class);
        if (goi == null || goi.getGam() == null) return null;
        GroupInfoAndMembers gam = goi.getGam();

        if(gam.getGroupMemberInfo()!=null && gam.getGroupInfo()!=null) {
            // Members are inserted first so that insertList's return value can be set on the group
            // before the group row itself is saved.
            int i=DBGroupMemberInfo.getInstance().insertList(gam.getGroupMemberInfo(), gam.getGroupInfo().getGroupNo());
            gam.getGroupInfo().setSaveAddressBook(i);
        }
        if(gam.getGroupInfo()!=null) {
            DBGroupInfoHelper.getInstance().insertOrReplace(gam.getGroupInfo());
            StringBuilder members = new StringBuilder();
            for (int i = 0; gam.getGroupMemberInfo() != null && i < gam.getGroupMemberInfo().size(); i++) {
                GroupMemberInfo info = gam.getGroupMemberInfo().get(i);
                if (i > 0) {
                    members.append(",").append(ChatNameUtil.getGroupMerberName(info));
                } else {
                    members = new StringBuilder(ChatNameUtil.getGroupMerberName(info));
                }
            }
        }

        // This may be null when the reply has members but no group info, and the handler then does
        // nothing.
        return gam.getGroupInfo();
    }
}
