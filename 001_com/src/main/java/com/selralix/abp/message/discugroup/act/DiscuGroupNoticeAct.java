/*
 * Shows a group's notice and lets the group owner edit and republish it. The GroupInfo comes in
 * through the intent, and the author row is filled from the local group member table. The first
 * tap on the right-hand text unlocks the editor. The next tap sends the trimmed text over the chat
 * socket. The reply comes back through SendMessageUtil to a main-looper handler tagged
 * EDITGROUP_NOTICE. On code 200 the local GroupInfo gets the new text, the current user as author
 * and the current time, and is saved to the database before the page closes.
 */
package com.selralix.abp.message.discugroup.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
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
import com.lorvedex.base.DensityUtils;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public class DiscuGroupNoticeAct extends Activity {


    /**
     * Message code shared by publishGroupNotice, which passes it to SendMessageUtil, and the
     * handler's switch; both must use the same value.
     */
    final int EDITGROUP_NOTICE = 0;

    private ImageView userImage;
    private ImageView vipIcon;

    private TextView leftText;
    private TextView userName;
    private TextView time;
    private LinearLayout userLay;
    LoadingDialog loadingDialog;

    private View line;

    private EditText editView;

    GroupInfo groupInfo;
    GroupMemberInfo groupMemberInfo;

    private TextView rightText;

    /**
     * Set once in init when the group owner number equals the current user's number; only then is
     * the edit/save text shown.
     */
    boolean isOwner;
    long mynum;
    /**
     * True means the next tap on rightText enters editing; false means the next tap publishes. It
     * is never set back to true, so after a failed save each further tap publishes again.
     */
    boolean isEdit = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_notice);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(DiscuGroupNoticeAct.this);
            rootView.bindActivity(DiscuGroupNoticeAct.this);
        }
        // Must run after initView, because it writes into the views found there and reads the
        // group passed in the intent.
        init();
        loadingDialog = new LoadingDialog(this);
    }


    private void initView() {
        leftText = findViewById(R.id.leftText);
        rightText = findViewById(R.id.rightText);
        userImage = findViewById(R.id.userImage);
        userName = findViewById(R.id.userName);
        time = findViewById(R.id.time);
        editView = findViewById(R.id.editView);
        userLay = findViewById(R.id.userLay);
        line = findViewById(R.id.line);
        vipIcon = findViewById(R.id.vipIcon);

        rightText.setOnClickListener(view -> {

            // First tap: unlock the editor and relabel the button as Done. The notice is not sent
            // until a second tap.
            if (isEdit){
                isEdit = false;
                editView.setEnabled(true);
                editView.setCursorVisible(true);
                rightText.setText(StringUtils.getString(R.string.Home_General_Done));

            }else {
                //保存;
                String notice = editView.getText().toString().trim();;
                // The trimmed text is sent as it is, so an editor left blank publishes an empty
                // string.
                publishGroupNotice(notice);
            }
        });

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void init() {
        // The caller must put a Serializable GroupInfo under "object"; every later step reads
        // groupInfo.
        groupInfo = (GroupInfo) getIntent().getExtras().getSerializable("object");

        mynum = MyPreferences.getUserNo();
        if (groupInfo.getOwnerUserNo() == mynum){
            isOwner = true;
        }

        // Read-only until the owner's first tap on rightText.
        editView.setEnabled(false);//不设置可编辑
        editView.setCursorVisible(false);


        if (isOwner){
            rightText.setVisibility(View.VISIBLE);
            rightText.setTextColor(0xFF007AFF);
            rightText.setText(StringUtils.getString(R.string.public_General_Edit));
        }

        leftText.setText(StringUtils.getString(R.string.MessagesHome_ChatSettings_ChatNotice));
        // An author number of zero or below means no notice has been posted. The author row and
        // divider are hidden, and the method returns before the text, time or author are filled.
        if (groupInfo.getGroupNoticeUserNo() <= 0){
            userLay.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            return;
        }

        if (!StringUtils.isStringNull(groupInfo.getGroupNotice())){
            editView.setText(groupInfo.getGroupNotice() );
        }

        // The stored time is in epoch milliseconds; a value of zero or below leaves the time view
        // unchanged.
        if (groupInfo.getGroupNoticeTime() > 0){
            long date = groupInfo.getGroupNoticeTime();
            if (date > 0)
                time.setText(timestampToDate(date));
        }

        // Looks up the author by group and user number in the local member table; if there is no
        // row, the raw author number is shown instead.
        groupMemberInfo = DBGroupMemberInfo.getInstance().getGroupMemberInfo(groupInfo.getGroupNo(), groupInfo.getGroupNoticeUserNo());
        if (groupMemberInfo != null){
            userName.setText(groupMemberInfo.getNickname());
            // 40dp is converted to pixels for this screen. For example, if dip2px returns 120, the
            // URL ends in /resize,m_fill,w_120,h_120/format,webp.
            int mWidth = 40;
            int mHeight = 40;
            mWidth = DensityUtils.dip2px(this, mWidth);
            mHeight = DensityUtils.dip2px(this, mHeight);
            String imageUrl = "";
            if (!TextUtils.isEmpty(groupMemberInfo.getPhoto())){
                imageUrl = "";
                // A photo value without "http" is treated as a relative path and gets the image
                // base prefixed.
                if (!groupMemberInfo.getPhoto().trim().contains("http"))
                    imageUrl = "http://img.cdn.example/";
                imageUrl = imageUrl + groupMemberInfo.getPhoto().trim();
                String image_process = "x-oss-process=image";
                // Adds the processing parameter with "&" if the photo path already carries a
                // query, and with "?" otherwise.
                if (groupMemberInfo.getPhoto().contains("?"))
                    imageUrl += "&";
                else
                    imageUrl += "?";
                imageUrl += image_process;

                if (mHeight > 0 && mWidth > 0)
                    imageUrl = imageUrl + "/resize,m_fill,w_" + mWidth + ",h_" + mHeight;
                else if (mHeight > 0) {
                    imageUrl = imageUrl + "/resize,w_" + mWidth;
                } else if (mHeight > 0)
                    imageUrl = imageUrl + "/resize,h_" + mHeight;

                imageUrl = imageUrl + "/format,webp";
            }
            // The default avatar shows while loading and on failure; the request times out after
            // 30000 ms.
            Glide.with(userImage).load(imageUrl).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(userImage);
            Utility.showVip(vipIcon, groupMemberInfo.getPhoto());
        }else {
            userName.setText("" + groupInfo.getGroupNoticeUserNo());
        }

    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device's default time zone; English
     * locale keeps the digits Latin.
     */
    public String timestampToDate(long timestamp) {
        // 定义日期格式
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date(timestamp);
        return dateFormat.format(date);
    }

    /**
     * Shows the loading dialog and sends the notice over the chat socket. The dialog is dismissed
     * when handler receives the reply, or at once if the send throws.
     */
    private void publishGroupNotice(String notice) {
        //发布公告
        loadingDialog.show();
        // Passes the sent text and the reply body to SendMessageUtil together with handler and
        // EDITGROUP_NOTICE. The handler reads them back from the keys "jsonStr" and "jsonStr2".
        final OnDataHandler onDataHandler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                SendMessageUtil.sendMessage2(notice, message.getBodyJson().toString(), handler, EDITGROUP_NOTICE);
            }
        };
        try {
            RequestChatService.getInstance().publishGroupNotice(groupInfo.getGroupNo(), notice, onDataHandler);
        } catch (JSONException | PomeloException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }
    /**
     * Bound to the main looper, so dismissing the dialog, writing to the database and finishing
     * the activity run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EDITGROUP_NOTICE:
                    loadingDialog.dismiss();
                    String jsonStr2 = msg.getData().getString("jsonStr2");
                    String notice =  msg.getData().getString("jsonStr");
                    PublicRetCode publicRetCode = JsonParserHelper.getInstance().gsonObj(jsonStr2, PublicRetCode.class);
                    // Only a parsed reply with code 200 counts as success. A null parse or any
                    // other code passes the raw reply to ErrorUtil and keeps the page open.
                    if (publicRetCode != null && publicRetCode.getCode() == 200) {
                        groupInfo.setGroupNotice(notice);
                        groupInfo.setGroupNoticeUserNo(mynum);
                        groupInfo.setGroupNoticeTime(System.currentTimeMillis());
                        // Saved before finish, so other screens that read the group from the
                        // database see the new notice, author and time.
                        DBGroupInfoHelper.getInstance().insertOrReplace(groupInfo);
                        DiscuGroupNoticeAct.this.finish();
                    } else {
                        ErrorUtil.error(jsonStr2);
                    }
                    break;
            }

        }

    };

    /**
     * 默认是打开右滑关闭Activity
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
}
