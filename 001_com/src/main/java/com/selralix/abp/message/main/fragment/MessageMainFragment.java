package com.selralix.abp.message.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.message.club.model.UserActionBean;
import com.selralix.abp.message.club.ui.ClubMainAct;
import com.selralix.abp.message.contact.act.ContactMainAct;
import com.selralix.abp.message.contact.act.NewGroupListAct;
import com.selralix.abp.message.others.act.FriendsListAct;
import com.selralix.abp.message.others.adapter.MsgFragmentNewAdapter;
import com.selralix.abp.message.others.util.MessageFragmentUtil;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.ChatDetailStore;
import com.selralix.androidFlux.stores.ChatMsgStore;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.network.HttpUtil;
import com.selralix.network.socket.CounectServiceSocket;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.UtilityDateTime;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.ListViewDecoration;
import com.fenvirio.act.LoginHomeActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class MessageMainFragment extends Fragment implements MsgFragmentNewAdapter.MsgFragmentItemClickListener {
    String tag = "MessageMainFragment";
    private SwipeMenuRecyclerView msgRecyclerView;
    Dispatcher dispatcher;
    public static PublicActionsCreator actionsCreator;
    List<ChatSession> chatSessions = new ArrayList<>();
    private TextView socketState;
    private LinearLayout networkLay;
    MessageMainUiUtil uiUtil;
    MsgFragmentNewAdapter adapter;
    private ImageView ivLeftImgae;
    private TextView tvTitle;
    private ImageView ivRightimage;
    private UserActionBean info;//回顾信息
    private final Object object = new Object();

    private void initTitle(){
        tvTitle.setText(getString(R.string.public_General_Msg));

        ivLeftImgae.setImageResource(R.drawable.back);
        ivRightimage.setImageResource(R.drawable.public_more);
        ivRightimage.setVisibility(View.VISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_main, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initTitle();
        initAll();

    }

    private void initView(View view){
        networkLay = view.findViewById(R.id.networkLay);
        msgRecyclerView = view.findViewById(R.id.msgRecyclerView);
        socketState = view.findViewById(R.id.socketState);
        ivLeftImgae = view.findViewById(R.id.ivLeftImgae);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        ivRightimage = (ImageView) view.findViewById(R.id.ivRightimage);
        ivRightimage.setOnClickListener(v -> {
            new MessageFragmentPopMenu(getActivity()).showAtAnchor(v);
        });
        View rlBack = view.findViewById(R.id.rlBack);
        rlBack.setOnClickListener(v -> {
            Activity activity = getActivity();
            activity.finish();
        });
    }
    MessageFragmentUtil fragmentUtil;
    /**
     * Order matters. uiUtil needs the handler, fragmentUtil needs actionsCreator from
     * initDependencies, and initUi needs uiUtil for the swipe menus. The receiver is registered
     * last so that broadcasts calling addAdapter find everything ready.
     */
    private void initAll() {
        uiUtil = new MessageMainUiUtil(getActivity(),handler);
        initDependencies();
        fragmentUtil = MessageFragmentUtil.getInstance();
        fragmentUtil.setMessageFragmentUtil(getActivity(),actionsCreator);
        initUi();
        registerBoradcastReceiver();
    }

    private void initUi() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        msgRecyclerView.setLayoutManager(layoutManager);
        msgRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ListViewDecoration itemDecoration = new ListViewDecoration();
        msgRecyclerView.addItemDecoration(itemDecoration);
        addAdapter();

    }

    /**
     * Rebuilds the list from the database, then appends the review entry again, because the
     * database list does not hold it. The swipe menu creator, swipe click listener and adapter are
     * all recreated because each is built from this specific list instance. Holding the lock keeps
     * two rebuilds from interleaving.
     */
    private void addAdapter() {
        synchronized (object){
            chatSessions = DBChatSessionHelper.getInstance().getAll();
            // A null result from the database becomes an empty list, so the code below always has
            // a list to work with.
            if (chatSessions == null) {
                chatSessions = new ArrayList<>();
            }
            if (chatSession != null )
                chatSessions.add(chatSession);
            msgRecyclerView.setSwipeMenuCreator(uiUtil.getSwipeMenuCreator(chatSessions));
            msgRecyclerView.setSwipeMenuItemClickListener(uiUtil.getMenuItemClickListener(chatSessions));
            adapter = new MsgFragmentNewAdapter(getActivity(),
                    chatSessions);
            adapter.setOnItemClickListener(this);
            msgRecyclerView.setAdapter(adapter);
        }

    }
    /**
     * The synthetic review-list row. It is kept across database reloads and stays null until the
     * first non-empty review response.
     */
    ChatSession chatSession;
    public static final int  ADD_ADAPTER = 0;
    public static final int UPDATAHEAD = 1;
    public static final int  CS_FAIL = 2;
    public static final int UPDATEREVIEWLIST = 3;
    public static final int UPDATEREVIEWLISTZERO = 4;
    /**
     * Bound to the main looper, so list and view changes posted from store events or network
     * callbacks always run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // After reloading, other screens are told through "updata_chat_cs". That action is
                // not in this fragment's own filter, so it does not cause another reload here.
                case ADD_ADAPTER:
                    addAdapter();
                    Intent intent = new Intent();
                    intent.setAction("updata_chat_cs");
                    LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
                    break;
                case UPDATAHEAD:
                    updataBottomNum();
                    upDataHead();
                    break;
                case CS_FAIL:
                    Bundle bundle = msg.getData();
                    String serverMsg = bundle.getString("jsonStr");
                    ToastHelper.getInstance().showToast(serverMsg);
                    break;

                case UPDATEREVIEWLIST:
                    updateReviewList();
                    break;
            }
        }
    };

    @Subscribe
    public void onEventMainThread(Object event  ) {
        if (event instanceof ChatMsgStore.MainStoreEvent) {
            String json = ((ChatMsgStore.MainStoreEvent) event).getOperationType();
            // dispatched on the event's ordinal
            switch (ChatMsgStore.Event.valueOf(json).ordinal()) {
                case 1:
                case 4:
                case 9:
                    SendMessageUtil.sendMessage("", handler, ADD_ADAPTER);
                    break;
                case 7:
                case 13:
                case 12:
                case 11:
                case 10:
                    SendMessageUtil.sendMessage("", handler, UPDATAHEAD);
                    break;
                case 14:
                    showUnread(((ChatMsgStore.MainStoreEvent) event).getObject());
                    upDataBottomNumUi();
                    break;

            }
        }else if (event instanceof ChatDetailStore.MainStoreEvent) {
            String json = ((ChatDetailStore.MainStoreEvent) event).getOperationType();
            // Unlike the ChatMsgStore branch, this switch matches constant names, so reordering
            // that enum is harmless here.
            switch (ChatDetailStore.Event.valueOf(json)) {
                case Topchat:
                    SendMessageUtil.sendMessage("", handler, ADD_ADAPTER);
                    break;
            }
        }

    }

    /**
     * Runs only after requestsData found a non-empty data list, so data.get(0) exists. It also
     * reads the first action user without checking, so each entry needs at least one user. The
     * last row is reused if all three of its types are 9006; otherwise a new 9006 row is appended.
     */
    private void updateReviewList(){
        if (chatSessions == null || chatSessions.isEmpty()) {
            return;
        }
        int index = chatSessions.size() - 1;
        // 9006 marks the review list entry
        if (chatSessions.get(index).getItemType() == 9006 && chatSessions.get(index).getChatType() == 9006 && chatSessions.get(index).getMsgType() == 9006) {
            chatSession = chatSessions.get(index);
        } else {
            chatSession = new ChatSession();
            chatSession.setChatType(9006);
            chatSession.setItemType(9006);
            chatSession.setMsgType(9006);
            chatSessions.add(chatSession);
        }


        // Text is nickname + "liked" or "commented" + item noun + time. For example, nickname A,
        // empty review content and type 5 give "A赞了您的二手帖子 <time>". Types 0 to 4 all read as 作品.
        // Any other type adds no noun.
        StringBuilder msg = new StringBuilder();
        UserActionBean.DataBean dataBean = info.getData().get(0);
        String userName = dataBean.getActionUsers().get(0).getNickname();
        msg.append(userName);
        if (StringUtils.isStringNull((String) dataBean.getReviewContent())) {
            msg.append("赞了您的");
        } else {
            msg.append("评论了您的");
        }

        switch (dataBean.getStoriesInfo().getType()){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                msg.append("作品");
                break;
            case 5:
                msg.append("二手帖子");
                break;
            case 6:
                msg.append("问答");
                break;
        }
        String data_ = UtilityDateTime.timestampToDateTime2(dataBean.getLastTime());
        msg.append(" ").append(data_);

        chatSession.setMsgText(msg.toString());
        chatSession.setMsgCount(info.getUnreadNum());
        chatSession.setMsgTime(info.getData().get(0).getLastTime());
        long id = StringUtils.toLong(info.getData().get(0).getStoriesid());
        chatSession.setId(id);
        if (adapter != null ) {
            adapter.notifyDataSetChanged();
        }

    }
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A socket reconnect is only tried while logged in. A failed reconnect is logged and
            // otherwise ignored.
            if ("socket_abnormal".equals(action)) {
                boolean isLogin = MyPreferences.isLogin();
                if (isLogin) {
                    try {
                        CounectServiceSocket.getInstance().reconnection();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if ("add_pushmsg".equals(action)) {
                addAdapter();
                updataBottomNum();
            }

            if ("del_chat".equals(action)) {
                addAdapter();
                updataBottomNum();
            }

            if ("clear_chat_catch".equals(action)) {
                addAdapter();
            }
            if ("updata_chat_num".equals(action)) {
                addAdapter();
                updataBottomNum();
            }
            // The banner is hidden when any network is available and shown with the disconnect
            // text when there is none.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                Log.i(tag, "网络状态已经改变");
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    String name = info.getTypeName();
                    Log.i(tag, "当前网络名称：" + name);
                    networkLay.setVisibility(View.GONE);
                } else {
                    Log.i(tag, "没有可用网络");
                    networkLay.setVisibility(View.VISIBLE);
                    socketState.setText(getString(R.string.public_SysTip_NetDisconnect));
                }


            }

            if ("updata_comment_num_home".equals(action)) {
                requestsData();
            }

        }

    };

    @Override
    public void onItemClick(View view, int position) {
        uiUtil.onItemClick(chatSessions, position);
        // The list is read at position-1 here, while uiUtil is given position, so positions passed
        // in run one ahead of chatSessions. Clicks on the 9006 review row skip the unread-count
        // refresh.
        if (chatSessions.get(position-1).getItemType() != 9006){
            updataBottomNum();
            adapter.notifyDataSetChanged();
            adapter.notifyItemInserted(position);
        }
    }

    @Override
    public void onFriendsListClick() {
        Intent intent = new Intent(getActivity(), FriendsListAct.class);
        startActivity(intent);
    }

    @Override
    public void onSearchClick() {
        MyPreferences.setSubscribeUsersActions(0);
        Intent intent = new Intent(getActivity(), ClubMainAct.class);
        startActivity(intent);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupsListClick() {
        Intent intent = new Intent(getActivity(), NewGroupListAct.class);
        startActivity(intent);
    }

    @Override
    public void onAddressBookClick() {
        boolean isLogin = MyPreferences.isLogin();
        if (isLogin) {
            Intent intent = new Intent(getActivity(), ContactMainAct.class);
            Bundle bundle = new Bundle();
            bundle.putInt("pos", ContactMainAct.ContactEnum.Friend.ordinal());
            intent.putExtras(bundle);
            startActivity(intent);

        } else {
            LoginHomeActivity.start(requireActivity());
        }
    }

    //注册广播
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("add_pushmsg");
        myIntentFilter.addAction("clear_chat_catch");
        myIntentFilter.addAction("updata_chat_num");
        myIntentFilter.addAction("socket_abnormal");
        myIntentFilter.addAction("del_chat");
        myIntentFilter.addAction("updata_comment_num_home");

        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(mBroadcastReceiver, myIntentFilter);
        // Connectivity changes are system broadcasts, so they come through the activity.
        requireActivity().registerReceiver(mBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void upDataHead() {
        if (adapter != null) {
            adapter.upDataHeadView();
        }
    }

    /**
     * Sends the current list with the updataBottomNum event, so the unread count is worked out
     * from what is shown.
     */
    private void updataBottomNum() {
        String type = ChatMsgStore.Event.updataBottomNum.name();
        actionsCreator.sendMessageMap(type, null, chatSessions);
    }

    private void upDataBottomNumUi() {
        requestsData();
    }

    /**
     * The home screen's message tab badge, handed over by HomeActivity.
     */
    private TextView textNum;

    public void setTextNumView(TextView textNum) {
        this.textNum = textNum;
    }

    /**
     * The unread total (ChatMsgStore's updataBottomNum answer) on the tab badge; none at 0.
     */
    private void showUnread(Object count) {
        if (textNum == null || !(count instanceof Integer)) {
            return;
        }
        int number = (Integer) count;
        textNum.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        textNum.setText(number > 99 ? "99+" : String.valueOf(number));
    }

    /**
     * Called when the message tab is shown: the badge and the header marks are refreshed.
     */
    public void setUpdatahead() {
        SendMessageUtil.sendMessage("", handler, UPDATAHEAD);
    }

    /**
     * Pairs with the registrations made from onViewCreated: the receiver, both locally and with
     * the activity, and the EventBus subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mBroadcastReceiver);
        requireActivity().unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestsData();
    }

    /**
     * 初始化
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        EventBus.getDefault().register(this);

    }

    private void requestsData() {
        Map<String, Object> map = new HashMap<>();
        // Asks for at most 20 review entries. Only the first entry and the unread total are shown.
        map.put("limit",20);
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().subscribeReviewList(map);
        // Only HTTP 200 is handled. Any other status posts nothing. Empty data, a non-zero code,
        // unparsable JSON or a network failure post UPDATEREVIEWLISTZERO, which the handler has no
        // case for, so the current review row stays as it is.
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    Log.i(tag, "------requestUserData:" + response.code());
                    try {
                        String jsonData = response.body().string();
                        Gson gson = new Gson();
                        info = gson.fromJson(jsonData, UserActionBean.class);
                        if (info != null)
                        {
                            if (info.getCode() == 0) {
                                if(info.getData() == null || info.getData().isEmpty()){
                                    handler.sendEmptyMessage(UPDATEREVIEWLISTZERO);
                                }else {
                                    handler.sendEmptyMessage(UPDATEREVIEWLIST);
                                }
                            } else {
                                handler.sendEmptyMessage(UPDATEREVIEWLISTZERO);
                            }
                        }else {
                            handler.sendEmptyMessage(UPDATEREVIEWLISTZERO);
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(UPDATEREVIEWLISTZERO);

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.sendEmptyMessage(UPDATEREVIEWLISTZERO);
            }
        });
    }

}
