/*
 * Shows one received gift or service chat record and lets the user claim it. The record arrives as
 * the serializable extra "object", and its isPlay value picks the button label, with 1 shown as
 * already received. Clicking the button while isPlay is 0 or less sends a receive-gift request
 * over the chat socket. The request carries the gift id parsed from the record's JSON message. The
 * socket reply is passed to a main-looper handler. On code 200 the handler sets isPlay to 1 in
 * memory and in the local chat database and switches the label, and any other reply goes to
 * ErrorUtil.
 */
package com.selralix.abp.message.others.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.message.chat.model.ServiceMessageBody;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.SendMessageUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.websocket.OnDataHandler;

import org.json.JSONException;

public class ChatCommodityDetails extends Activity {

    private TextView btnReceive;
    /**
     * Message what code that links the receive-gift reply to its branch in handler.
     */
    final int RECEIVE_GIFT=0;
    ChatRecord message;
    ServiceMessageBody body;
    LoadingDialog loadingDialog;
    private LinearLayout layService;
    private LinearLayout layTicket;

    private TextView tvContinue;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_commodity_details);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish()) {
            new SlidingLayout(this)
                    .bindActivity(this);
        }
        loadingDialog=new LoadingDialog(this);
        init();
    }


    private void initView() {

        btnReceive=(TextView)findViewById(R.id.btnReceive);
        layService=(LinearLayout)findViewById(R.id.layService);
        layTicket=(LinearLayout)findViewById(R.id.layTicket);

        tvContinue=(TextView)findViewById(R.id.tvContinue);
        // Once a reply has set isPlay to 1, clicks on the button do nothing.
        btnReceive.setOnClickListener(v->{
            if(message.getIsPlay()<=0){
                receiveGift(message);
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(v->{finish();});
    }
    private void init() {

        // Every optional section starts hidden; only the receive button is shown again below,
        // after the record has been read.
        layService.setVisibility(View.GONE);
        layTicket.setVisibility(View.GONE);

        btnReceive .setVisibility(View.GONE);
        tvContinue .setVisibility(View.GONE);
        Bundle bundle=getIntent().getExtras();

        message= (ChatRecord) bundle.getSerializable("object");
        // Without a record there is nothing to show or claim, so the screen closes at once.
        if(message==null){
            finish();
            return;
        }
        if(message.getIsPlay()==1){
            btnReceive.setText(StringUtils.getString(R.string.MessagesHome_ChatPage_Received));
        }else{
            btnReceive.setText(StringUtils.getString(R.string.MessagesHome_ChatPage_Receive));
        }
        btnReceive.setVisibility(View.VISIBLE);

        String tmpStr=message.getMessage();
        // The body is parsed only when StringUtils.isStringNull rejects the message text;
        // otherwise body stays null.
        if(!StringUtils.isStringNull(tmpStr)){
            body = (ServiceMessageBody) JsonParserHelper.getInstance().gsonObj(tmpStr, ServiceMessageBody.class);
            body.getGivType().ordinal();
        }

    }

    private void receiveGift(ChatRecord serviceMessage) {
        loadingDialog.show();
        // The callback does no UI work itself; it forwards the raw reply body to handler under
        // RECEIVE_GIFT so the dialog and button are updated on the main thread.
        OnDataHandler resultEvent=pc->
        { SendMessageUtil.sendMessage(pc.getBodyJson().toString(), handler,RECEIVE_GIFT);  };

        try {
            // The gift id comes from a fresh parse of the record's message and is sent as a
            // string.
            ServiceMessageBody serviceBody = (ServiceMessageBody) JsonParserHelper.getInstance().gsonObj(serviceMessage.getMessage(), ServiceMessageBody.class);
            RequestChatService.getInstance().receiveGift(serviceBody.getGi()+"",resultEvent);
        } catch (JSONException | PomeloException e) {
            // If building or sending the request throws, no reply callback will run, so the
            // loading dialog is closed here.
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }
    /**
     * Protected and non-final, so a subclass can return false to skip binding the swipe-to-close
     * layout in onCreate.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RECEIVE_GIFT:
                    loadingDialog.dismiss();
                    // The handler expects the reply text in the message data under the key
                    // jsonStr.
                    String jsonStr = msg.getData().getString("jsonStr");
                    PublicRetCode receive= (PublicRetCode) JsonParserHelper.getInstance().gsonObj(jsonStr, PublicRetCode.class);
                    loadingDialog.dismiss();
                    // A null parse result or any code other than 200 is handled as a failure.
                    if(receive!=null&&receive.getCode()==200){
                        message.setIsPlay(1);
                        btnReceive.setText(StringUtils.getString(R.string.MessagesHome_ChatPage_Received));
                        DBChatRecordDaoHelper.getInstance().setPlay(message);
                        body.getGivType().ordinal();
                    }else{
                        ErrorUtil.error(jsonStr);
                    }
                    break;

            }

        }
    };

}
