/*
 * Shows the detail screen of one chat group. The launching intent supplies the group id and a
 * flag; when the flag is set, the screen is first filled from the local database. The group is
 * then always fetched from the server, followed by its member list. Server replies and pomelo
 * callbacks are posted to the handler, which updates views on the main thread, writes the local
 * tables and broadcasts changes such as renames or dissolved groups. A receiver registered in init
 * and removed in onDestroy reloads or closes the screen on member, data, kick, rename and dissolve
 * events. The fields groupInfo, memberInfoList, isMyGroup and isJoinGroup are written by both load
 * paths and read by the click handlers and the member grid adapter.
 */
package com.selralix.act.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.R;
import com.selralix.act.find.EventAboutUs_;
import com.selralix.act.user.LoginActivity;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.adapter.IMGroupMemberAdapter;
import com.selralix.database.TableHandle;
import com.selralix.database.TableHandleQuery;
import com.selralix.model.MyInformation;
import com.selralix.model.UserInfo;
import com.selralix.model.im.CreateGroupBack;
import com.selralix.model.im.EditGroupInfo;
import com.selralix.model.im.FriendInfo;
import com.selralix.model.im.GroupInfo;
import com.selralix.service.CounectService;
import com.selralix.service.FindHttpParamsHelper;
import com.selralix.service.HttpHelper;
import com.selralix.service.RequestChatService;
import com.selralix.service.UrlMakerParameter;
import com.selralix.util.CursorUtilsIM;
import com.selralix.util.ErrCode;
import com.selralix.util.ErrCodeIM;
import com.selralix.util.FriendFragmentUtil;
import com.selralix.util.JsonParser;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.CachData;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.ToastUtli;
import com.selralix.util.tool.Utility;
import com.selralix.view.MyDialog;
import com.selralix.view.ScrollGridView;
import com.selralix.view.circularavatar.CircularImageView;
import com.selralix.view.window.GroupMenuWindow;
import com.prinenor.view.sidebar.CharacterParser;
import com.prinenor.view.sidebar.PinYinGroupComparator;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.groupdetail_n)
public class GroupDetailNewActivity extends Activity {
    /**
     * Id of the displayed group, read from the "str" intent extra. Database queries, server paths,
     * join and edit requests, and the receiver's id checks are all keyed on it.
     */
    String groupID;
    private String tag = "GroupDetailNewActivity";
    @ViewById
    TextView titleText, titleRightText, groupid, groupName, groupMain, groupLoc, groupDesc, groupType, groupLimit, groupsNum, eventCounts, eventGoodCount;
    @ViewById
    Button joinGroup;
    @ViewById
    ImageView titleRightImage, groupNameGo, groupMainGo, groupDescGo, groupTypeGo;
    @ViewById
    ScrollGridView groupMember;
    @ViewById
    CircularImageView groupImage;
    @ViewById
    Button startChat;
    private boolean isGroupSet = false;
    /**
     * Starts empty, so the see-all click can pass a list before anything loads. initData and the
     * UPDATE_GROUPUSERPHOTO handler replace the whole list rather than appending, and both load
     * paths move the creator to index 0.
     */
    private List<FriendInfo> memberInfoList = new ArrayList<>();
    private IMGroupMemberAdapter adapter;
    private PinYinGroupComparator pinYinGroupInfoComparator;
    private CharacterParser characterParser;
    /**
     * True when the creator id, as a string, equals the logged-in uid. It gates editing of name,
     * type and description, and is passed to the popup menu, the member list screen and the grid
     * adapter.
     */
    private boolean isMyGroup = false;
    /**
     * Set true only for join type 2 when the viewer is not the creator. Join types 0 and 1 reset
     * it to false; any other type leaves the previous value in place.
     */
    boolean isJoinGroup;
    private ProgressDialog progressDialog;
    /**
     * Message codes for the handler, which switches on msg.what, so the values must stay distinct.
     * REQUESTCODE_DES is the request code matched in onActivityResult for the description screen.
     */
    final int UPDATE_GROUPNAME = 3;
    public final int REQUESTCODE_DES = 4;
    final int UPDATE_GROUPUSERPHOTO = 5;
    final int HANDLER_KEY_LOC = 6;
    final int HANDLER_KEY_ADDGROUP = 7;
    private GroupMenuWindow menuWindow;
    private EditText messageEditText;
    private TextView cancel, limit;
    private Dialog dialog;
    private UserInfo userInfo;
    private GroupInfo groupInfo;
    private ImageLoader mImageLoader;
    private ImageLoadingListener animateFirstListener;
    private String language;
    private boolean isChina;
    private boolean isJoin;
    /**
     * Length limit for the group name in the rename dialog, counted with
     * StringUtil.getStringLength and not with String.length.
     */
    private int MAX = 30;
    /**
     * Photo URLs split on commas from groupInfo.getPhoto(). As a field it keeps its earlier value
     * when a later initData finds no photo string.
     */
    String[] imageStrings;

