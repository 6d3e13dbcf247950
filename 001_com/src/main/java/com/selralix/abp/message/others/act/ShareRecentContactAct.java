/*
 * Lets the user pick a recent chat to receive a Share object passed in the launching intent's
 * extras under "object". Recent sessions are read from the chat-session database and shown through
 * ShareRecentContactAdapter. A click on a session, or a contact chosen through
 * DiscuGroupCreateChatAct, ends in showDialog, which opens a ShareChatDialog carrying the share,
 * the target and its chat type. A local broadcast with action "updata_chat_num" reloads the list;
 * the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.selralix.abp.message.others.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.discugroup.act.DiscuGroupCreateChatAct;
import com.selralix.abp.message.others.adapter.MsgFragmentNewAdapter;
import com.selralix.abp.message.others.adapter.ShareRecentContactAdapter;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.share.Share;
import com.selralix.share.ShareChatDialog;
import com.selralix.util.Global;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

import java.util.ArrayList;
import java.util.List;

public class ShareRecentContactAct  extends Activity implements MsgFragmentNewAdapter.MsgFragmentItemClickListener {
    /**
     * Set once in init from the intent extras and handed to every ShareChatDialog this activity
     * opens.
     */
    Share share;
    private RecyclerView msgRecyclerView;
    /**
     * The list the current adapter was built from; onItemClick indexes into it, so it must stay
     * the same list the adapter shows.
     */
    List<ChatSession> chatSessions;
    private TextView tvTitle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_recent_countact);
        // Views must be looked up before init, which writes the title and sets the layout manager
        // on msgRecyclerView.
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish())
            new SlidingLayout(this).bindActivity(this);
        init();
        registerBoradcastReceiver();
    }
    private void initView() {
        msgRecyclerView = findViewById(R.id.msgRecyclerView);
        tvTitle=findViewById(R.id.tvTitle);
        findViewById(R.id.ivBack).setOnClickListener(v -> {
            finish();
        });
    }
    private void init() {
        tvTitle.setText(StringUtils.getString(R.string.public_General_Contacts));
        Bundle bundle = this.getIntent().getExtras();
        // Launchers must put the Share under the "object" key; getExtras is read without a null
        // check.
        share = (Share) bundle.getSerializable("object");
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        msgRecyclerView.setLayoutManager(linearLayoutManager);
        upData();
    }
    /**
     * Reloads every session from the database and installs a new adapter rather than updating the
     * old one; a null result becomes an empty list so the adapter always gets a list.
     */
    private void upData(){
        chatSessions = DBChatSessionHelper.getInstance().getChatAll();
        if (chatSessions==null){
            chatSessions=new ArrayList<>();
        }
        ShareRecentContactAdapter friendsAdapter = new ShareRecentContactAdapter(getApplication(), chatSessions);
        // This activity receives the row callbacks, including onItemClick and onFriendsListClick.
        friendsAdapter.setOnItemLongClickListener(this);
        msgRecyclerView.setAdapter(friendsAdapter);
    }
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("updata_chat_num");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action triggers a reload, matching the single action in the filter.
            if ("updata_chat_num".equals(action)) {
                upData();
            }
        }
    };

    @Override
    public void onItemClick(View itemView, int position) {
            // The list index is the adapter position minus one, so adapter position 1 maps to the
            // first session.
            ChatSession chatSession  = chatSessions.get(position-1);
            // Chat type 0 is a one-to-one chat: a FriendInfo is built from the session's sender
            // name, number and photo. Type 1 looks the group up by the session number, and any
            // other type opens no dialog.
            if (chatSession.getChatType().intValue()==0){
                FriendInfo friendInfo=new FriendInfo();
                friendInfo.setNickname(chatSession.getFromName());
                friendInfo.setUserno(chatSession.getFromNumber());
                friendInfo.setPhoto(chatSession.getFromPhoto());
                showDialog(chatSession.getChatType().intValue(),friendInfo,chatSession);
            }else if (chatSession.getChatType().intValue()==1){
                // The lookup result is passed on without a null check.
                GroupInfo groupInfos = DBGroupInfoHelper.getInstance().getGroupInfos(chatSession.getFromNumber().longValue());
                showDialog(chatSession.getChatType().intValue(),groupInfos,chatSession);
            }
    }
    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFriendsListClick() {
        // DiscuGroupCreateChatAct reads the "flag" extra set to true; the chosen contact comes
        // back through onActivityResult.
        Intent intent = new Intent(this, DiscuGroupCreateChatAct.class);
        Bundle bundle=new Bundle();
        bundle.putBoolean("flag",true);
        intent.putExtras(bundle);
        startActivityForResult(intent, Global.REQUESRCODE.SEL_SHARE_FRIENDS);
    }

    @Override
    public void onGroupsListClick() {

    }

    @Override
    public void onAddressBookClick() {
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any result for this request that carries data is used. The
        // returned chatType selects the FriendInfo or GroupInfo key, and the dialog gets no
        // ChatSession because the target did not come from the recent list.
        if (requestCode == Global.REQUESRCODE.SEL_SHARE_FRIENDS && data != null) {
            Bundle bundle = data.getExtras();
            int chatType = bundle.getInt("chatType");
            if (chatType==0){
                FriendInfo   friendInfo = ( FriendInfo)bundle.getSerializable("FriendInfo");
                showDialog(chatType,friendInfo,null);
            }else if (chatType==1){
                GroupInfo groupInfos = (GroupInfo) bundle.getSerializable("GroupInfo");
                showDialog(chatType,groupInfos,null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * o is a FriendInfo for chat type 0 or a GroupInfo for type 1; the popup is centred over the
     * list.
     */
    private void showDialog(int chatType,Object o,ChatSession chatSession){
        ShareChatDialog shareChatDialog=new ShareChatDialog(this,o,chatType,share,chatSession);
        shareChatDialog.showAtLocation(msgRecyclerView, Gravity.CENTER,0,0);
    }

    /**
     * Returning true makes onCreate attach a SlidingLayout; subclasses can override it to skip
     * that.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

}
