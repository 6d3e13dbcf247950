/*
 * Sends a friend request to the user number given in the "userno" extra, with an editable note
 * prefilled from the signed-in user's nickname. Tapping Send dims and disables the button, then
 * calls send, which passes the note to RequestChatService.addFriend. The reply body goes through
 * SendMessageUtil to a main-looper Handler under ADD_FRIEND. The handler closes the loader,
 * restores the button and broadcasts "SEND_FRIENDS" locally with the user number. It closes the
 * screen on code 200 or 403113.
 */
package com.selralix.abp.message.others.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

public class SendFriendRequestAct extends Activity {
    private EditText searchEdit;
    private TextView title;
    private TextView rightText;
    String userOther;
    MyInformation.DataBean dataBean;
    LoadingDialog loading;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_friend_request);
        initView();
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        init();
        // Created after init, which does not use it; send only runs from a click, after onCreate
        // has returned.
        loading=new LoadingDialog(this);
    }

    private void initView(){
        title= findViewById(R.id.tvTitle);
        rightText= findViewById(R.id.rightText);
        searchEdit= findViewById(R.id.searchEdit);

        rightText.setOnClickListener(view -> {
            // Dimming and disabling the button blocks a second request while one is pending;
            // dismiss restores both.
            rightText.setAlpha(0.5f);
            rightText.setEnabled(false);
            send();
        });

        findViewById(R.id.clearIcon).setOnClickListener(view -> searchEdit.setText(""));
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());

    }
    private void init(){
        title.setText(StringUtils.getString(R.string.MessagesHome_AddFriend_VerifyTitle));
        rightText.setText(StringUtils.getString(R.string.public_General_Send));
        rightText.setVisibility(View.VISIBLE);

        // Kept as a string; send converts it with StringUtils.toLong.
        userOther= getIntent().getExtras().getString("userno");
        dataBean= MyPreferences.getMyInformationData();
        if(dataBean!=null){
            String name =dataBean.getNickname();
            searchEdit.setFocusable(true);
            // The note is prefilled only when a stored nickname exists, formatted into the
            // MessagesHome_AddFriend_IAm template, with the cursor placed at its end.
            if(!StringUtils.isStringNull(name)){
                
                String def =  String.format(StringUtils.getString(R.string.MessagesHome_AddFriend_IAm), dataBean.getNickname());
                searchEdit.setText(def);
                searchEdit.setSelection(def.length());
            }
        }


    }

    /***
     * 发送请求添加好友
     */
    final int ADD_FRIEND=11;
    private void send(){
        loading.show();
        // Leading and trailing spaces are removed, and the note may be empty.
        String postMark= searchEdit.getText().toString().trim();
        try {
            // The callback does no view work itself. It hands the body string, the handler and
            // ADD_FRIEND to SendMessageUtil, and the handler later reads that string under
            // "jsonStr".
            RequestChatService.getInstance().addFriend(StringUtils.toLong(userOther), postMark,pack ->
                    SendMessageUtil.sendMessage(pack.getBodyJson().toString(), handler, ADD_FRIEND));
        } catch (org.json.JSONException | com.melderex.pomelo.exception.PomeloException e) {
            // If the request cannot be sent, the loader is closed and the button is enabled again
            // at full opacity.
            dismiss();
            rightText.setEnabled(true);
            e.printStackTrace();

        }
    }

    /**
     * Bound to the main looper, so the dialog and views are only touched on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ADD_FRIEND) {
                dismiss();
                String json = msg.getData().getString("jsonStr");
                PublicRetCode publicRetCode = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(json, PublicRetCode.class);
                // The broadcast is sent for every reply, success or error, before the code is
                // checked.
                Intent intent = new Intent("SEND_FRIENDS");
                Bundle bundle=new Bundle();
                bundle.putString("userno",userOther);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(SendFriendRequestAct.this).sendBroadcast(intent);

                if (publicRetCode.getCode() == 200) {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_AddFriend_RequestSentTip));
                    finish();
                } else if (publicRetCode.getCode() == 403113) {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_AddFriend_RequestSentTip));
                    finish();
                }else {
                    // Other codes keep the screen open with the button already restored, so the
                    // request can be sent again.
                    ErrorUtil.error(json);
                }

            }

        }
    };
    private void dismiss(){
        loading.dismiss();
        rightText.setEnabled(true);
        rightText.setAlpha(1f);
    }
    @Override
    public void finish() {
        // Every close, including the back arrow, ends with the push_bottom_out exit animation.
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    protected boolean setSlipRightFinish() {
        return true;
    }
}
