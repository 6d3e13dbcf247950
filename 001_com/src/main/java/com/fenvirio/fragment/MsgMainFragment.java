/*
 * Shows the local list of chat sessions in a swipeable RecyclerView and routes taps and swipe-menu
 * actions on it. initData reads every stored ChatSession, puts an empty placeholder at index 0 and
 * keeps only private, group, merchant and self-service sessions. It hands that list to the adapter
 * and to a fresh swipe-menu creator and click listener, so all three share one list until the next
 * rebuild. EventBus events and local broadcasts either rebuild the whole list or only refresh the
 * adapter's header data. Swipe actions pin, unpin or delete a session in the database, or ask the
 * socket service to toggle a self-service session's working state.
 */
package com.fenvirio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.message.chat.act.ChatAct;
import com.selralix.abp.message.chat.act.CsChatListAct;
import com.selralix.abp.message.main.fragment.MessageFragmentPopMenu;
import com.selralix.abp.message.others.act.ReviewListAct;
import com.selralix.abp.message.push.act.PushListAct;
import com.selralix.androidFlux.stores.ChatDetailStore;
import com.selralix.androidFlux.stores.ChatMsgStore;
import com.selralix.db.imDB.helper.DBChatMerchantInfoHelper;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBSysMsgHelper;
import com.selralix.db.imDB.model.ChatMerchantInfo;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.network.socket.RequestChatService;
import com.selralix.util.ErrorUtil;
import com.selralix.util.FileUtils;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.fenvirio.adapter.MsgMainAdapter;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * Registers itself with EventBus and a LocalBroadcastManager receiver in onViewCreated, and
 * unregisters both in onDestroy.
 */
public class MsgMainFragment extends Fragment {


    private TextView tvTitle;
    private ImageView ivRightImage;
    private ImageView ivLeftImage;
    private SwipeMenuRecyclerView msgRecyclerView;

    /**
     * Created in initAdapter, which runs after initView, and used by every refresh path, so
     * refreshes must not run before onViewCreated.
     */
    private MsgMainAdapter adapter;

    /**
     * Needs the views that initView found, which is why onViewCreated calls it second.
     */
    private void initTitle() {
        tvTitle.setText(getString(R.string.public_General_Msg));
        ivLeftImage.setImageResource(R.drawable.back);
        ivRightImage.setImageResource(R.drawable.public_more);
        ivRightImage.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty and public so the framework can recreate the fragment by reflection.
     */
    public MsgMainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // recreated view from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        initTitle();
        initAdapter();
        // initData needs the adapter, so initAdapter has to run before it.
        initData();
        registerBroadcastReceiver();
    }

    private void initView(View mainView) {
        View rlBack = mainView.findViewById(R.id.rlBack);
        msgRecyclerView = mainView.findViewById(R.id.msgRecyclerView);
        ivLeftImage = mainView.findViewById(R.id.ivLeftImgae);
        tvTitle = mainView.findViewById(R.id.tvTitle);
        ivRightImage = mainView.findViewById(R.id.ivRightimage);
        // The back area closes the whole host activity, not just this fragment.
        rlBack.setOnClickListener(view -> requireActivity().finish());
        // The right-hand icon opens the pop-up menu anchored at the tapped view.
        ivRightImage.setOnClickListener(view -> new MessageFragmentPopMenu(getActivity()).showAtAnchor(view));
    }

    private void initAdapter() {
        adapter = new MsgMainAdapter();
        // Only the row's data reaches clickItemView; the view and position are ignored.
        adapter.setCallBack((view, position, data) -> clickItemView(data));
        msgRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        // The list is read again on every refresh, so the screen always reflects what is stored.
        List<ChatSession> data = DBChatSessionHelper.getInstance().getAll();

        // Index 0 stays an empty ChatSession for the notification row, so real sessions start at
        // adapter position 1.
        List<ChatSession> data1 = new ArrayList<>();   //第一项为通知栏位
        data1.add(new ChatSession());
        //对消息分类
        for (ChatSession bean : data) {
            //                          0（私聊）                2（商家）                   80（自服务）
            if (bean.getChatType() == 0 || bean.getChatType() == 2 || bean.getChatType() == 80) {
                // Types 0, 2 and 80 are kept; sessions of any other type except group chats (1)
                // are dropped from the list.
                data1.add(bean);
                //                          1群消息
            } else if (bean.getChatType() == 1) {
                data1.add(bean);
            }
        }
        // A new creator and listener are bound on each call, each holding this list, so swipe
        // positions match the rows the adapter just got.
        msgRecyclerView.setSwipeMenuCreator(getSwipeMenuCreator(data1));
        msgRecyclerView.setSwipeMenuItemClickListener(getMenuItemClickListener(data1));

        adapter.setData(data1);
    }


