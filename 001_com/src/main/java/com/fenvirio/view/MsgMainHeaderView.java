package com.fenvirio.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.message.club.model.UserActionBean;
import com.selralix.abp.message.club.ui.ClubMainAct;
import com.selralix.abp.message.contact.act.ContactMainAct;
import com.selralix.abp.message.contact.act.NewGroupListAct;
import com.selralix.abp.message.others.act.ReviewListAct;
import com.selralix.abp.message.push.act.PushListAct;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBInviteJoinGroupHelper;
import com.selralix.db.imDB.helper.DBOfflineModHelper;
import com.selralix.db.imDB.helper.DBSysMsgHelper;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.FileUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.UtilityDateTime;
import com.fenvirio.act.LoginHomeActivity;
import com.fenvirio.adapter.MsgMainHeaderAdapter;
import com.fenvirio.base.BaseAppView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Header above the message list. It holds unread badges, three shortcut entries, and a swipeable
 * list of non-chat sessions plus one review entry built from the server. Creating it reads the
 * database and starts a network request.
 */
public class MsgMainHeaderView extends BaseAppView {

    private ImageView numView;//消息
    private ImageView attentionNum;//订阅

    private SwipeMenuRecyclerView recyclerView;

    private LinearLayout msgGroup;//群组
    private LinearLayout msgAddressBook;//地址簿
    private LinearLayout msgSearch;//订阅贴文

    public MsgMainHeaderView(Context context) {
        super(context);
        init();
    }

