/*
 * Lets the user send a request to join a group, with a message prefilled from their saved
 * nickname. Tapping the right-hand text disables it and calls joinGroup on RequestChatService with
 * the group id and the trimmed message. The reply body goes through SendMessageUtil to a
 * main-looper handler under the ADD_FRIEND tag. The handler parses it as a PublicRetCode: on code
 * 200 or 403137 it shows a sent tip and returns the caller's list position through myFinish, and
 * any other code goes to ErrorUtil.
 */
package com.selralix.abp.message.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;
import com.melderex.pomelo.exception.PomeloException;

import org.json.JSONException;

public class SendGroupRequestAct extends Activity {

    private TextView title;

    private TextView rightText;

    private EditText searchEdit;

    private TextView verifyHint;
    /**
     * Message tag used by both send and the handler; the two must match or the switch ignores the
     * reply.
     */
    final int ADD_FRIEND = 11;
    MyInformation.DataBean dataBean;
    /**
     * List position passed in by the caller and echoed back unchanged in the result.
     */
    int pos = -1;
    long groupId;
    LoadingDialog loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_friend_request);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout slidingLayout = new SlidingLayout(this);
            slidingLayout.bindActivity(this);
        }
        init();
        loading = new LoadingDialog(this);
    }


    private void initView() {
        title = findViewById(R.id.tvTitle);
        rightText = findViewById(R.id.rightText);
        verifyHint = findViewById(R.id.verifyHint);
        searchEdit = findViewById(R.id.searchEdit);
        // The button is dimmed and disabled before sending so a second tap cannot start another
        // request; dismiss restores it when a reply or an exception arrives.
        rightText.setOnClickListener(view -> {
            rightText.setAlpha(0.5f);
            rightText.setEnabled(false);
            send();
        });
        findViewById(R.id.clearIcon).setOnClickListener(view -> searchEdit.setText(""));
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());

    }

    private void init() {
        verifyHint.setText(StringUtils.getString(R.string.MessagesHome_ChatPage_IntoGroupDescription));
        title.setText(StringUtils.getString(R.string.MessagesHome_ChatPage_GroupVerification));
        rightText.setText(StringUtils.getString(R.string.public_General_Send));
        rightText.setVisibility(View.VISIBLE);
        // Bundle getters return 0 when "GroupId" or "pos" is absent, so a caller must pass both.
        Bundle bundle = getIntent().getExtras();
        groupId = bundle.getLong("GroupId");
        pos = bundle.getInt("pos");
        dataBean = MyPreferences.getMyInformationData();
        if (dataBean != null) {
            String nickName = dataBean.getNickname();
            searchEdit.setFocusable(true);
            if (!StringUtils.isStringNull(nickName)) {
                // The IAm template gets the nickname filled in, and the cursor is placed at the
                // end so the user can append to it.
                String str = String.format(StringUtils.getString(R.string.MessagesHome_AddFriend_IAm), dataBean.getNickname());
                searchEdit.setText(str);
                searchEdit.setSelection(str.length());
            }
        }

    }


    /**
     * Returning true makes onCreate attach a SlidingLayout; a subclass can override this to turn
     * it off.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

    /**
     * Returns pos under the JOIN_GROUP result code rather than RESULT_OK, then closes with a
     * slide-down animation.
     */
    public void myFinish(){
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putInt("pos",pos);
        intent.putExtras(bundle);
        setResult(Global.REQUESRCODE.JOIN_GROUP, intent);
        finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    private void send() {
        loading.show();
        String str= searchEdit.getText().toString().trim();
        try {
            // The group id is sent as a decimal string, so 1024 becomes "1024". The callback does
            // no UI work; it forwards the body JSON to the handler, which runs on the main looper.
            RequestChatService.getInstance().joinGroup(groupId+"", str,
                    message -> {
                        SendMessageUtil.sendMessage(message.getBodyJson().toString(), handler, ADD_FRIEND);
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            dismiss();
            rightText.setEnabled(true);
        } catch (PomeloException e) {
            rightText.setEnabled(true);
            e.printStackTrace();
            dismiss();
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_FRIEND:
                    dismiss();
                    // The reply is read back from the "jsonStr" key of the message data.
                    String str = msg.getData().getString("jsonStr");
                    PublicRetCode retCode = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(str, PublicRetCode.class);
                    if (retCode.getCode() == 200) {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_AddFriend_RequestSentTip));
                        myFinish();
                    }else if (retCode.getCode() == 403137) {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_AddFriend_RequestSentTip));
                        myFinish();
                    }  else {
                        ErrorUtil.error(str);
                    }
                    break;
            }
        }
    };

    /**
     * Closes the loading dialog and restores the send button to enabled at full opacity.
     */
    private void dismiss() {
        loading.dismiss();
        rightText.setEnabled(true);
        rightText.setAlpha(1);
    }


}