    /**
     * Runs once views are injected. userInfo, the parser and the comparator must be set before
     * initData, because it reads the uid and sorts with the comparator. The receiver is registered
     * before any request so events arriving during loading are handled. With the "flag" extra the
     * cached copy is shown first; getGroupInfo then loads the server copy and replaces groupInfo.
     */
    @AfterViews
    void init() {
        // Shown by getGroupMembers and hidden by its callbacks and by the member handler case.
        progressDialog = new ProgressDialog(this, "");
        titleText.setText(StringUtil.getString(R.string.group_text));
        titleRightText.setVisibility(View.GONE);
        titleRightImage.setVisibility(View.GONE);
        userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplicationContext());
        characterParser = CharacterParser.getInstance();
        pinYinGroupInfoComparator = new PinYinGroupComparator();
        mImageLoader = ImageLoader.getInstance();
        animateFirstListener = new AnimateFirstDisplayListener();

        registerBoradcastReceiver();
        language = Utility.getGoogleLocLanguage();
        isChina = SystemTool.isChinaSIM(getApplicationContext());
        // "str" carries the group id, and "flag" marks that a local copy should be shown first;
        // isJoin also hides startChat and enables the title menu in initUi.
        groupID = getIntent().getStringExtra("str");
        isJoin = getIntent().getBooleanExtra("flag", false);
        if (isJoin) {
            initData();
        }

