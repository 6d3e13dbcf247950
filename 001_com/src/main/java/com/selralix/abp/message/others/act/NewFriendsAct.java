/*
 * Lists pending new-friend entries, the offline mods of type 1 from the local database, in a
 * swipeable list. The clear button deletes every type 1 entry and a right swipe menu deletes one;
 * both rebuild the list from the database. Accepting an entry sends a friend-request reply over
 * the chat socket. On code 200 or 403112 the entry's flag is set to 1 in memory and in the
 * database, and its row is refreshed on the main thread; other codes go to ErrorUtil. Clearing,
 * deleting and a successful accept each send the local broadcast updata_chat_num.
 */
package com.selralix.abp.message.others.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selralix.R;
import com.selralix.abp.message.others.adapter.NewFriendsAdapter;
import com.selralix.db.imDB.helper.DBOfflineModHelper;
import com.selralix.db.imDB.model.OfflineMod;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.ListViewDecoration;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.melderex.pomelo.exception.PomeloException;

import java.util.List;

import org.json.JSONException;

public class NewFriendsAct extends Activity implements NewFriendsAdapter.NewFriendsAdapterClickListener {


    private TextView title,rightText;
    private SwipeMenuRecyclerView recyclerview;

    NewFriendsAdapter adapter;
    /**
     * Backs the current adapter; swipe and accept positions index into it, so it is replaced
     * together with the adapter on every reload.
     */
    List<OfflineMod> lists;
    LoadingDialog loading;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_friends_act);
        initView();

        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            new SlidingLayout(this)
                    .bindActivity(this);
        }
        init();
        loading=new LoadingDialog(NewFriendsAct.this);
    }

    private void initView() {
        title=(TextView)findViewById(R.id.tvTitle);
        rightText=(TextView)findViewById(R.id.rightText);
        recyclerview=(SwipeMenuRecyclerView)findViewById(R.id.recyclerview);
        rightText.setOnClickListener(v->{
            // Deletes the type 1 entries first, then rebuilds the list and adapter from what
            // remains in the database.
            DBOfflineModHelper.getInstance().remove(1);
            lists = DBOfflineModHelper.getInstance().getOfflineMods(1);
            adapter = new NewFriendsAdapter(lists,getApplication(), NewFriendsAct.this);
            recyclerview.setAdapter( adapter);
            // Tells local receivers of the updata_chat_num action that the stored entries changed.
            Intent intent=new Intent("updata_chat_num");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        });
        findViewById(R.id.ivBack).setOnClickListener(v->{finish();});
    }

    private void init(){

        title.setText(StringUtils.getString(R.string.MessagesHome_Contacts_NewFriend));
        rightText.setText(StringUtils.getString(R.string.public_General_Clear));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        ListViewDecoration lvd = new ListViewDecoration();
        recyclerview.addItemDecoration(lvd);
        // The creator gives each row a right-side delete item, and the listener below acts when it
        // is tapped.
        recyclerview.setSwipeMenuCreator(swipeMenuCreator);
        recyclerview.setSwipeMenuItemClickListener(menuItemClickListener);

    }

    /**
     * Runs on every resume. Each call reloads the list and sets an adapter built on it.
     */
    private void addData(){
        lists=DBOfflineModHelper.getInstance().getOfflineMods(1);
        adapter = new NewFriendsAdapter(lists,getApplication(), this);
        recyclerview.setAdapter( adapter);

    }

    /**
     * 菜单创建器。
     */
    private final SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {

            String delete=StringUtils.getString(R.string.public_General_Delete);

            // A single full-height red item whose width follows its text, padded with two spaces
            // on each side.
            SwipeMenuItem deleteItem = new SwipeMenuItem(NewFriendsAct.this).setBackgroundColor(Color.RED)
                    .setText("  "+delete+"  ") // 文字，还可以设置文字颜色，大小等。。
                    .setTextSize(16)
                    .setTextColor(Color.WHITE)
                    .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);

    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private final OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            // Only the right-side menu holds the delete item, so taps from any other direction are
            // ignored.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // adapterPosition indexes lists directly because the adapter was built on this
                // same list.
                OfflineMod data=lists.get(adapterPosition);
                DBOfflineModHelper.getInstance().remove(data);

                lists=DBOfflineModHelper.getInstance().getOfflineMods(1);
                // Reading back from the database keeps lists and the adapter in step after the
                // removal.
                adapter = new NewFriendsAdapter(lists,NewFriendsAct.this, NewFriendsAct.this);
                recyclerview.setAdapter( adapter);

                Intent intent=new Intent("updata_chat_num");
                LocalBroadcastManager.getInstance(NewFriendsAct.this).sendBroadcast(intent);
            }
        }
    };
    protected boolean setSlipRightFinish() {
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        addData();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onAddFriend(int position) {
        // The adapter reports the row position, which picks the entry here and later selects the
        // row to refresh.
        replyApplyFriend(lists.get(position),position);
    }

    private void replyApplyFriend(OfflineMod data,final int position) {
        loading.show();

        try {
            // Replies with 1 for the entry's sender, passing null as the third argument.
            RequestChatService.getInstance().replyApplyFriend(data.getFrom(),1, null,pc->{
                loading.dismiss();

                PublicRetCode resultData= (PublicRetCode) JsonParserHelper.getInstance().gsonObj(pc.getBodyJson().toString(), PublicRetCode.class);

                // Code 403112 is handled the same as 200, so the entry is marked with flag 1 for
                // either code.
                if(resultData.getCode()==200||resultData.getCode()==403112){
                    lists.get(position).setFlag(1);
                    DBOfflineModHelper.getInstance().setFlag(lists.get(position),1);
                    // The row refresh is posted with what 0 so the adapter is touched on the main
                    // looper, with the position carried in the message data.
                    SendMessageUtil.sendMessageInt(position,handler,0);
                    Intent intent=new Intent("updata_chat_num");
                    LocalBroadcastManager.getInstance(NewFriendsAct.this).sendBroadcast(intent);
                }else{
                    // Any other code passes the raw reply body to the handler with what 1.
                    SendMessageUtil.sendMessage(pc.getBodyJson().toString(), handler,1);
                }

            });
        } catch (JSONException | PomeloException e) {
            // If sending throws, no callback will run, so the loading dialog is closed here.
            e.printStackTrace();
            loading.dismiss();
        }
    }
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: // friend request accepted

                    // Reads the position under the key num, where sendMessageInt is expected to
                    // store it.
                    int position=  msg.getData().getInt("num");
                    adapter.updata(position);

                    break;
                case 1: // error reply
                    String jsonStr = msg.getData().getString("jsonStr");
                    ErrorUtil.error(jsonStr);
                    break;

            }

        }
    };
}
