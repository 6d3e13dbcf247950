/*
 * Shows a group's name and lets a permitted user rename it. init reads the GroupInfo passed under
 * "object" and decides isOwner from the group type and the user's member role. Only an owner gets
 * the Done button; everyone else gets a read-only field. Done sends the trimmed name through
 * RequestChatService. The reply travels through SendMessageUtil.sendMessage2 into the main-thread
 * handler. On code 200 the handler stores the name on groupInfo, saves it to the database,
 * broadcasts "updata_group" and closes.
 */
package com.selralix.abp.message.discugroup.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.db.imDB.helper.DBGroupInfoHelper;
import com.selralix.db.imDB.helper.DBGroupMemberInfo;
import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.websocket.OnDataHandler;

import org.json.JSONException;

/**
 * 群组. 群名称
 */
public class DiscuGroupEditGroupNameAct extends Activity implements TextWatcher {
    LoadingDialog loadingDialog;
    GroupInfo groupInfo;
    boolean isOwner;
    /**
     * Tag placed in Message.what by sendMessage2 and matched in handler, so only the rename reply
     * is processed there.
     */
    final int EDITGROUP_NAME = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_edit_groupname);
        // initView must run before init, because init writes to rightText and editView and reads
        // the intent extras.
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        init();
        // The dialog is created after init, which is fine because it is only shown from the Done
        // click.
        loadingDialog = new LoadingDialog(this);

    }

    private TextView leftText, rightText;
    private EditText editView;

    private void initView() {
        leftText = findViewById(R.id.leftText);
        rightText = findViewById(R.id.rightText);
        editView = findViewById(R.id.editView);

        rightText.setOnClickListener(v -> {
            // A name that StringUtils.isStringNull rejects after trimming is ignored, so no
            // request is sent and no dialog appears.
            String name = editView.getText().toString().trim();
            if (StringUtils.isStringNull(name))
                return;

            publishGroupNotice(name);

        });

        findViewById(R.id.ivBack).setOnClickListener(v -> {
            finish();
        });
    }

    private void init() {
        // The launching intent must carry extras holding a GroupInfo under "object"; without
        // extras this line throws.
        groupInfo = (GroupInfo) getIntent().getExtras().getSerializable("object");
        long userNo = MyPreferences.getUserNo();
        // Type 1 counts as owner with no role check. Type 2 needs a member record whose role is
        // above 8: role 9 passes, role 8 or a missing record does not.
        if (groupInfo.getType() == 1)
            isOwner = true;

        if (groupInfo.getType() == 2) {
            GroupMemberInfo groupMemberInfo = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupInfo.getGroupNo(), userNo);
            if (groupMemberInfo != null && groupMemberInfo.getRole() > 8)
                isOwner = true;
        }

        if (isOwner) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setTextColor(0xFF007AFF);
            rightText.setText(StringUtils.getString(R.string.Home_General_Done));
        } else {
            // Non-owners keep the stored name visible but cannot edit it, and the Done button
            // keeps its layout default.
            editView.setEnabled(false);
            editView.setCursorVisible(false);
        }


        // When no stored name exists, the field is filled with the display name ChatNameUtil
        // derives. The cursor is put at the end in both branches.
        if (!StringUtils.isStringNull(groupInfo.getGroupName())) {
            String name = groupInfo.getGroupName();
            editView.setText(name);
            editView.setSelection(name.length());
        } else {
            String name = ChatNameUtil.getGroupName(groupInfo);
            editView.setText(name);
            editView.setSelection(name.length());
        }
        // The watcher is attached after the initial setText, so prefilling the name does not go
        // through the length limit.
        editView.addTextChangedListener(this);
        leftText.setText(StringUtils.getString(groupInfo.getType() == 1 ? R.string.MessagesHome_ChatSettings_ChatNameTitle : R.string.MessagesHome_ChatPage_GroupName));

    }


    /**
     * This sends the new name over the chat socket. The loading dialog stays up until handler
     * receives the reply, or until the send throws.
     */
    private void publishGroupNotice(String groupName) {
        loadingDialog.show();
        // The reply body and the requested name are handed to handler rather than used here. The
        // handler reads the JSON back from "jsonStr2" and the name from "jsonStr".
        OnDataHandler action = data -> {
            String json = data.getBodyJson().toString();
            SendMessageUtil.sendMessage2(groupName, json, handler, EDITGROUP_NAME);
        };
        try {
            RequestChatService.getInstance().editGroupName(groupInfo.getGroupNo(), groupName, action);
        } catch (JSONException | PomeloException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs on every edit, capping the text at 40 through Utility.setEditLimitMax.
        Utility.setEditLimitMax(editView, 40, editView);
    }


    /**
     * Bound to the main looper, so dismissing the dialog, broadcasting and finish() run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EDITGROUP_NAME) {
                loadingDialog.dismiss();
                String json = msg.getData().getString("jsonStr2");
                String groupName = msg.getData().getString("jsonStr");
                PublicRetCode publicRetCode = (PublicRetCode) JsonParserHelper.getInstance()
                        .gsonObj(json, PublicRetCode.class);
                // If the reply is unparseable or not 200, the error is shown and the screen stays
                // open with the typed name, so the user can retry.
                if (publicRetCode == null || publicRetCode.getCode() != 200) {
                    ErrorUtil.error(json);
                    return;
                }
                groupInfo.setGroupName(groupName);
                DBGroupInfoHelper.getInstance().insertOrReplace(groupInfo);
                // Listeners for "updata_group" learn that the stored group changed and can reload
                // it.
                Intent intent = new Intent("updata_group");
                LocalBroadcastManager.getInstance(DiscuGroupEditGroupNameAct.this).sendBroadcast(intent);
                finish();
            }
        }
    };


    /**
     * Subclasses may override this to return false, which turns off swipe-right-to-close.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
