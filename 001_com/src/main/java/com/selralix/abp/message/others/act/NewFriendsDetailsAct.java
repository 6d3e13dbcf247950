/*
 * Shows one pending friend request, passed in as a serialized OfflineMod under the "object" extra,
 * and lets the user accept or refuse it. onCreate builds the views, creates the loading dialog and
 * then calls init, which fills in the photo, nickname and reason. A reply goes out through
 * RequestChatService. On a 200 code the record's flag is set to 1 for accepted or 2 for refused,
 * both in memory and through DBOfflineModHelper. An informApplyFriend event is then dispatched and
 * the screen closes.
 */
package com.selralix.abp.message.others.act;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.ChatMsgStore;
import com.selralix.db.imDB.helper.DBOfflineModHelper;
import com.selralix.db.imDB.model.OfflineMod;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

public class NewFriendsDetailsAct extends Activity {

    /**
     * Set in init from the intent extras, and passed by both reply buttons to replyApplyFriend.
     */
    OfflineMod offlineMod;
    private TextView tvNickName;
    private ImageView userHeadIv;
    private TextView reasonText;
    private RelativeLayout reasonRel;
    private ImageView vipIcon;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_friends_details_act);
        initView();
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        // setSlipRightFinish always returns true here, so the SlidingLayout is always bound to
        // this activity.
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        // Created before any button can be tapped, since both reply buttons call show on it.
        loading=new LoadingDialog(this);
        init();
    }


    private void initView(){

        userHeadIv= (ImageView) findViewById(R.id.userHeadIv);
        tvNickName= (TextView) findViewById(R.id.tvNickname);
        reasonText= (TextView) findViewById(R.id.reasonText);
        reasonRel= (RelativeLayout) findViewById(R.id.reasonRel);
        vipIcon= (ImageView) findViewById(R.id.vipIcon);

        findViewById(R.id.ivBack).setOnClickListener(view -> {
            finish();
        });

        // Reply code 0 means refuse, and a successful refusal stores flag 2.
        findViewById(R.id.refused).setOnClickListener(view -> {
            replyApplyFriend(offlineMod,0);
        });
        // Reply code 1 means accept, and a successful acceptance stores flag 1.
        findViewById(R.id.btnCommit).setOnClickListener(view -> {
            replyApplyFriend(offlineMod,1);

        });


    }

    LoadingDialog loading;
    private void init(){
        Bundle bundle = getIntent().getExtras();
        offlineMod = (OfflineMod) bundle.getSerializable("object");
        // A missing "object" extra closes the screen before any view is filled in.
        if (offlineMod == null) {
            finish();
            return;
        }
        // The photo path is trimmed and prefixed with a fixed host unless it already contains
        // "http". A resize query is then appended with "&" if the path already has a "?", or with
        // "?" otherwise. For example, "a/b.jpg" becomes host + "a/b.jpg?x-oss-process=...".
        if (!StringUtils.isStringNull(offlineMod.getFromPhoto())) {
            Glide.with(userHeadIv)
                    .load(TextUtils.isEmpty(offlineMod.getFromPhoto()) ? "" : ((offlineMod.getFromPhoto().trim().contains("http") ? "" :
                                    "http://img.example/") + offlineMod.getFromPhoto().trim()
                                    + (offlineMod.getFromPhoto().contains("?") ? "&" : "?")
                                    + "x-oss-process=image/resize,m_fill,w_80,h_80/format,webp"))
                    .timeout(30000)
                    .placeholder(R.drawable.default_account).error(R.drawable.default_account)
                    .into(userHeadIv);
            Utility.showVip(vipIcon,offlineMod.getFromPhoto());
        } else {
            // Without a photo the default avatar is loaded and the VIP badge is hidden.
            Glide.with(userHeadIv)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                    .into(userHeadIv);
            vipIcon.setVisibility(View.GONE);
        }
        // A missing reason hides the whole reason row; otherwise the text reads "nickname:reason".
        if (StringUtils.isStringNull(offlineMod.getReason())){
            reasonRel.setVisibility(View.GONE);
        }else {
            reasonText.setText(offlineMod.getFromNickname() + ":" + offlineMod.getReason());
        }
        tvNickName.setText(offlineMod.getFromNickname());


    }




    private void replyApplyFriend(OfflineMod offlineMod,int reply){
    loading.show();
    try {
        RequestChatService.getInstance().replyApplyFriend(offlineMod.getFrom(), reply, null, pack -> {
            // The loader is dismissed before the code is checked, so it closes on both success and
            // error replies.
            loading.dismiss();
            PublicRetCode packRet = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(pack.getBodyJson().toString(), PublicRetCode.class);
            // Any code other than 200 is passed as the raw body to ErrorUtil, and the screen stays
            // open so the user can reply again.
            if (packRet.getCode() == 200) {
                if(reply==0){
                    offlineMod.setFlag(2);
                    DBOfflineModHelper.getInstance().setFlag(offlineMod,2);
                }else {//同意加好友
                    offlineMod.setFlag(1);
                    DBOfflineModHelper.getInstance().setFlag(offlineMod,1);


                }
                PublicActionsCreator publicActionsCreator = new PublicActionsCreator(Dispatcher.get());
                // The event carries no payload; it only tells ChatMsgStore listeners that a friend
                // request changed.
                publicActionsCreator.sendMessageMap(ChatMsgStore.Event.informApplyFriend.name(), null, null);
                finish();

            } else {
                ErrorUtil.error(pack.getBodyJson().toString());

            }
        });
    } catch (org.json.JSONException | com.melderex.pomelo.exception.PomeloException e) {
        e.printStackTrace();
        loading.dismiss();

    }

}


    protected boolean setSlipRightFinish() {
        return true;
    }
}
