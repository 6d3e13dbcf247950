/*
 * Lets the user pick friends from the local friend table, sorted by pinyin, and returns the picks
 * to the caller as a list under "object" with result code Global.REQUESRCODE.SEL_FRIENDS. Intent
 * extras supply a user number to leave out, a group id, the selection limit and an optional
 * preselected list. The adapter holds the current selection in selMap; selMapOnClick updates it
 * and refreshes the OK label. With a limit of 1 the OK button is hidden and a pick returns at
 * once. Otherwise, tapping a row opens that friend's profile.
 */
package com.selralix.abp.message.others.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.message.others.adapter.SelFriendsListAdapter;
import com.selralix.abp.my.account.util.PinyinNewComparator;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.util.Global;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SideBar;
import com.selralix.widget.SlidingLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择好友
 */
public class SelFriendListAct extends Activity implements SelFriendsListAdapter.SelFriendsListEvent{

    private ListView lvContact;
    private SideBar sideBar;
    private TextView title;
    private TextView rightText;

    private List<FriendInfo> friendInfoList;
    SelFriendsListAdapter adapter;
    private PinyinNewComparator.PinyinNewComparatorUser pinyinComparator;
    /**
     * Read from "GroupId" and handed to the adapter unchanged; it is 0 when the extra is absent.
     */
    long groupNo;
    /**
     * It is 0 when "maxsize" is absent, and the value 1 switches the screen into single-pick mode.
     */
    int max;//可选的最大数量
    /**
     * It is 0 when absent, and then no friend is removed, because the removal only runs for
     * positive values.
     */
    long notSelUserno;//不可选的userNo
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_list_act);
        initView();
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        if (setSlipRightFinish()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        init();
    }


    private void initView(){
        lvContact= findViewById(R.id.lvContact);
        sideBar= findViewById(R.id.sideBar);
        title= findViewById(R.id.tvTitle);
        rightText= findViewById(R.id.rightText);

        rightText.setOnClickListener(view -> myFinish());
        findViewById(R.id.ivBack).setOnClickListener(view -> finishAc());
        findViewById(R.id.backRel).setOnClickListener(view -> finishAc());

    }
    private void init(){
        title.setText(StringUtils.getString(R.string.MessagesHome_FriendProfileSet_SelectToRecom));
        // Without extras all four fields keep their defaults and friendInfoList stays null, so
        // nothing is preselected.
        if(getIntent().getExtras()!=null){
            notSelUserno = getIntent().getExtras().getLong("userno",0);
            groupNo =getIntent().getExtras().getLong("GroupId",0);
            max =getIntent().getExtras().getInt("maxsize");
            friendInfoList =(List<FriendInfo>)getIntent().getExtras().getSerializable("liststring");
        }
        if(max==1){
            rightText.setVisibility(View.GONE);
        }
        pinyinComparator = new PinyinNewComparator().new PinyinNewComparatorUser();
        // The letter bubble is inflated without a parent and starts invisible; SideBar is given it
        // to display.
        TextView dialog = (TextView) LayoutInflater.from(this).inflate(R.layout.friends_list_position_dialog, null);
        dialog.setVisibility(View.INVISIBLE);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(LetterChangedListener);
        initTestdata();
    }
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key first runs finishAc and still passes the event on to the default handling.
    if( keyCode== KeyEvent.KEYCODE_BACK){
        finishAc();
    }
    return super.onKeyDown(keyCode, event);
}

    private void finishAc(){
        // With nothing selected, the caller gets an empty list under "object". With a selection,
        // this path closes without setting a result.
        if(adapter==null||adapter.selMap.isEmpty()){
            List<FriendInfo>listLocal=new ArrayList<>();
            Intent intent = getIntent();
            Bundle b = new Bundle();
            b.putSerializable("object", (Serializable) listLocal);
            intent.putExtras(b);
            setResult(Global.REQUESRCODE.SEL_FRIENDS, intent);
            finish();
        }else {
            finish();
        }
    }

    @Override
    public void selMapOnClick(int position) {//刷新选择数量
        // position indexes listUser, the same sorted list the adapter was built from.
        FriendInfo friendInfo =listUser.get(position);
        adapter.updataSel(friendInfo);
        if(max==1){//选择一个之后直接返回。
            myFinish();
        }
        setOkText();
    }

    private final SideBar.OnTouchingLetterChangedListener LetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {
        public void onTouchingLetterChanged(String s) {

            // Only the first character of the touched label is used. A result of -1 means no
            // section matches, and the list does not scroll.
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                lvContact.setSelection(position);
            }

        }
    };
    List<FriendInfo>listUser=new ArrayList<>();
    private void initTestdata() {
        // Replaces the empty initial list with the friends read from the database.
        listUser= DBFriendInfoHelper.getInstance().getUserFriendInfos();
        if(notSelUserno>0){
            // Only the first entry with the excluded user number is removed, and then the loop
            // stops.
            for(int i=0;i<listUser.size();i++){
                FriendInfo info =listUser.get(i);
                if(info.getUserno()==notSelUserno){
                    listUser.remove(i);
                    break;
                }
            }
        }
        // Sorting before the adapter is built keeps adapter positions and listUser indexes in
        // step.
        Collections.sort(listUser, pinyinComparator);
        adapter = new SelFriendsListAdapter(this,this,listUser,max,groupNo);
        if(this.friendInfoList!=null){//默认选择好友
            adapter.setSelList(this.friendInfoList);
        }
        lvContact.setAdapter(adapter);
        lvContact.setOnItemClickListener((adapterView, view, i, l) -> {
            // In multi-pick mode a row tap opens CenterAct with the user number as a string "id".
            // In single mode it returns whatever is already selected.
            if(max!=1){
                FriendInfo cm =(FriendInfo) listUser.get(i);
                Intent intent = new Intent(SelFriendListAct.this, CenterAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", cm.getUserno() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }else {
                myFinish();
            }

        });
        setOkText();
    }

    private void myFinish(){
        // A result is set only when something is selected. The returned list is a copy of the
        // selMap values in the map's iteration order.
        if(adapter!=null&&!adapter.selMap.isEmpty()){
            List<FriendInfo>listLocal=new ArrayList<>(adapter.selMap.values());
            Intent intent = getIntent();
            Bundle b = new Bundle();
            b.putSerializable("object", (Serializable) listLocal);
            intent.putExtras(b);
            setResult(Global.REQUESRCODE.SEL_FRIENDS, intent);

        }
        finish();
    }
    private void setOkText(){
        // With three friends selected the label reads "OK(3)" in the active colour and is
        // clickable; with none it is plain and not clickable.
        if(adapter!=null&&!adapter.selMap.isEmpty()){
            rightText.setText(StringUtils.getString(R.string.public_General_OK)+"("+adapter.selMap.size()+")");
            rightText.setClickable(true);
            rightText.setTextColor(getResources().getColor(R.color.color_007AFF));
        }else {
            rightText.setText(StringUtils.getString(R.string.public_General_OK));
            rightText.setClickable(false);
            rightText.setTextColor(getResources().getColor(R.color.public_bg_light_black));
        }
    }









    protected boolean setSlipRightFinish() {
        return true;
    }
}