        getGroupInfo();
    }

    @Click({R.id.back, R.id.goEventGrp, R.id.seeAllGroups, R.id.titleRightImage, R.id.groupNameGrp, R.id.groupMainGrp,
            R.id.groupTypeGrp, R.id.groupDescGrp, R.id.joinGroup, R.id.startChat})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.goEventGrp:
                if (groupInfo != null) {
                    Intent intentEvent = new Intent(getApplicationContext(), EventAboutUs_.class);
                    // The creator id is sent as a string under "str", together with the group id
                    // and name. The event screen opens only after groupInfo has loaded.
                    intentEvent.putExtra("str", groupInfo.getCreateUser() + "");
                    intentEvent.putExtra("groupno", groupID);
                    intentEvent.putExtra("groupname", groupInfo.getGroupName());
                    startActivity(intentEvent);
                }
                break;
            case R.id.seeAllGroups:
                Intent intent = new Intent(this, GroupMemberListActivity_.class);
                Bundle bundle = new Bundle();
                // Hands the current member list, the group id and the owner flag to the full
                // member list screen, whatever has loaded so far.
                bundle.putSerializable("object", (Serializable) memberInfoList);
                bundle.putString("group", groupID);
                bundle.putBoolean("flag", isMyGroup);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.titleRightImage:
                Loger.i(tag, "groupInfo.isAllowDel():" + groupInfo.isAllowDel());
                // Builds the group menu with the owner flag and isAllowDel. It drops down from the
                // title image, shifted up by 50 dp converted to pixels for this screen's density.
                menuWindow = new GroupMenuWindow(this, groupID, isMyGroup, groupInfo.getGroupName(), groupInfo.isAllowDel());
                menuWindow.showAsDropDown(titleRightImage, 0, -DensityUtils.dip2px(getApplicationContext(), 50));
                break;
            case R.id.groupNameGrp:
                // Renaming needs ownership, a loaded groupInfo and a creator id equal to the uid.
                // The adapter refresh runs first, whether or not the dialog opens.
                if (isMyGroup) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (groupInfo != null && String.valueOf(groupInfo.getCreateUser()).equals(userInfo.getUid())) {
                        initDialog(groupInfo);
                    }
                }
                break;
            case R.id.groupMainGrp:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Opens the creator's profile, passing the creator id under "othercenter". The
                // case breaks without navigating while groupInfo is still null.
                String userID = "";
                if (groupInfo != null) {
                    userID = groupInfo.getCreateUser() + "";
                } else {
                    break;
                }
                Intent intent1 = new Intent(getApplicationContext(), NewPersonalAcitivity_.class);
                intent1.putExtra("othercenter", String.valueOf(groupInfo.getCreateUser()));
                startActivity(intent1);
                break;
            case R.id.groupTypeGrp:
                if (isMyGroup) {
                    // Groups whose isAllowDel is false refuse type edits with a toast; return
                    // leaves onClick at once.
                    if (!groupInfo.isAllowDel()) {//eventGroup设置不能修改
                        ToastUtli.getInstance().showToast(R.string.editEventGroupNot);
                        return;
                    }
                    Intent intent2 = new Intent(this, GroupTypeSettingActivity_.class);
                    intent2.putExtra("object", groupInfo);
                    intent2.putExtra("id", groupID);
                    startActivity(intent2);
                }
                break;
            case R.id.groupDescGrp:
                // The description screen is opened even before groupInfo loads, in that case with
                // no extras. The edited text comes back through onActivityResult under
                // REQUESTCODE_DES.
                Intent i = new Intent();
                i.setClass(getApplicationContext(), GroupDescriptionActivity.class);
                if (groupInfo != null) {
                    String description = groupInfo.getDescription();
                    Log.i(tag, "groupInfo.getGroupDescription()===>" + description);
                    i.putExtra("description", groupInfo.getGroupDescription());
                    i.putExtra("flag", isMyGroup);
                }
                startActivityForResult(i, REQUESTCODE_DES);
                break;
            case R.id.joinGroup:
                // A guest is sent to the login screen with a custom slide transition instead of
                // joining.
                if (!SharedPreferenceUtil.getInstance().isLogin(this, false)) {
                    Intent intent3 = new Intent(this, LoginActivity.class);
                    startActivity(intent3);
                    overridePendingTransition(R.anim.open_next, R.anim.close_main);
                } else {
                    // Debounce that sends a join request only when more than 3000 ms have passed
                    // since the last accepted click. With t2 at 8000 ms, a click at 10000 ms (gap
                    // 2000) is ignored and t2 stays unchanged, so a click at 11500 ms (gap 3500)
                    // sends. t2 starts at 0, so the first click always passes.
                    t1 = System.currentTimeMillis();
                    if (t1 - t2 > 3000) {
                        joinGroupInitiative();
                        t2 = t1;
                    }

                }
                break;
            case R.id.startChat:
                Loger.i(tag, "R.id.startChat");
                // Opens the chat with the loaded group object and the mode string "group".
                Intent intentChat = new Intent(this, ChatActivity.class);
                Bundle mBundles = new Bundle();
                mBundles.putSerializable("object", groupInfo);
                mBundles.putString("str", "group");
                intentChat.putExtras(mBundles);
                startActivity(intentChat);
                break;
        }

    }

    /**
     * t1 holds the latest join click time and t2 the last accepted one, both in epoch
     * milliseconds.
     */
    long t1, t2;

    /**
     * Sends a join request over the pomelo channel with the cached user id and an empty third
     * argument. The reply body is posted to the handler under HANDLER_KEY_ADDGROUP so the views
     * change on the main thread. Nothing is sent when no MyInformation is cached, and send errors
     * are only logged.
     */
    private void joinGroupInitiative() {
        OnDataHandler onDataHandlerBack = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag, "主动加入群组:" + message.getBodyJson());
                SendMessageUtil.sendMessage(message.getBodyJson().toString(), handler, HANDLER_KEY_ADDGROUP);
            }
        };
        MyInformation myInformation = CachData.getInstance().getMyInformation();
        if (myInformation != null) {
            try {
                RequestChatService.getInstance().joinGroup(groupID, myInformation.getId(), "", onDataHandlerBack);
            } catch (JSONException e) {
                Log.i(tag, "加入群组失败0");
                e.printStackTrace();
            } catch (PomeloException e) {
                Log.i(tag, "加入群组失败1");
                e.printStackTrace();
            }
        }
    }

    /**
     * On an OK result from the description screen, shows the text and stores it in both
     * description fields. It fills in groupId when missing, then writes the local table. Finally
     * it sends an edit request with a null name, so the handler later changes only the
     * description.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUESTCODE_DES && resultCode == RESULT_OK) {
            String description = data.getStringExtra("description");
            groupDesc.setText(description);
            Log.i(tag, "description===>" + description);
            groupInfo.setDescription(description);
            groupInfo.setGroupDescription(description);
            Loger.i(tag, "groupInfo" + groupInfo.getGroupId());
            if (StringUtil.isStringNull(groupInfo.getGroupId())) {
                groupInfo.setGroupId(groupID);
            }
            TableHandle.updateGroupName(groupInfo, userInfo.getUid());
            updataGroupName(null, description);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a name or description edit and posts the reply, together with the requested name and
     * description, to the handler under UPDATE_GROUPNAME. The handler applies only the values that
     * are not null, and only after a success code. Errors raised while sending show the failure
     * toast.
     */
    private void updataGroupName(final String groupName, final String description) {
        Log.i(tag, "updataGroupName-----------修改群名称-:");
        OnDataHandler onDataHandlerBack = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                Log.i(tag, "-----------修改群名称-:" + message.getBodyJson().toString());
                SendMessageUtil.sendMessage(message.getBodyJson().toString(), groupName, description, UPDATE_GROUPNAME, handler);
            }
        };
        try {
            RequestChatService.getInstance().requestEditGroupName(groupID, groupName, description, onDataHandlerBack);
        } catch (JSONException e) {
            ToastUtli.getInstance().showToast(R.string.edit_groupname_fail);
            e.printStackTrace();
        } catch (PomeloException e) {
            ToastUtli.getInstance().showToast(R.string.edit_groupname_fail);
            e.printStackTrace();
        }

    }


    /**
     * Rebuilds the screen from the local tables. The group row is read only while groupInfo is
     * null, so a server-loaded object is never overwritten. The member list is replaced only when
     * member rows exist. Both cursors are closed in finally blocks, even if parsing throws. When
     * no group is available, it falls back to the server request.
     */
    private void initData() {
        Cursor cursor = TableHandleQuery.getInstance().queryGroupinfo(groupID, userInfo.getUid());
        try {
            if (cursor != null && cursor.getCount() > 0 && groupInfo == null) {
                groupInfo = CursorUtilsIM.getInstance().getGroupInfo(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Cursor cursor2 = TableHandleQuery.getInstance().queryGroupMember(groupID, userInfo.getUid());
        try {
            if (cursor2 != null && cursor2.getCount() > 0) {
                memberInfoList = CursorUtilsIM.getInstance().getFriendList(cursor2);
            }
        } finally {
            if (cursor2 != null) {
                cursor2.close();
            }
        }
        if (groupInfo != null) {
            // Assigns each member a sort letter, then orders the list by that letter with the
            // comparator.
            memberInfoList = fillData(memberInfoList);
            Collections.sort(memberInfoList, pinYinGroupInfoComparator);

            // Moves the creator to the front. The loop must break after moving, because remove and
            // add shift later indexes.
            for (int i = 0; i < memberInfoList.size(); i++) {
                FriendInfo info = memberInfoList.get(i);
                if (groupInfo.getCreateUser() == info.getUserId()) {
                    memberInfoList.remove(i);
                    memberInfoList.add(0, info);
                    break;
                }
            }
            // Non-owners get the edit arrows hidden and the name and type texts anchored to the
            // right edge.
            if (String.valueOf(groupInfo.getCreateUser()).equals(userInfo.getUid())) {
                isMyGroup = true;
            } else {
                isMyGroup = false;
                initNearGroupView();
            }
            // A group number of 0 is treated as missing and leaves the view text unchanged.
            if (groupInfo.getGroupNo() != 0) {
                groupid.setText(groupInfo.getGroupNo() + "");
            }
            if (!StringUtil.isStringNull(groupInfo.getGroupName())) {
                groupName.setText(groupInfo.getGroupName());
            }

            if (!StringUtil.isStringNull(groupInfo.getCreateUser() + "")) {
                String nameString = CachData.getInstance().getMemberName(groupInfo.getCreateUser());
                groupMain.setText(nameString);
            }
            // Location falls back in order: the group's own address, then the address cached by
            // group id, then an asynchronous reverse geocode when a position string exists.
            if (!StringUtil.isStringNull("" + groupInfo.getAddr())) {
                groupLoc.setText(groupInfo.getAddr());
            } else {
                if (groupInfo != null && !StringUtil.isStringNull(groupID)) {
                    String groupAddr = CachData.getInstance().getGroupAddr(groupID);
                    if (!StringUtil.isStringNull(groupAddr)) {
                        groupLoc.setText(groupAddr);
                    } else {
                        if (!StringUtil.isStringNull(groupInfo.getPositionCV())) {
                            postLoction(groupInfo);
                        }
                    }
                }

            }

            // Shows the member count over the maximum; for example, 12 members with a limit of 50
            // gives "12/50".
            groupLimit.setText(memberInfoList.size() + "/" + groupInfo.getMaxMember());
            String groupsNumStr = StringUtil.getString(R.string.numPerson);
            groupsNum.setText(String.format(groupsNumStr, memberInfoList.size()));

            // Maps join types 0, 1 and 2 to their label strings. Only type 2 with a non-owner
            // viewer sets isJoinGroup.
            if (groupInfo.getJoinType() == 0) {
                groupType.setText(getString(R.string.group_every));
                isJoinGroup = false;
            } else if (groupInfo.getJoinType() == 1) {
                groupType.setText(getString(R.string.group_members));
                isJoinGroup = false;
            } else if (groupInfo.getJoinType() == 2) {
                groupType.setText(getString(R.string.group_userinv));
                if (isMyGroup) {
                    isJoinGroup = false;
                } else {
                    isJoinGroup = true;
                }
            }
            if (!StringUtil.isStringNull(groupInfo.getGroupDescription())) {
                Log.i(tag, "groupInfo.getGroupDescription():" + groupInfo.getGroupDescription());
                groupDesc.setText(StringUtil.replaceEnterAndTab(groupInfo.getGroupDescription()));
            }
            // Collects at most four non-empty URLs for the composite group avatar. For example,
            // "a,,b,c,d,e" yields a, b, c, d.
            if (!StringUtil.isStringNull(groupInfo.getPhoto())) {
                imageStrings = groupInfo.getPhoto().split(",");
            }
            if (imageStrings != null && imageStrings.length > 0) {
                List<String> imageUrlList = new ArrayList<>();
                for (int i = 0; i < imageStrings.length; i++) {
                    if (!StringUtil.isStringNull(imageStrings[i])) {
                        imageUrlList.add(imageStrings[i]);
                    }
                    if (imageUrlList.size() >= 4) {
                        break;
                    }
                }
                Utility.setBitmaps(getApplication(), imageUrlList, groupImage);
            }
            // The grid is rebuilt here only when an adapter already exists. The first adapter is
            // created by groupMer when the server member list arrives.
            if (adapter != null) {
                groupMer();
            }
        } else {
            getGroupInfo();
        }

    }

    /**
     * Moves the creator to the front, matching either the numeric user id or the userno string. A
     * new adapter is created on each call with the current flags, so flag changes take effect on
     * the next call. The composite avatar is rebuilt from the first four member avatars only when
     * the screen was not opened with the join flag.
     */
    private void groupMer() {
        Log.i(tag, "groupInfo:" + groupInfo.toString());
        for (int i = 0; i < memberInfoList.size(); i++) {
            FriendInfo info = memberInfoList.get(i);
            if (groupInfo.getCreateUser() == info.getUserId() || (groupInfo.getCreateUser() + "").equals(info.getUserno())) {
                memberInfoList.remove(i);
                memberInfoList.add(0, info);
                break;
            }
        }

        adapter = new IMGroupMemberAdapter(this, memberInfoList, animateFirstListener, mImageLoader, isMyGroup, groupInfo, isJoinGroup, groupID);
        groupMember.setAdapter(adapter);
        groupMember.setVisibility(View.VISIBLE);
        groupLimit.setText(memberInfoList.size() + "/" + groupInfo.getMaxMember());
        String groupsNumStr = StringUtil.getString(R.string.numPerson);
        groupsNum.setText(String.format(groupsNumStr, memberInfoList.size()));
        if (memberInfoList != null && memberInfoList.size() > 0 && !isJoin) {
            List<String> imageUrlList = new ArrayList<>();
            for (int i = 0; i < memberInfoList.size(); i++) {
                if (!StringUtil.isStringNull(memberInfoList.get(i).getAvatar())) {
                    imageUrlList.add(memberInfoList.get(i).getAvatar());
                }
                if (imageUrlList.size() >= 4) {
                    break;
                }
            }
            Utility.setBitmaps(getApplication(), imageUrlList, groupImage);
        }

    }


    /**
     * Fills views from the server's GroupInfo. Unlike initData, it shows activity counts and the
     * server's creator name. For join type 0 it shows the join button when getIsJoin() is 0 or
     * less. It shows the title menu only with the join flag, and startChat only for members who
     * opened without it.
     */
    private void initUi() {
        Loger.i(tag, "initNearGroup");
        if (groupInfo != null) {
            Loger.i(tag, "groupInfo.getActivityCounts()：" + groupInfo.getActivityCounts());
            eventCounts.setText(groupInfo.getActivityCounts() + "");
            String goodCount = StringUtil.getString(R.string.eventReCount);
            // eventReCount is a format string that takes the good count and then the r count.
            eventGoodCount.setText(String.format(goodCount, groupInfo.getGoodCount(), groupInfo.getrCounts()));
            if (String.valueOf(groupInfo.getCreateUser()).equals(userInfo.getUid())) {
                isMyGroup = true;
            } else {
                isMyGroup = false;
                initNearGroupView();
            }
            if (groupInfo.getGroupNo() != 0) {
                groupid.setText(groupInfo.getGroupNo() + "");
            }
            if (!StringUtil.isStringNull(groupInfo.getGroupName())) {
                groupName.setText(groupInfo.getGroupName());
            }

            if (!StringUtil.isStringNull(groupInfo.getCreateName())) {
                groupMain.setText(groupInfo.getCreateName());
            }
            if (!StringUtil.isStringNull("" + groupInfo.getAddr())) {
                groupLoc.setText(groupInfo.getAddr());
            } else {
                if (!StringUtil.isStringNull(groupInfo.getPositionCV())) {
                    postLoction(groupInfo);
                }

            }
            if (groupInfo.getJoinType() == 0) {
                groupType.setText(getString(R.string.group_every));
                isJoinGroup = false;
                if (groupInfo.getIsJoin() <= 0) {
                    joinGroup.setVisibility(View.VISIBLE);
                }
            } else if (groupInfo.getJoinType() == 1) {
                groupType.setText(getString(R.string.group_members));
                isJoinGroup = false;
            } else if (groupInfo.getJoinType() == 2) {
                groupType.setText(getString(R.string.group_userinv));
                if (isMyGroup) {
                    isJoinGroup = false;
                } else {
                    isJoinGroup = true;
                }
            }
            if (!StringUtil.isStringNull(groupInfo.getGroupDescription())) {
                groupDesc.setText(StringUtil.replaceEnterAndTab(groupInfo.getGroupDescription()));
            }
            if (isJoin) {
                titleRightImage.setVisibility(View.VISIBLE);
            }
            if (groupInfo.getIsJoin() > 0 && !isJoin) {
                startChat.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Hides the name and type arrows and anchors both texts to the parent's right edge, filling
     * the space the arrows took. Both views must sit in a RelativeLayout, or the cast fails.
     * addRule replaces the same rule, so repeated calls change nothing further.
     */
    private void initNearGroupView() {
        groupNameGo.setVisibility(View.GONE);
        groupTypeGo.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupName.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        groupName.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) groupType.getLayoutParams();
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        groupType.setLayoutParams(params1);

    }



    /**
     * Shows the progress dialog unless the activity is finishing. Login parameters are sent only
     * when both uid and session id are present; otherwise params stay null. A 200 reply with a
     * non-empty JSON array is posted to the handler; a failure hides the dialog and goes to
     * Utility.onFailure.
     */
    private void getGroupMembers(String groupId) {
        if (!isFinishing() && progressDialog != null)
            progressDialog.show();
        List<NameValuePair> params = null;
        if (!StringUtil.isStringNull(userInfo.getUid()) && !StringUtil.isStringNull(userInfo.getSessionid())) {
            params = UrlMakerParameter.getInstance().userLoginInfoParams(userInfo.getUid(), userInfo.getSessionid());
        }
        HttpHelper.getInstance().get(getApplicationContext(), "https://api.chatapp.example/v2/user/groupMember/" + groupId, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                progressDialog.dismiss();
                if (statusCode == 200 && StringUtil.jsonNotEmpty(response)) {
                    SendMessageUtil.sendMessage(response.toString(), handler, UPDATE_GROUPUSERPHOTO);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                progressDialog.dismiss();
                Utility.onFailure(statusCode, errorResponse);
            }
        });
    }

    /**
     * The handler is created while the activity is constructed, so it runs its messages on the
     * main thread. This lets callbacks from network and worker threads touch views through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On code 200, applies the non-null name and description to groupInfo and the
                // views, then saves the table. It broadcasts "edit.groupname" carrying the id and
                // new name, which this activity's own receiver also receives.
                case UPDATE_GROUPNAME:
                    String jsonStr3 = msg.getData().getString("jsonStr");
                    int code3 = JsonParser.getCode2(jsonStr3);
                    if (code3 == 200) {
                        String newGroupName = msg.getData().getString("jsonStr2");
                        String description = msg.getData().getString("groupinfo");
                        Log.i(tag, "newGroupName" + newGroupName + "  description:" + description);
                        EditGroupInfo editGroupInfo = new EditGroupInfo();
                        editGroupInfo.setGroupId(groupID);
                        if (newGroupName != null) {
                            groupInfo.setGroupName(newGroupName);
                            groupName.setText(newGroupName);
                            editGroupInfo.setNewGroupName(newGroupName);
                        }
                        if (description != null) {
                            groupInfo.setGroupDescription(description);
                            groupDesc.setText(description);
                        }
                        TableHandle.updateGroupName(groupInfo, userInfo.getUid());


                        Intent mIntent3 = new Intent("edit.groupname");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("object", editGroupInfo);
                        mIntent3.putExtras(bundle);
                        sendBroadcast(mIntent3);
                    } else {
                        ToastUtli.getInstance().showToast(R.string.edit_groupname_fail);
                    }
                    break;
                // An empty JSON array means the group no longer has members. The screen broadcasts
                // "dismiss.neargroup", finishes and shows a long toast. Only when getCode2 returns
                // -10 is the string parsed as a list of FriendInfo and shown through groupMer.
                case UPDATE_GROUPUSERPHOTO:
                    progressDialog.hide();
                    String jsonStr = msg.getData().getString("jsonStr");
                    if (jsonStr.equals("[]")) {
                        Intent mIntent3 = new Intent("dismiss.neargroup");
                        sendBroadcast(mIntent3);
                        Log.i(tag, "群组被解散");
                        finish();
                        ToastUtli.getInstance().showToast(getString(R.string.dismiss_group), Toast.LENGTH_LONG);
                    }
                    if (!ErrCode.isNetWorkError(jsonStr)) {
                        int code = JsonParser.getCode2(jsonStr);
                        if (code == -10) {
                            Type listType = new TypeToken<ArrayList<FriendInfo>>() {
                            }.getType();
                            memberInfoList = JsonParserHelper.gsonList(jsonStr, listType);
                            Log.i(tag, "---userData.size:" + memberInfoList.size());
                            groupMer();
                        }
                    }
                    break;
                // Receives the place name resolved by postLoction's worker thread.
                case HANDLER_KEY_LOC:
                    String loc = msg.getData().getString("jsonStr");
                    groupLoc.setText(loc);
                    break;
                // On 200, swaps the join button for startChat and parses the reply as
                // CreateGroupBack. It stores the group locally, broadcasts the nearby action with
                // isJoin 1, then deletes the server message cache for that group id. Code 3003 is
                // handled like a dissolved group; other codes show the text from ErrCodeIM.
                case HANDLER_KEY_ADDGROUP:
                    String jsonStr2 = msg.getData().getString("jsonStr");
                    Log.i(tag, "jsonStr2===》" + jsonStr2);
                    int ret = JsonParser.getCode2(jsonStr2);
                    if (ret == 200) {
                        joinGroup.setVisibility(View.GONE);
                        startChat.setVisibility(View.VISIBLE);
                        ToastUtli.getInstance().showToast(R.string.add_group_successful, Toast.LENGTH_LONG);
                        Gson gson = new Gson();
                        Type listType = new TypeToken<CreateGroupBack>() {
                        }.getType();
                        CreateGroupBack groups = gson.fromJson(jsonStr2, listType);
                        FriendFragmentUtil friendFragmentUtil = new FriendFragmentUtil(getApplicationContext());
                        friendFragmentUtil.insertGroup(groups);
                        Intent intent1 = new Intent("com.selralix.action.nearby");
                        intent1.putExtra("groupId", groups.getGroupInfo().getGroupId());
                        intent1.putExtra("isJoin", 1);
                        sendBroadcast(intent1);
                        delServiceCach(groups.getGroupInfo().getGroupId());
                    } else if (ret == 3003) {
                        Intent mIntent3 = new Intent("dismiss.neargroup");
                        sendBroadcast(mIntent3);
                        Log.i(tag, "群组被解散");
                        ToastUtli.getInstance().showToast(getString(R.string.dismiss_group), Toast.LENGTH_LONG);
                        finish();
                    } else {
                        ToastUtli.getInstance().showTopToast(ErrCodeIM.getErrorString(ret), Toast.LENGTH_LONG);
                    }
                    break;
            }

        }
    };
    /**
     * Each action is tested in turn. dismiss.group needs a loaded group with a matching id.
     * group.refresh and inform.kick.group match on the id alone. The two "updatde." actions reload
     * for any group. edit.groupname copies non-empty values into groupInfo only, without touching
     * the views.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String groupID = intent.getStringExtra("groupID");
            if (action.equals("dismiss.group")) {
                if (groupInfo != null && !StringUtil.isStringNull(groupID) && groupID.equals(GroupDetailNewActivity.this.groupID)) {
                    finish();
                }
            }
            if (action.equals("group.refresh")) {
                String groupID1 = intent.getStringExtra("groupID");
                if (groupID1.equals(GroupDetailNewActivity.this.groupID)) {
                    initData();
                }
            }
            if (action.equals("updatde.groupMember")) {
                isGroupSet = true;
                initData();
            }
            if (action.equals("updatde.groupData")) {
                initData();
            }
            if (action.equals("inform.kick.group")) {
                String groupID1 = intent.getStringExtra("groupID");
                if (groupID1.equals(GroupDetailNewActivity.this.groupID)) {
                    finish();
                }
            }
            if (action.equals("edit.groupname")) {
                EditGroupInfo editGroupInfo = (EditGroupInfo) intent.getExtras().getSerializable("object");
                if (groupInfo != null && editGroupInfo.getGroupId().equals(GroupDetailNewActivity.this.groupID)) {
                    if (!StringUtil.isStringNull(editGroupInfo.getNewGroupName())) {
                        groupInfo.setGroupName(editGroupInfo.getNewGroupName());
                    }
                    if (!StringUtil.isStringNull(editGroupInfo.getGroupIntro())) {
                        groupInfo.setGroupDescription(editGroupInfo.getGroupIntro());
                    }
                }
            }
        }
    };


    /**
     * From Android 13 (TIRAMISU), the receiver is registered with RECEIVER_NOT_EXPORTED, so only
     * broadcasts from this app reach it. Older versions use the two-argument form.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("updatde.groupMember");
        myIntentFilter.addAction("update.remarkname");
        myIntentFilter.addAction("edit.groupname");
        myIntentFilter.addAction("group.refresh");
        myIntentFilter.addAction("dismiss.group");
        myIntentFilter.addAction("updatde.groupData");
        myIntentFilter.addAction("inform.kick.group");
        // 注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, myIntentFilter);
        }
    }

    /**
     * Builds the rename dialog prefilled with the current name. The counter shows MAX minus the
     * name length, grey while positive and red at zero or below; for example, 8 counted units show
     * "22". Save trims the text, cleans blanks, line breaks and tabs, and sends the rename. It
     * writes the local table before the server replies and then closes. An empty name only shows a
     * toast. The dialog width is 90% of the screen, so 1080 px gives 972.
     */
    private void initDialog(final GroupInfo groupInfo) {
        dialog = new MyDialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.leave1_message);
        TextView text = (TextView) dialog.findViewById(R.id.text);

        text.setVisibility(View.GONE);
        TextView dialogsure = (TextView) dialog.findViewById(R.id.send_leaveMessage);
        dialogsure.setText(getString(R.string.detail_save));
        messageEditText = (EditText) dialog.findViewById(R.id.edit);
        messageEditText.setText(groupInfo.getGroupName());
        limit = (TextView) dialog.findViewById(R.id.limit);
        cancel = (TextView) dialog.findViewById(R.id.cancel_leaveMessage);
        messageEditText.addTextChangedListener(new MyTextWatcher());
        if (groupInfo.getGroupName().length() > 0) {
            limit.setText((MAX - StringUtil.getStringLength(groupInfo.getGroupName())) + "");
            limit.setTextColor((MAX - StringUtil.getStringLength(groupInfo.getGroupName())) > 0 ?
                    0xFFCFCFCF : Color.RED);
            messageEditText.setSelection(groupInfo.getGroupName().length());
        } else {
            limit.setText(MAX + "");
        }

        dialogsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isStringNull(messageEditText.getText().toString().trim())) {
                    updataGroupName(StringUtil.replaceEnterAndTab(StringUtil.replaceBlank3(messageEditText.getText().toString().trim())), null);
                    if (StringUtil.isStringNull(groupInfo.getGroupId())) {
                        groupInfo.setGroupId(groupID);
                    }
                    TableHandle.updateGroupName(groupInfo, userInfo.getUid());
                    dialog.dismiss();
                } else {
                    ToastUtli.getInstance().showToast(getString(R.string.group_namenull), Toast.LENGTH_SHORT);
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (dm.widthPixels * 0.9);
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * Sends user parameters only when logged in; otherwise an empty RequestParams is used. On 200
     * the reply is parsed into groupInfo, with id copied into groupId and description into
     * groupDescription, the fields the rest of the screen reads. Members are then requested and
     * the views filled.
     */
    private void getGroupInfo() {
        RequestParams params = new RequestParams();
        if (SharedPreferenceUtil.getInstance().isLogin(this, false)) {
            params = FindHttpParamsHelper.getInstance().getUserParams();
        }
        HttpHelper.getInstance().get(this, "https://api.chatapp.example/v2/group/" + groupID, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Loger.i(tag, "response:JSONArray--" + response.toString());
                if (statusCode == 200) {
                    Type listType = new TypeToken<GroupInfo>() {
                    }.getType();
                    groupInfo = (GroupInfo) JsonParserHelper.gsonObj(response.toString(), listType);
                    if (groupInfo != null) {
                        Loger.i(tag, "groupInfo--" + groupInfo.toString());
                        groupInfo.setGroupId(groupInfo.getId());
                        groupInfo.setGroupDescription(groupInfo.getDescription());
                        getGroupMembers(groupID);
                        initUi();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.i(tag, "onFailure:" + statusCode);

                Utility.onFailure(statusCode, errorResponse);
            }
        });
    }

    /**
     * Runs only when logged in. It reloads userInfo from preferences and sends a DELETE for the
     * group's messages, with parameters built using type 2. Success is only logged.
     */
    private void delServiceCach(String id) {
        if (SharedPreferenceUtil.getInstance().isLogin(getApplicationContext(), false)) {
            userInfo = SharedPreferenceUtil.getInstance().getUserInfo(getApplication());
            RequestParams params = UrlMakerParameter.getInstance().deleteChatHistory(2, userInfo);
            HttpHelper.getInstance().del(getApplicationContext(), "https://api.chatapp.example/v2/my/msg/" + id + "?", params, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Log.i(tag, "onSuccessCode:" + statusCode);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    Log.i(tag, "onFailure:" + statusCode);
                    Utility.onFailure(statusCode, errorResponse);
                }
            });
        }
    }


    /**
     * Reverse geocodes on a new thread because the HTTP call blocks. It uses the Google geocoding
     * service, with the China host when the SIM is Chinese, and does nothing without a position.
     * The result is stored on groupInfo from that thread, and the handler displays it.
     */
    private void postLoction(final GroupInfo info) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String urlString = "http://maps.googleapis.com/maps/api/geocode/json";
                if (isChina) {
                    urlString = "http://ditu.google.cn/maps/api/geocode/json";
                }
                if (info.getPosition() != null) {
                    List<NameValuePair> params = UrlMakerParameter.getInstance().creatGoogleParamets(info.getPosition(), language);
                    String jsonStr = CounectService.connectserviceBaiduGet(urlString, params, getApplicationContext());
                    String locNameString = Utility.getGoogleLoc(jsonStr, info.getGroupId(), getApplicationContext(), 1);
                    Log.i(tag, "请求地址:" + locNameString);
                    if (groupInfo != null) {
                        groupInfo.setAddr(locNameString);
                    } else {
                        groupInfo.setAddr(locNameString);
                    }
                    SendMessageUtil.sendMessage(locNameString, handler, HANDLER_KEY_LOC);
                }

            }
        }).start();
    }


    /**
     * Sets each member's sort letter to the uppercased first letter of the name's spelling from
     * CharacterParser, or "#" when that letter is not A to Z. For example, a spelling starting
     * "li" gives "L". The same list is changed in place and returned.
     */
    private List<FriendInfo> fillData(List<FriendInfo> userData) {
        String sortString = "";
        for (FriendInfo groupInfo : userData) {
            String name = groupInfo.getNickname();
            String pinyin = characterParser.getSelling(name);
            if (pinyin.length() > 0) {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }

            if (sortString.matches("[A-Z]")) {
                groupInfo.setSortLetters(sortString.toUpperCase());
            } else {
                groupInfo.setSortLetters("#");
            }
        }
        return userData;
    }


    /**
     * Unregisters the receiver registered in init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Keeps the rename counter current and caps the name at MAX. beforeTextChanged runs the
     * counter on the old text; onTextChanged then runs it on the new text.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            String temp = StringUtil.replaceEnterAndTab(s.toString());
            onTextChanged(temp, 0, temp.length(), 0);

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String temp = StringUtil.replaceEnterAndTab(s.toString());
            int leng = StringUtil.getStringLength(temp);
            int remain = MAX - leng;
            limit.setText(String.valueOf(remain));
            limit.setTextColor(remain > 0 ? 0xFFCFCFCF : Color.RED);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = StringUtil.replaceEnterAndTab(s.toString());
            int leng = StringUtil.getStringLength(temp);
            int remain = MAX - leng;
            // When the cleaned text exceeds MAX, it is cut with cutString and the cursor moved to
            // the end. setText fires the watcher again with the shortened text.
            if (remain < 0) {
                messageEditText.setText(StringUtil.cutString(temp, MAX));
                messageEditText.setSelection(messageEditText.getText().toString().length());

            }
        }
    }

    /**
     * Fades each image in over 200 ms the first time its URI finishes loading. The static
     * synchronized list is shared by all instances in the process, so a URI shown before is not
     * animated again. Null bitmaps are skipped.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 200);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
