/*
 * Searches stored chat sessions as the user types and opens the chosen conversation. Every text
 * change empties the list. When the trimmed text is not empty, it then queries the session
 * database and hands the result to the adapter. A tap reads the session at that position from the
 * same list the adapter holds. It opens ChatAct for a one-to-one or group chat and marks that
 * chat's messages read.
 */
package com.selralix.abp.message.chat.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.message.others.adapter.ChatSearchAdapter;
import com.selralix.abp.message.others.adapter.MsgFragmentNewAdapter;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.util.Global;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SearchBarLayout;
import com.selralix.widget.SlidingLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatSearchSessionAct extends Activity {
    String tag = "ChatSearchSessionAct";

    /**
     * Each search replaces this list rather than refilling it. It therefore always refers to the
     * list the adapter last received, and tap positions match the rows shown.
     */
    List<ChatSession> chatSessions = new ArrayList<>();

    private SearchBarLayout searchBarlayout;
    private RecyclerView recyclerView;
    ChatSearchAdapter adapter;
    EditText mEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_search_session_act);
        initView();
        {
                    StatusBarUtils.setStatusBarColor(this, R.color.white);
        }

        if (setSlipRightFinish()) {
            SlidingLayout mSlidingLayout = new SlidingLayout(this);
            mSlidingLayout.bindActivity(this);
        }

        init();

    }

    private void initView() {
        searchBarlayout = (SearchBarLayout) findViewById(R.id.searchBarlayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

    }

    private void init() {

        mEditText = searchBarlayout.getEditor();
        mEditText.addTextChangedListener(mTextWatcher);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Global.CONTEXT);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatSearchAdapter(this, chatSessions, mItemClickListener);


        recyclerView.setAdapter(adapter);

        // After 50 ms on the main thread, clearing the text fires afterTextChanged, which empties
        // the list. Then the search box takes focus.
        new Handler().postDelayed(() -> {
                    mEditText.setText("");
                    mEditText.requestFocus();
                    searchBarlayout.focused();
                }
                , 50);

        searchBarlayout.cancelTextView.setOnClickListener(v -> {
            finish();

        });
        searchBarlayout.SetSearchHiddenCancel(true);



    }

    /**
     * Only item taps are handled. The other callbacks of the shared listener interface are empty.
     */
    private final MsgFragmentNewAdapter.MsgFragmentItemClickListener mItemClickListener = new MsgFragmentNewAdapter.MsgFragmentItemClickListener() {

        @Override
        public void onItemClick(View itemView, int position) {
            onMyItemClick(chatSessions, position);
        }



        @Override
        public void onGroupsListClick() {

        }

        @Override
        public void onFriendsListClick() {

        }

        @Override
        public void onAddressBookClick() {

        }

        @Override
        public void onSearchClick() {

        }
    };
    public void onMyItemClick(List<ChatSession> chatSessions, int position) {

        Log.i(tag, "onItemClick:" + position);

        // Chat type 0 builds a FriendInfo from the session's sender fields. Type 1 needs the group
        // in the local database and does nothing when it is missing. Any other type does nothing.
        // Messages are marked read only after ChatAct has been started.
        ChatSession session = chatSessions.get(position);
        Intent intent = new Intent(this, ChatAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", session.getChatType());
        if (session.getChatType() == 0) {
            FriendInfo friendInfo = new FriendInfo();
            friendInfo.setNickname(session.getFromName());
            friendInfo.setUserno(session.getFromNumber());
            friendInfo.setPhoto(session.getFromPhoto());
            bundle.putSerializable("object", friendInfo);
            bundle.putInt("chatType", 0);
            intent.putExtras(bundle);
            startActivity(intent);
            DBChatRecordDaoHelper.getInstance().setMsgRead(friendInfo.getUserno(),0);
        } else if (session.getChatType() == 1) {
            GroupInfo groupInfo = DBGroupInfoHelper.getInstance().getGroupInfos(session.getFromNumber());
            if (groupInfo != null) {
                bundle.putSerializable("object", groupInfo);
                bundle.putInt("chatType", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                DBChatRecordDaoHelper.getInstance().setMsgRead(groupInfo.getGroupNo(),1);
            }
        }


    }

    //====输入改变事件
    private final TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing first means an empty or whitespace-only query leaves an empty list instead
            // of the previous results.
            chatSessions.clear();
            adapter.updata(chatSessions);
            String contactsName = mEditText.getText().toString().trim();

            if (!StringUtils.isStringNull(contactsName)) {
                searchSession(contactsName);
            }
        }
    };

    public void searchSession(String search){
        List<ChatSession> searchSession = DBChatSessionHelper.getInstance()
                .getSearchSession(search);
        // A null result is treated as no matches, so neither the adapter nor the tap handler
        // receives null.
        if (searchSession == null) {
            searchSession =new ArrayList<>() ;
        }
        this.chatSessions = searchSession;
        adapter.updata(chatSessions);

    }




    /**
     * Always true, so the swipe-to-close layout is bound in onCreate.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
