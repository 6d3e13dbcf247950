/*
 * Shows the add-friends menu, whose entries open the nearby list, friend search, the user's own QR
 * code and the scanner, along with the user's number from the stored profile.
 */
package com.selralix.abp.message.others.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.message.chat.act.NearListAct;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.other.qr.act.MyQrCodeAct;
import com.selralix.abp.other.qr.act.SimpleScannerActivity;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

public class AddFriendsAct extends Activity {

    private TextView myNumber;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friends_act);
        // initView must run before init, since init writes into the TextView that initView finds.
        initView();
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        // Binds a SlidingLayout so that a right swipe closes the screen whenever
        // setSlipRightFinish allows it.
        if(setSlipRightFinish()){
            SlidingLayout rootView= new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        init();
    }

    private void initView() {
        myNumber=(TextView)findViewById(R.id.myNumber);
        findViewById(R.id.nearFriend).setOnClickListener(v -> startActivity(new Intent(this,NearListAct.class)));
        findViewById(R.id.searchFriends).setOnClickListener(v -> {
            startActivity(new Intent(this,AddFriendsFindAct.class));
        });
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.myNumberQR).setOnClickListener(v -> startActivity(new Intent(this,MyQrCodeAct.class)));
        findViewById(R.id.relScan).setOnClickListener(v -> startActivity(new Intent(this, SimpleScannerActivity.class)));
    }

    private void init() {
        MyInformation.DataBean informationData= MyPreferences.getMyInformationData();
        if(informationData!=null){
            // The label gets ":%1$s" appended and the user number fills it, so userno 12345 gives
            // label:12345; with no stored profile the view keeps its layout text.
            String string= StringUtils.getString(R.string.MessagesHome_AddFriend_MyCatchID)+":%1$s";
            String number=informationData.getUserno()+"";
            String str=String.format(string,number);
            myNumber.setText(str);
        }
    }

    /**
     * 是否支持右滑关闭
     * @return true  代表支持
     */
    protected boolean setSlipRightFinish(){
        // Subclasses can return false to skip binding swipe-to-close.
        return true;
    }
}