    @Subscribe  //订阅方法
    public void onEventMainThread(Object event) {
        // Event names are turned into enum constants with valueOf, which throws
        // IllegalArgumentException for a name the enum lacks.
        if (event instanceof ChatMsgStore.MainStoreEvent) {
            String operationType = ((ChatMsgStore.MainStoreEvent) event).getOperationType();
            switch (ChatMsgStore.Event.valueOf(operationType)) {
                case sendMsg:
                case imImHandlerChat:
                case onFriendInfo:
                    // These events can change session rows, so the whole list is rebuilt.
                    refreshData();
                    break;
                case informApplyFriend:
                case responseOfflineChat:
                case responseOfflineFriendEvent:
                    // These events only affect the header data, so the session list is not
                    // reloaded.
                    adapter.refreshHeaderData();
                    break;
            }
        } else if (event instanceof ChatDetailStore.MainStoreEvent) {
            String operationType = ((ChatDetailStore.MainStoreEvent) event).getOperationType();
            switch (ChatDetailStore.Event.valueOf(operationType)) {
                // Pinning or unpinning from the chat detail screen changes ordering, so the list
                // is rebuilt.
                case Topchat:
                    refreshData();
                    break;
            }
        }
    }

    public void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("add_pushmsg");
        filter.addAction("clear_chat_catch");
        filter.addAction("updata_chat_num");
        filter.addAction("socket_abnormal");
        filter.addAction("del_chat");
        filter.addAction("updata_comment_num_home");
        // Uses the app-local broadcast bus, so only broadcasts sent inside this process arrive
        // here.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations made in onViewCreated.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header data whenever the fragment comes back to the foreground.
        adapter.refreshHeaderData();
    }

    /**
     * Rebuilds the session list and then refreshes the header data.
     */
    private void refreshData() {
        initData();
        adapter.refreshHeaderData();
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Push, cache clearing, chat count and delete actions all change session rows, so each
            // triggers a full rebuild.
            if ("add_pushmsg".equals(action)) {
                refreshData();

            } else if ("clear_chat_catch".equals(action)) {  //清空会话记录
                refreshData();

            } else if ("updata_chat_num".equals(action)) {  //修改聊天信息
                refreshData();
            } else if ("del_chat".equals(action)) {  //删除会话
                refreshData();
            } else if ("updata_comment_num_home".equals(action)) {
                // A comment count change only needs the header data refreshed.
                adapter.refreshHeaderData();
            }


        }
    };

    /**
     * Opens a screen chosen by the session's chat type and, for private, group, merchant and
     * system sessions, marks those messages read.
     */
    private void clickItemView(ChatSession object) {
        //---聊天---type:0-私聊，1-群聊，2-商家,80-自服务,90-系统消息,9006-评价
        Intent intent = new Intent(requireActivity(), ChatAct.class);
        Bundle bundle = new Bundle();
        // Set before branching so the self-service branch, which reuses this bundle, also carries
        // the type.
        bundle.putInt("chatType", object.getChatType());
        if (object.getChatType() == 0) {
            // A private chat needs no lookup: the friend object is built straight from the
            // session's sender fields.
            FriendInfo obj = new FriendInfo();
            obj.setNickname(object.getFromName());
            obj.setUserno(object.getFromNumber());
            obj.setPhoto(object.getFromPhoto());
            bundle.putSerializable("object", obj);
            bundle.putInt("chatType", 0);
            intent.putExtras(bundle);
            requireActivity().startActivity(intent);
            // Messages are marked read only after the chat screen has been started.
            DBChatRecordDaoHelper.getInstance().setMsgRead(obj.getUserno(), 0);
        } else if (object.getChatType() == 1) {
            // Group chats need the stored group record; if none is found for the sender number,
            // nothing opens.
            GroupInfo obj = DBGroupInfoHelper.getInstance().getGroupInfos(object.getFromNumber());
            if (obj != null) {
                bundle.putSerializable("object", obj);
                bundle.putInt("chatType", 1);
                intent.putExtras(bundle);
                requireActivity().startActivity(intent);
                DBChatRecordDaoHelper.getInstance().setMsgRead(obj.getGroupNo(), 1);
            }
        } else if (object.getChatType() == 2) {
            // Merchant chats are looked up by the session's shop number, and the session's sender
            // number is copied onto the result.
            ChatMerchantInfo obj = DBChatMerchantInfoHelper.getInstance().getObj(object.getCsShopNo());
            if (obj != null) {
                obj.setUserno(object.getFromNumber());
                bundle.putSerializable("object", obj);
                bundle.putInt("chatType", 2);
                intent.putExtras(bundle);
                requireActivity().startActivity(intent);
                DBChatRecordDaoHelper.getInstance().setMsgRead(obj.getShopno(), 1);
            }

        } else if (object.getChatType() == 80) {//自服务
            Intent intent2 = new Intent(requireActivity(), CsChatListAct.class);
            bundle.putSerializable("object", object);
            intent2.putExtras(bundle);
            requireActivity().startActivity(intent2);

        } else if (object.getChatType() == 90) { //系统--跳转到推送消息页面

            // The system subtype is the message type minus 9000; for example msgType 9003 gives 3,
            // which is sent as the "int" extra and used to mark those system messages read.
            int type = object.getMsgType() - 9000;
            Intent intent2 = new Intent(requireActivity(), PushListAct.class);
            Bundle bundle1 = new Bundle();
            bundle1.putInt("int", type);
            intent2.putExtras(bundle1);
            requireActivity().startActivity(intent2);
            DBSysMsgHelper.getInstance().setMsgRead(type);
            // Rebuilds the list so the cleared unread state shows at once.
            refreshData();
        } //点击跳转到评价列表
        else if (object.getChatType() == 9006) {
            // Review sessions open the review list with no extras.
            Intent intent2 = new Intent(requireActivity(), ReviewListAct.class);
            requireActivity().startActivity(intent2);
        }
    }


    /**
     * 侧滑菜单
     */
    private SwipeMenuCreator getSwipeMenuCreator(List<ChatSession> mChatSessions) {
        // Called per row; position 0 is the notification placeholder and gets no buttons.
        return (swipeLeftMenu, rightMenu, position) -> {
            if (position == 0) {//通知不添加操作
                return;
            }
            // Guards against a position beyond the list this creator captured.
            if (position > 0 && mChatSessions.size() > position) {
                ChatSession chatSession = mChatSessions.get(position);
                if (chatSession.getChatType() == 80) {   //自服务
                    String temp;
                    // The label names the opposite state: a working value above 0 shows the
                    // go-offline text, otherwise the go-online text.
                    if (chatSession.getWorking() > 0) {
                        temp = StringUtils.getString(R.string.MessagesHome_CSChat_Offline);
                    } else {
                        temp = StringUtils.getString(R.string.MessagesHome_CSChat_Online);
                    }
                    // Spaces pad the label because the button width wraps its text.
                    temp = "   " + temp + "   ";
                    // The button is as wide as its text and as tall as the row.
                    rightMenu.addMenuItem(new SwipeMenuItem(requireActivity())
                            .setBackgroundColor(Color.RED)
                            .setText(temp)
                            .setTextSize(16)
                            .setTextColor(Color.WHITE).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                }
                //好评没有操作-----------------------------------------------------------------
                else if (chatSession.getMsgType() - 9000 != 6) {


                    // Rows whose msgType is 9006 (9006 - 9000 = 6) fall outside this branch and
                    // get no buttons; all others get pin/unpin at menu index 0 and delete at index
                    // 1.
                    String temp;
                    // A null or zero topTime counts as not pinned, so the pin label is shown.
                    if (chatSession.getTopTime() != null && chatSession.getTopTime() > 0) {
                        temp = StringUtils.getString(R.string.MessagesHome_ChatSettings_CancelTop);
                    } else {
                        temp = StringUtils.getString(R.string.MessagesHome_ChatList_ToTop);
                    }
                    temp = "   " + temp + "   ";
                    // Added first, so it is menu position 0, which onClick treats as pin/unpin.
                    rightMenu.addMenuItem(new SwipeMenuItem(requireActivity()).setBackgroundColor(0xff8d8d92).setTextColor(Color.WHITE)
                            .setText(temp).setTextSize(16).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)); // 添加一个按钮到右侧侧菜单。

                    String delte = StringUtils.getString(R.string.public_General_Delete);
                    delte = "  " + delte + "  ";
                    // Added second, so it is menu position 1, which onClick treats as delete.
                    rightMenu.addMenuItem(new SwipeMenuItem(requireActivity()).setBackgroundColor(Color.RED)
                            .setText(delte).setTextSize(16).setTextColor(Color.WHITE).setWidth(ViewGroup.LayoutParams.WRAP_CONTENT).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        };
    }

    /**
     * 操作菜单点击监听。
     */
    private OnSwipeMenuItemClickListener getMenuItemClickListener(List<ChatSession> mChatSessions) {

        // The menu is closed before the action runs, even when the tap is ignored.
        return (closeable, adapterPosition, menuPosition, direction) -> {
            closeable.smoothCloseMenu(); // 关闭被点击的菜单。
            // Only right-side menus carry actions; direction -1 selects them.
            if (direction == -1) { // 右侧菜单
                onClick(mChatSessions, adapterPosition, menuPosition);
            }
        };
    }


    /**
     * Acts on the list captured when the menu was built, identified by adapter position.
     */
    private void onClick(List<ChatSession> mChatSessions, int adapterPosition, int menuPosition) {
        // Ignores positions past the end of the list.
        if (mChatSessions.size() <= adapterPosition) return;
        ChatSession chatSession = mChatSessions.get(adapterPosition);

        // Self-service rows have a single button, so any menu position toggles the working state.
        if (chatSession.getChatType() == 80) { //自服务上下线
            offOnLine(chatSession, mChatSessions);
            return;
        }
        if (menuPosition == 0) {//置顶与取消置顶
            // Pinning is keyed on the sender number, so a session with no number cannot be pinned
            // or unpinned.
            if (chatSession.getFromNumber() != null) {
                if (chatSession.getTopTime() != null && chatSession.getTopTime() > 0) {
                    DBChatSessionHelper.getInstance().setUnUpTop(chatSession.getFromNumber());
                } else {
                    DBChatSessionHelper.getInstance().setUpTop(chatSession.getFromNumber());
                }
            }
        } else if (menuPosition == 1) { //删除会话
            // Message types 9000 to 9005 are public sessions and are removed with removePublic.
            if (chatSession.getMsgType() >= 9000 && chatSession.getMsgType() <= 9005) {
                DBChatSessionHelper.getInstance().removePublic(chatSession.getFromNumber());
            } else if (chatSession.getCsShopNo() > 0) {
                DBChatSessionHelper.getInstance().remove(chatSession.getFromNumber(), chatSession.getCsShopNo());
            } else {
                DBChatSessionHelper.getInstance().remove(chatSession.getFromNumber());
            }
            // After the session, its chat records and stored chat files for that sender number are
            // removed too.
            DBChatRecordDaoHelper.getInstance().remove(chatSession.getFromNumber(), chatSession.getChatType());
            FileUtils.deleteChatFile(String.valueOf(chatSession.getFromNumber()));
        }
        // Empties the old list before refreshData builds a new list and rebinds the swipe creator
        // and listener to it.
        mChatSessions.clear();
        refreshData();
    }

    //自服务上下线
    private void offOnLine(ChatSession chatSession, List<ChatSession> mChatSessions) {
        // Runs when the server answers; only code 200 changes local state, and any other code
        // leaves the session as it was.
        OnDataHandler dataHandler = message -> {
            String result = message.getBodyJson().toString();
            ErrorUtil.Code state = (ErrorUtil.Code) JsonParserHelper.getInstance().gsonObj(result, ErrorUtil.Code.class);
            if (state.getCode() == 200) {//成功
                int working;
                // Flips the stored value at response time, so 3 becomes 0 and 0 becomes 1.
                if (chatSession.getWorking() > 0) {
                    working = 0;
                } else {
                    working = 1;
                }
                chatSession.setWorking(working);
                // Saves the new working state before the list is rebuilt from the database.
                DBChatSessionHelper.getInstance().setWoring(chatSession);
                mChatSessions.clear();
                refreshData();
            }

        };

        try {
            int working;
            // The requested state is the opposite of the current one: any value above 0 asks for
            // 0, otherwise 1.
            if (chatSession.getWorking() > 0) {
                working = 0;
            } else {
                working = 1;
            }

            // Sends the request with the session's shop number; the result comes back through
            // dataHandler.
            RequestChatService.getInstance().csWorking(working, chatSession.getCsShopNo(), dataHandler);
        } catch (JSONException | PomeloException e) {
            e.printStackTrace();
            // A request that cannot be built or sent shows an error toast and leaves the session
            // unchanged.
            ToastHelper.getInstance().showToast(ErrorUtil.getErrorStr(e));
        }


    }

}
