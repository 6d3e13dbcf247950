/*
 * Lets the user choose who may send them private messages from four labelled options, and saves
 * the choice when they press Apply. onCreate builds the label list. initRecyclerView() then loads
 * the cached account info, reads its current privateChat code and hands the list and code to
 * SendMessageAdapter. Tapping a row only changes the local code. The Apply button sends the code
 * through MyModule.updateMySetting; on success it writes the code into the cached info and closes
 * the screen, and on failure it shows a toast and keeps the screen open.
 */
package com.selralix.abp.my.setting.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.setting.adapter.SendMessageAdapter;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ToastHelper;
import com.selralix.widget.SlidingLayout;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 谁可以给我发消息
 */

public class SendMeMessageAct extends AppCompatActivity {


    private RecyclerView rvSendMessage;

    private MyInformation.DataBean myInfo;
    private List<String> list;
    /**
     * The code for each label is 0 for everyone, 1 for fans, 2 for mutual follows and 3 for
     * friends; it stays 0 when no cached info exists.
     */
    private int privateChat;
    private SendMessageAdapter mAdapter;
    private String allStr, fansStr, subscribeEachStr, friendStr;
    private LoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_send_me_message);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        new SlidingLayout(this).bindActivity(this);
        loading = new LoadingDialog(this);
        // initData() must run before initRecyclerView(), which passes the label list to the
        // adapter.
        initData();
        initRecyclerView();
    }

    private void initView() {
        rvSendMessage = findViewById(R.id.rvSendMessage);
         findViewById(R.id.rlBack).setOnClickListener(view -> finish());
        findViewById(R.id.tvApply).setOnClickListener(view -> {
            loading.show();
            Map<String, Object> injectMap = new HashMap<>();
            // Only the privateChat key is sent, and its value is an int rather than a string.
            injectMap.put("privateChat", privateChat);

            MyModule.getInstance().updateMySetting(injectMap, new MyModule.UpdateMySettingCallback() {
                @Override
                public void onSuccess() {
                    loading.dismiss();

                    // Without cached info the server change still succeeds, but nothing is updated
                    // locally. Otherwise the info is stored again, where the other screens read it.
                    if (myInfo != null) {
                        // This assumes the cached info has both a settings object and a privacy
                        // object, as initRecyclerView() also assumes.
                        myInfo.getMySettings().getPrivacy().setPrivateChat(privateChat);
                        MyInformation myInformation = new MyInformation();
                        myInformation.setData(myInfo);
                        MyPreferences.setMyInformation(new Gson().toJson(myInformation));
                    }

                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_SysTip_NoteModifySucc));
                    finish();
                }

                @Override
                public void onFail(String Error) {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.MessagesHome_ChatSettings_SetFail));
                    loading.dismiss();
                }
            });
        });
    }

    private void initData() {
        allStr = StringUtils.getString(R.string.MessagesHome_ChatSettings_ALL);
        fansStr = StringUtils.getString(R.string.public_Me_Fans);
        subscribeEachStr = StringUtils.getString(R.string.MessagesHome_ChatSettings_FollowMutually);//互相关注
        friendStr = StringUtils.getString(R.string.Home_StoryPricacy_Friend);//好友
        // The order of adds fixes the row positions, from index 0 for everyone to index 3 for
        // friends, in the same order as the privateChat codes.
        list = new ArrayList<>();
        list.add(allStr);//所有人
        list.add(fansStr);//粉丝
        list.add(subscribeEachStr);//互相关注
        list.add(friendStr);//好友
    }

    private void initRecyclerView() {
        myInfo = MyPreferences.getMyInformationData();
        if (myInfo != null) {
            // Whenever info is cached, both mySettings and privacy must be present, or this line
            // throws.
            privateChat = myInfo.getMySettings().getPrivacy().getPrivateChat();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSendMessage.setLayoutManager(layoutManager);

        mAdapter = new SendMessageAdapter(list, privateChat);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setSelectIndex(position);

            // The code comes from matching the tapped label's text, not its position; for example,
            // tapping the third row, mutual follows, gives 2. If two labels had the same text, the
            // first matching branch would win.
            String select = (String) mAdapter.getData().get(position);
            if (allStr.equals(select)) {
                privateChat = 0;
            } else if (fansStr.equals(select)) {
                privateChat = 1;
            } else if (subscribeEachStr.equals(select)) {
                privateChat = 2;
            } else if (friendStr.equals(select)) {
                privateChat = 3;
            }
        });
        rvSendMessage.setAdapter(mAdapter);
    }


}
