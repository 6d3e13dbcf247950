/*
 * Lists the customer-service chat sessions of one shop, passed in as a ChatSession under the
 * intent extra "object", and lets the user open or delete them. The list is loaded from the
 * session database in onResume. It is loaded again, each time with a new adapter, when a local
 * "updata_chat_cs" broadcast arrives or a row is deleted. Opening a row needs the shop's merchant
 * record in the database. Deleting removes the session, its records and its files, then broadcasts
 * "updata_chat_num". The receiver is registered during onCreate and unregistered in onDestroy.
 */
package com.selralix.abp.message.chat.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selralix.R;
import com.selralix.abp.message.chat.adapter.CsChatListAdapter;
import com.selralix.db.imDB.helper.DBChatMerchantInfoHelper;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.util.FileUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.ListViewDecoration;
import com.selralix.widget.SlidingLayout;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CsChatListAct extends Activity {
    private TextView leftText;
    private ImageView rightImage;
    private SwipeMenuRecyclerView recyclerView;
    List<ChatSession> chatList;
    ChatSession chatCsSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_list);
        initView();

        if (setSlipRightFinish()) {
            SlidingLayout mSlidingLayout = new SlidingLayout(this);
            mSlidingLayout.bindActivity(this);
        }

        init();

    }

    private void initView() {
        leftText = (TextView) findViewById(R.id.leftText);
        rightImage = (ImageView) findViewById(R.id.ivRightImage);
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerView);
        findViewById(R.id.ivBack).setOnClickListener(v -> {
            finish();
        });
    }

    private void init() {

        // Precondition: the extras must hold the shop's ChatSession. Its shop name titles the
        // screen and its shop number selects the sessions; without extras this line throws.
        chatCsSession = (ChatSession) getIntent().getExtras().getSerializable("object");
        leftText.setText(chatCsSession.getCsShopName());
        rightImage.setVisibility(View.GONE);

        LinearLayoutManager lLayout = new LinearLayoutManager(this);
        lLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ListViewDecoration());
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);

        // Registered here and removed in onDestroy, which keeps the receiver tied to the
        // activity's lifetime.
        registerBoradcastReceiver();
    }

    /**
     * Reloads from the database and replaces the adapter, so row positions always index the
     * freshly loaded chatList. A null result becomes an empty list.
     */
    private void addAdapter() {

         chatList = DBChatSessionHelper.getInstance().getCsChat(chatCsSession.getCsShopNo());

         if(chatList == null){
             chatList = new ArrayList<>();
         }
        CsChatListAdapter chatListAdapter = new CsChatListAdapter(this,chatList);
        recyclerView.setAdapter(chatListAdapter);
        chatListAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChatSession session = chatList.get(position);
            // Without a merchant record for the session's shop, the tap does nothing. Otherwise
            // ChatAct gets the session as "object2", the merchant as "object" and the session's
            // chat type.
            ChatMerchantInfo obj = DBChatMerchantInfoHelper.getInstance().getObj(session.getCsShopNo());
            if (obj != null){
                Intent intent = new Intent(this, ChatAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("object2", session);
                bundle.putInt("chatType", session.getChatType());
                bundle.putSerializable("object", obj);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });



    }

    /**
     * Every row gets a single red Delete item, added to the right-side menu only.
     */
    private final SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {

        String text = StringUtils.getString( R.string.public_General_Delete);
        SwipeMenuItem delete = new SwipeMenuItem(this)
                .setBackgroundColor(Color.RED)
                .setText("  " + text + "  ")
                .setTextSize(16)
                .setTextColor(Color.WHITE)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRightMenu.addMenuItem(delete);// 添加一个按钮到右侧。

    };

    /**
     * menu菜单的点击
     */
    private final OnSwipeMenuItemClickListener menuItemClickListener =
            new OnSwipeMenuItemClickListener() {
                @Override
                public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                    closeable.smoothCloseMenu();

                    // Only direction -1 deletes. For any other direction the tap just closes the
                    // menu.
                    if (direction == -1) {
                        ChatSession session = chatList.get(adapterPosition);
                        // Removes the session and its stored messages by sender and shop number,
                        // then deletes the sender's chat files. The broadcast notifies
                        // updata_chat_num listeners, and addAdapter reloads so positions stay in
                        // step with the rows.
                        DBChatSessionHelper.getInstance().remove(session.getFromNumber(), session.getCsShopNo());
                        DBChatRecordDaoHelper.getInstance().remove(session.getFromNumber(), session.getChatType(), session.getCsShopNo());
                        FileUtils.deleteChatFile(session.getFromNumber() + "");


                        Intent intent = new Intent("updata_chat_num");
                        LocalBroadcastManager.getInstance(CsChatListAct.this).sendBroadcast(intent);
                        addAdapter();
                    }

                }
            };

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens here rather than in onCreate, and the list reloads on every
        // return to the screen.
        addAdapter();
    }
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("updata_chat_cs".equals(action)) {
                addAdapter();
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("updata_chat_cs");
        // 注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mBroadcastReceiver);
    }

    /**
     * Always true, so the swipe-to-close layout is always bound in onCreate.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
