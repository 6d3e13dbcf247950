/*
 * Lets the user choose friends to invite into an existing group whose id arrives as the "str"
 * extra. init loads the group row and calls getFriendData, which lists the user's friends minus
 * current members; typing in the search box swaps in a LIKE query through getCursorData. The send
 * button calls addGroupMember, which runs the invite on a worker thread; the reply reaches
 * handler, and on code 200 insertGroup writes the new members, the group, a notice record and a
 * chat cache row, then broadcasts updates. checkedFriends is public static, is reset in init and
 * is only read in this class.
 */
package com.selralix.act.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.selralix.R;
import com.selralix.adapter.AddFriendsAdapter;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.AddGroupRet;
import com.selralix.model.UserInfo;
import com.selralix.model.im.ChatFriend;
import com.selralix.model.im.ChatRecord;
import com.selralix.model.im.CreateGroupBack;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.RequestChatService;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.ErrCodeIM;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.UtilityConversion;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AddGroupMemberActivity extends Activity implements OnClickListener, TextWatcher {
    private static final String tag = "AddGroupMemberActivity";
    private ListView listfriends;
    private TextView title, addFriends;
    private ProgressDialog loading;
    private EditText search;
    private ImageView back;
    private List<FriendInfo> friendInfo;
    /**
     * Being static, it outlives the instance; init replaces it with an empty list on each
     * creation, and onClick uses its size to choose between sending and closing.
     */
    public static List<FriendInfo> checkedFriends;//已选中的朋友列表
    /**
     * The what code shared by the SendMessageUtil calls in addGroupMember and the switch in
     * handler.
     */
    final int ADD_GROUP_MEMBER = 1;
    String groupID;
    private GroupInfo groupInfo;
    private UserInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.add_friends);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        init();
    }

    private void init() {

        // The dialog stays hidden until addGroupMember shows it.
        loading = new ProgressDialog(this, "");
        checkedFriends = new ArrayList<FriendInfo>();
        info = SharedPreferenceUtil.getInstance().getUserInfo(
                getApplicationContext());
        // The group name for the invite comes from the group stored locally for this user; with no
        // stored row, addGroupMember sends the invite without a name.
        groupID = getIntent().getStringExtra("str");
        Cursor cursor = TableHandleQuery.getInstance().queryGroupinfo(
                groupID, info.getUid());
        try {
            if (cursor != null && cursor.getCount() > 0) {
                groupInfo = CursorUtilsIM.getInstance().getGroupInfo(cursor);
            }
        } finally {
            cursor.close();
        }

        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.add_friends));
        addFriends = (TextView) findViewById(R.id.text);
        addFriends.setVisibility(View.VISIBLE);
        addFriends.setText(getResources().getString(R.string.community_send));
        addFriends.setOnClickListener(this);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        search = (EditText) findViewById(R.id.searchEdit);
        search.addTextChangedListener(this);
        listfriends = (ListView) findViewById(R.id.userList);

        getFriendData();
    }

    @Override
    protected void onDestroy() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        super.onDestroy();
    }

    private void getFriendData() {
        friendInfo = new ArrayList<FriendInfo>();
        // Holds the group's current members, used only to drop them from friendInfo.
        List<FriendInfo> groupMember = new ArrayList<FriendInfo>();
        if (info != null) {
            Cursor cursor = TableHandleQuery.getInstance()
                    .queryFriends(
                            UtilityConversion.stringToLong(info.getUid()));
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    friendInfo = CursorUtilsIM.getInstance().getFriendList(cursor);
                }
            } finally {
                cursor.close();
            }
            Log.i(tag, "friendInfo:" + friendInfo.size());
            Cursor cursor2 = TableHandleQuery.getInstance()
                    .queryGroupMember(groupID, info.getUid());
            Log.i(tag, "cursor2:" + cursor2.getCount());
            try {
                groupMember = CursorUtilsIM.getInstance().getFriendList(
                        cursor2);
            } finally {
                cursor2.close();
            }
            Log.i(tag, "groupMember:" + groupMember.size());
            if (groupMember != null && groupMember.size() > 0) {
                // For each member, the inner loop removes the first friend with the same user id
                // and breaks, so j never runs past a removed item. Example: friends [A, B, C] and
                // members [B] leave [A, C].
                for (int i = 0; i < groupMember.size(); i++) {
                    for (int j = 0; j < friendInfo.size(); j++) {
                        if (groupMember.get(i).getUserId() == friendInfo.get(j)
                                .getUserId()) {
                            friendInfo.remove(j);
                            Log.i(tag, "删除");
                            break;
                        }
                    }
                }
            }
        }
        // A new adapter is built on each call, so clearing the search box restores the member-free
        // list.
        listfriends.setAdapter(new AddFriendsAdapter(AddGroupMemberActivity.this,
                friendInfo));
        Log.i(tag, "friendInfo :" + friendInfo.toString());
    }


    /**
     * Replaces the list and adapter only when the LIKE query returned rows; with no match the
     * previous adapter stays in place.
     */
    private void getCursorData(Cursor cursor) {
        try {
            if (cursor != null && cursor.getCount() > 0) {
                friendInfo = CursorUtilsIM.getInstance().getFriendList(cursor);
                listfriends.setAdapter(new AddFriendsAdapter(AddGroupMemberActivity.this,
                        friendInfo));

            }
        } finally {
            // The cursor is closed whether or not it had rows.
            cursor.close();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text:
                Log.i(tag, "选中了" + checkedFriends.toString());
                // Sends only when at least one friend was picked; otherwise the screen simply
                // closes.
                if (checkedFriends.size() > 0) {
                    addGroupMember();
                } else {
                    finish();
                }
                break;
            case R.id.back:
                finish();
                break;

        }
    }

    /**
     * Stores the result of a successful invite locally and tells other screens to refresh.
     */
    public void insertGroup(CreateGroupBack groups) {
        UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        Log.i(tag, "!!!!!!!!!!!!!!!!!!!!!groups.getGroupInfo():" + groups.getGroupInfo().toString());
        ArrayList<String> memberIds = new ArrayList<>();
        // Existing member ids for the group are read first and passed to insertGroupMember with
        // the friend list from the reply.
        Cursor curso3 = TableHandleQuery.getInstance().queryGroupMemberID(
                groups.getGroupInfo().getGroupId(), userInfo.getUid());
        try {
            if (curso3.getCount() > 0) {
                memberIds = CursorUtilsIM.getInstance().getFriendListID(curso3);
            }
        } finally {
            curso3.close();
        }
        AddGroupRet groupRet = TableHandle.insertGroupMember(groups.getFriendInfo(), userInfo.getUid(), groups.getGroupInfo().getGroupId(), memberIds);
        // The group photo is taken from the returned photo map, keyed by group id, before the
        // group row is written.
        groups.getGroupInfo().setPhoto(groupRet.getPhotoMap().get(groups.getGroupInfo().getGroupId()));
        TableHandle.insertGroups(groups.getGroupInfo(), userInfo.getUid());
        // Joins the returned names with commas, e.g. two names give "A,B", with no comma before
        // the first.
        String names = "";
        ArrayList<String> addNames = groupRet.getArrayList();
        for (int i = 0; i < addNames.size(); i++) {
            if (StringUtil.isStringNull(names)) {
                names = addNames.get(i);
            } else {
                names += "," + addNames.get(i);
            }
        }
        // The inviter shown is a string resource, not the user's stored name.
        String inviter = getString(R.string.taken_my);
        Log.i(tag, "inviter:" + inviter + " str:" + names);
        // The notice record is built by groupNotification and stored as a chat record of the
        // group.
        ChatRecord chatRecord = groupNotification(groups.getGroupInfo().getGroupId(), inviter, names);
        TableHandle.insertChatRecord(chatRecord);
        // Adds a chat cache row for the group conversation, with the group id as sender, the
        // current user as owner and the current time.
        ChatFriend chat = new ChatFriend();
        chat.setType((byte) 1);
        chat.setSender(groups.getGroupInfo().getGroupId());
        chat.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));
        chat.setCreatedtime(System.currentTimeMillis());
        TableHandle.insertChatCach(chat);

        // Three broadcasts follow: the chat list update, the member change carrying the notice
        // record under "object", and the group data refresh; receivers must use these exact action
        // strings.
        Intent mIntentChat = new Intent("chat.cach.updatde");
        sendBroadcast(mIntentChat);
        Intent mIntent3 = new Intent("chat.members.change");
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("object", chatRecord);
        mIntent3.putExtras(mBundle);
        sendBroadcast(mIntent3);

        Log.i(tag, "-------------已发送广播----------------");

        Intent mIntent = new Intent("updatde.groupData");
        sendBroadcast(mIntent);
    }

    public ChatRecord groupNotification(String groupid, String inviter, String count) {
        UserInfo userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());

        // The format resource takes two arguments, the inviter and the joined names, in that
        // order.
        String sInfoFormat = getResources().getString(R.string.kick_groupuser_more);
        String sFinalInfo = String.format(sInfoFormat, inviter, count);

        ChatRecord chatRecord = new ChatRecord();
        chatRecord.setMsgContent(sFinalInfo);
        chatRecord.setGroupid(groupid);
        chatRecord.setDate(System.currentTimeMillis());
        // The record gets message type 200, the current time and the current user as owner.
        chatRecord.setMsgType((byte) 200);
        chatRecord.setOwner(UtilityConversion.stringToLong(userInfo.getUid()));
        return chatRecord;
    }

    /**
     * The invite runs on a worker thread and the reply comes back through handler as
     * ADD_GROUP_MEMBER. A JSON or Pomelo exception sends handler an empty reply, so the loading
     * dialog is dismissed and the error is shown.
     */
    private void addGroupMember() {
        // Shown on the UI thread before the worker starts; handler dismisses it on every reply,
        // including the empty one sent on an exception.
        loading.show();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // onData forwards the reply body as a string to handler under ADD_GROUP_MEMBER, so
                // parsing and UI work happen on the main thread; handler reads it back from the
                // "jsonStr" key.
                OnDataHandler onDataHandlerBack = new OnDataHandler() {
                    @Override
                    public void onData(PomeloMessage.Message message) {
                        Log.i(tag, "邀请加入群组:" + message.getBodyJson().toString());
                        SendMessageUtil.sendMessage(message.getBodyJson()
                                .toString(), handler, ADD_GROUP_MEMBER);
                    }
                };

                try {
                    RequestChatService.getInstance().inviteJoinGroup(
                            groupID, groupInfo != null ? groupInfo.getGroupName() : "", "", checkedFriends, onDataHandlerBack);
                } catch (JSONException e) {
                    Log.i(tag, "邀请加入群组:JSONException");
                    SendMessageUtil.sendMessage("", handler, ADD_GROUP_MEMBER);
                    e.printStackTrace();
                } catch (PomeloException e) {
                    Log.i(tag, "邀请加入群组:PomeloException");
                    SendMessageUtil.sendMessage("", handler, ADD_GROUP_MEMBER);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created in a field initializer while the activity is built on the main thread, so
     * handleMessage runs on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case ADD_GROUP_MEMBER://添加
                    loading.dismiss();
                    String jsonStr = msg.getData().getString("jsonStr");
                    // Any code other than 200, including whatever getCode2 yields for the empty
                    // error reply, shows the error text that ErrCodeIM maps it to.
                    int code = JsonParser.getCode2(jsonStr);
                    Log.i(tag, "code:" + code);
                    if (code == 200) {
                        Type listType = new TypeToken<CreateGroupBack>() {
                        }.getType();
                        CreateGroupBack groups = (CreateGroupBack) JsonParserHelper.gsonObj(jsonStr, listType);
                        // If parsing gives null, nothing is stored and the screen stays open with
                        // the dialog already dismissed.
                        if (groups != null) {
                            insertGroup(groups);
                            finish();
                        }
                    } else {
                        ToastUtli.getInstance().showTopToast(ErrCodeIM.getErrorString(code), Toast.LENGTH_LONG);

                    }
                    break;
            }
        }

        ;
    };

    /**
     * Runs on every edit: non-empty trimmed text runs a LIKE query on friends, and empty text
     * reloads the full list minus members, e.g. typing "a" and then deleting it restores the full
     * list.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = search.getText().toString().trim();
        if (!"".equals(content)) {
            // Clears the list the current adapter holds before the search result replaces it.
            friendInfo.clear();
            Cursor cursor = TableHandleQuery.getInstance()
                    .likeFriends(
                            content,
                            UtilityConversion.stringToLong(info.getUid()));

            getCursorData(cursor);
        } else {
            getFriendData();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