    public MsgMainHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.header_msg_main, this);
        initView();
        initListener();
        bindHeadUi();
        // Must run after initView, because updateReviewList sets the adapter on recyclerView.
        requestData();
    }

    private void initView() {
        numView = this.findViewById(R.id.numView);
        attentionNum = this.findViewById(R.id.attentionNum);
        recyclerView = this.findViewById(R.id.recyclerView);
        msgGroup = this.findViewById(R.id.msgGroup);
        msgAddressBook = this.findViewById(R.id.msgAddressBook);
        msgSearch = this.findViewById(R.id.msgSearch);
    }
    private void initListener(){

        //地址簿
        msgAddressBook.setOnClickListener(view ->{
            // The address book needs a login; otherwise the login screen opens.
            if (MyPreferences.isLogin()) {
                Intent intent = new Intent(getActivity(), ContactMainAct.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pos", ContactMainAct.ContactEnum.Friend.ordinal());
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            } else {
                LoginHomeActivity.start(getActivity());
            }
        });

        //群组
        msgGroup.setOnClickListener(view ->{
            Intent intent = new Intent(getActivity(), NewGroupListAct.class);
            getActivity().startActivity(intent);
        });

        //订阅贴文
        msgSearch.setOnClickListener(view ->{
            // Opening subscribed posts resets the counter, so attentionNum hides on the next
            // bindHeadUi.
            MyPreferences.setSubscribeUsersActions(0);
            Intent intent = new Intent(getActivity(), ClubMainAct.class);
            getActivity().startActivity(intent);
        });

        recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            // Rows of viewType 1 get no swipe menu; all other rows get a delete item.
            if (viewType==1){
                return;
            }
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundColor(Color.RED)
                    .setText("  "+getContext().getString(R.string.public_General_Delete)+"  ")
                    .setTextSize(16)
                    .setTextColor(Color.WHITE)
                    .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        });

        recyclerView.setSwipeMenuItemClickListener((closeable, adapterPosition, menuPosition, direction) -> {
            closeable.smoothCloseMenu();
            // 如果Item划出了右边，就表示点击了右边的item，点击事件会被触发。
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                MsgMainHeaderAdapter adapter= (MsgMainHeaderAdapter) recyclerView.getAdapter();
                if(adapter==null){
                    return;
                }
                // adapterPosition is used directly as an index into the adapter's data.
                ChatSession item=adapter.getData().get(adapterPosition);
                // Only message types 9000 to 9005 are removed from the database and files. Other
                // rows, including the 9006 review entry, only trigger a refresh, which rebuilds
                // the list.
                if(item.getMsgType()>=9000 && item.getMsgType()<=9005) {
                    DBChatSessionHelper.getInstance().removePublic(item.getFromNumber());
                    DBChatRecordDaoHelper.getInstance().remove(item.getFromNumber(), item.getChatType());
                    FileUtils.deleteChatFile(String.valueOf(item.getFromNumber()));
                }
                refreshData();
            }
        });
    }

    private void bindHeadUi() {
        // The badge shows when offline-mod and invite-join unread counts add up to more than zero.
        if (DBOfflineModHelper.getInstance().countUnread() + DBInviteJoinGroupHelper.getInstance().countUnread() > 0) {
            numView.setVisibility(VISIBLE);
        } else {
            numView.setVisibility(GONE);
        }

        int num=MyPreferences.getsubscribeUsersActions();
        if(num>0){
            attentionNum.setVisibility(VISIBLE);
        }else{
            attentionNum.setVisibility(GONE);
        }
    }

    private void requestData() {
        Map<String, Object> param = new HashMap<>();
        param.put("limit", 20);
        HttpUtil.getInstance().apiNews().subscribeReviewList(param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // Every failure path passes null, so local sessions still show, just without the
                // review entry.
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    updateReviewList(null);
                    return;
                }
                ResponseBody data = response.body();
                if (data == null) {
                    updateReviewList(null);
                    return;
                }
                String str = null;
                try {
                    str = data.string();
                } catch (IOException e) {
                    updateReviewList(null);
                    return;
                }
                Gson gson = new Gson();
                UserActionBean userActions = gson.fromJson(str, UserActionBean.class);
                if (userActions == null || userActions.getCode() != 0 || userActions.getData() == null || userActions.getData().size() <= 0) {
                    updateReviewList(null);
                    return;
                }
                updateReviewList(userActions);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                updateReviewList(null);
            }
        });
    }

    private void updateReviewList(UserActionBean userActions) {
        List<ChatSession> chatSessionList = DBChatSessionHelper.getInstance().getAll();
        List<ChatSession> chatList = new ArrayList<>();
        // Sessions with chatType 0, 1, 2 or 80 are left out. Every other stored session is listed.
        for (ChatSession item : chatSessionList) {//去掉聊天信息
            if (item.getChatType() == 0 || item.getChatType() == 2
                    || item.getChatType() == 80 || item.getChatType() == 1) {
                continue;
            }
            chatList.add(item);
        }
        if (userActions != null) {
            List<UserActionBean.DataBean> dataList = userActions.getData();
            if (dataList != null && dataList.size() > 0) {
                ChatSession session = new ChatSession();
                // 9006 is used as chat, item and message type. The click handler matches chatType
                // 9006, and the swipe-delete range 9000 to 9005 does not include it.
                session.setChatType(9006);
                session.setItemType(9006);//item type
                session.setMsgType(9006);//消息类型
                session.setMsgCount(userActions.getUnreadNum());//未读数量
                UserActionBean.DataBean contentBean = dataList.get(0);
                session.setMsgTime(contentBean.getLastTime());

                session.setId(StringUtils.toLong(contentBean.getStoriesid()));//组帖id
                List<UserActionBean.DataBean.ActionUsersBean> userList = contentBean.getActionUsers();
                if (userList != null && userList.size() > 0) {
                    StringBuilder text = new StringBuilder();
                    text.append(userList.get(0).getNickname());
                    // The text is the first actor's nickname, a verb chosen by whether review
                    // content is empty, a word for the story type, then the time. Story types
                    // outside 0 to 6 add no word.
                    if (TextUtils.isEmpty((String) contentBean.getReviewContent())) {
                        text.append(getActivity().getString(R.string.text_msg_main_header_1));
                    } else {
                        text.append(getActivity().getString(R.string.text_msg_main_header_2));
                    }
                    switch (contentBean.getStoriesInfo().getType()) {
                        case 0://new
                        case 1://pic
                        case 2://vedio
                        case 3://sound
                        case 4://link
                            text.append(getActivity().getString(R.string.text_msg_main_header_3));
                            break;
                        case 5://article
                            text.append(getActivity().getString(R.string.text_msg_main_header_4));
                            break;
                        case 6://问答
                            text.append(getActivity().getString(R.string.Questions_Homepage_QUESTIONY));
                            break;
                    }
                    text.append(" ").append(UtilityDateTime.timestampToDateTime2(contentBean.getLastTime()));
                    session.setMsgText(text.toString());
                }
                chatList.add(session);
            }
        }

        // A new adapter replaces the whole list on every request, whether it succeeds or fails.
        MsgMainHeaderAdapter adapter = new MsgMainHeaderAdapter(chatList);
        adapter.setCallBack((view1, position, item) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("chatType", item.getChatType());
            if (item.getChatType() == 90) {//推送
                // Push sessions keep their subtype as msgType minus 9000, for example 9003 gives
                // 3. It is passed as the "int" extra and marked read.
                int type = item.getMsgType() - 9000;
                Intent intent = new Intent(getActivity(), PushListAct.class);
                Bundle intentBundle = new Bundle();
                intentBundle.putInt("int", type);
                intent.putExtras(intentBundle);
                getActivity().startActivity(intent);
                DBSysMsgHelper.getInstance().setMsgRead(type);
                refreshData();
            } else if (item.getChatType() == 9006) {
                Intent intent = new Intent(getActivity(), ReviewListAct.class);
                getActivity().startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each call starts a new network request in addition to re-reading the badges.
     */
    public void refreshData(){
        bindHeadUi();
        requestData();
    }
}
