/*
 * Lists the user's friends from the local database, sorted by one letter per friend, with a side
 * letter bar that jumps to each letter's first row. The launch extra "flag" picks the mode.
 * Without it, a header row leads to the new-friends screen and shows a dot when offline friend
 * mods or group invites are unread. In that mode a toolbar button also opens the add-friends
 * screen, and tapping a friend opens their profile by user number. With the flag, tapping a friend
 * returns that FriendInfo to the caller and closes the screen. The list, and in normal mode the
 * header dot, are reloaded on every resume.
 */
package com.selralix.abp.message.others.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.message.others.adapter.FriendsListAdapter;
import com.selralix.abp.my.account.util.CharacterParser;
import com.selralix.abp.my.account.util.PinyinNewComparator;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.db.imDB.helper.DBFriendInfoHelper;
import com.selralix.db.imDB.helper.DBInviteJoinGroupHelper;
import com.selralix.db.imDB.helper.DBOfflineModHelper;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.selralix.widget.SideBar;
import com.fenvirio.base.BaseActivity;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FriendsListAct extends BaseActivity {


    private ListView lvContact;
    private SideBar sideBar;

    /**
     * Reassigned on each reload; the item click listener reads this field at click time, so it
     * indexes the same list the current adapter was built on.
     */
    List<FriendInfo> listUser;
    private PinyinNewComparator.PinyinNewComparatorUser pinyinComparator;
    FriendsListAdapter adapter;
    /**
     * True in select mode; read from the launch extras and left false when there are none.
     */
    boolean isSelect;



    /**
     * Only set when the header is inflated, so it stays null in select mode.
     */
    ImageView newFriendCircle;

    @Subscribe
    public void onEventMainThread(Object event) {


    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_list_act);
        initView();
        init();
    }

    private TextView title;
    private ImageView rightImage2;
    private void initView() {
        lvContact=(ListView)findViewById(R.id.lvContact);
        sideBar=(SideBar)findViewById(R.id.sideBar);
        title=(TextView)findViewById(R.id.tvTitle);
        rightImage2=(ImageView)findViewById(R.id.rightImage2);
        rightImage2.setOnClickListener(v->{startActivity(new Intent(FriendsListAct.this,AddFriendsAct.class));});
        findViewById(R.id.ivBack).setOnClickListener(v-> finish());
    }

    private void init() {

        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            isSelect=bundle.getBoolean("flag",false);
        }

        pinyinComparator = new PinyinNewComparator().new PinyinNewComparatorUser();

        if(isSelect){
            String fFriendTittle = this.getString(R.string.MessagesHome_FriendProfileSet_SelectToRecom);
            title.setText(fFriendTittle);

        }else{
            String fFriendTittle = this.getString(R.string.MessagesHome_Contacts_AddressList);
            title.setText(fFriendTittle);
            rightImage2.setVisibility(View.VISIBLE);
            rightImage2.setImageResource(R.drawable.contact_navi_recommend_normal2);
        }

        sideBar.setOnTouchingLetterChangedListener(LetterChangedListener);

        // The header exists only in normal mode; the item click position and the side bar jump
        // both account for it.
        if(!isSelect){
           View  view= getLayoutInflater().inflate(R.layout.friends_list_head, null);
            lvContact.addHeaderView(view);
            initHead(view);
        }
        // Loads the list here, and onResume loads it again, so the first start reads the friend
        // table twice.
        initTestdata();
    }

    private void initHead(View view) {

        view.findViewById(R.id.layNewFriend).setOnClickListener(headOnClick);

        newFriendCircle=(ImageView)view.findViewById(R.id.newFriendCircle);
        ImageView imageTitle=(ImageView)view.findViewById(R.id.imageViewTitle);
        TextView textTitle=(TextView)view.findViewById(R.id.textTitle);
       if(isSelect){
           imageTitle.setImageResource(R.drawable.addfriend_merchants);
           textTitle.setText("");
       }
        updataHead();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Select mode has no header, so there is no unread dot to refresh.
        if(!isSelect){
            updataHead();
        }
        initTestdata();
    }

    private void updataHead() {
        // Sums both unread counts: for example 2 unread mods and 0 invites gives 2, which shows
        // the dot, while 0 and 0 hides it.
        int unread=DBOfflineModHelper.getInstance().countUnread()+DBInviteJoinGroupHelper.getInstance().countUnread();
        if(newFriendCircle!=null){
            if(unread>0){
                newFriendCircle.setVisibility(View.VISIBLE);
            }else{
                newFriendCircle.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 为ListView填充数据
     */
    private void initTestdata() {
        listUser= DBFriendInfoHelper.getInstance().getUserFriendInfos();
        // Sort letters are set first, so each entry carries one when the list is sorted and handed
        // to the adapter.
        fillData(listUser);
        Collections.sort(listUser,pinyinComparator);

        // Each reload sets a new adapter and a new click listener instead of updating the old
        // adapter.
        adapter = new FriendsListAdapter(FriendsListAct.this,listUser,isSelect);
        lvContact.setAdapter(adapter);

        lvContact.setOnItemClickListener((parent, view, position, id)->{
            // In normal mode the header takes position 0, so tapped position 1 maps to listUser
            // index 0; in select mode positions map one to one.
            FriendInfo  user=listUser.get(!isSelect?position-1:position);
           if(!isSelect){

               Intent intent=new Intent(FriendsListAct.this,CenterAct.class);
               Bundle bundle=new Bundle();
               // CenterAct receives the user number as a string under the key id.
               bundle.putString("id",user.getUserno()+"");
               intent.putExtras(bundle);
               startActivity(intent);
           }else{
                finishRequest(user);
           }
        });


    }

    /**
     * Sent as the result code, not a request code, so the caller recognises a chosen friend by
     * this value.
     */
    final int REQUEST_CHOOSE_Friends=3003;

    private void finishRequest(FriendInfo user) {
        // Reuses the launch intent, so the result carries the original extras such as flag along
        // with the chosen FriendInfo.
        Intent intent=getIntent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("FriendInfo",user);
        intent.putExtras(bundle);
        setResult(REQUEST_CHOOSE_Friends,intent);
        finish();
    }


    /**
     * Gives each friend one sort letter, A-Z or "#". In the Chinese locale it takes the first
     * letter of the nickname's pinyin, and a null or empty nickname gets "#". Other locales use
     * the nickname's first character, uppercased. For example, "alice" gives "A" and "9lives"
     * gives "#". A null or empty nickname gives "#" there too.
     */
    private void fillData(List<FriendInfo> listUser) {
        for(FriendInfo friendInfo :listUser){
            if(LanguageUtil.getInstance().isChina()){
               if(!StringUtils.isStringNull(friendInfo.getNickname())){
                   String pinyin = CharacterParser.cn2FirstSpell(friendInfo.getNickname());
                   if(StringUtils.isStringNull(pinyin)||pinyin.isEmpty()){
                       friendInfo.setSortLetters("#");
                   }else{
                       String sortString = pinyin.substring(0, 1).toUpperCase();
                       // A pinyin that starts with a digit or symbol fails this test and the
                       // friend falls back to "#".
                       if (sortString.matches("[A-Z]")) {
                           friendInfo.setSortLetters(sortString.toUpperCase());
                       } else {
                           friendInfo.setSortLetters("#");
                       }
                   }

               }else{
                   friendInfo.setSortLetters("#");
               }

            }else  if(LanguageUtil.getInstance().isEnSetting()){
                String sortString = StringUtils.isStringNull(friendInfo.getNickname()) ? "#" : friendInfo.getNickname().substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    friendInfo.setSortLetters(sortString.toUpperCase());
                } else {
                    friendInfo.setSortLetters("#");
                }
            }else {
                String sortString = StringUtils.isStringNull(friendInfo.getNickname()) ? "#" : friendInfo.getNickname().substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    friendInfo.setSortLetters(sortString.toUpperCase());
                } else {
                    friendInfo.setSortLetters("#");
                }
            }

        }
    }



    private final View.OnClickListener headOnClick=v->{
        if(v.getId()==R.id.layNewFriend){
            startActivity(new Intent(FriendsListAct.this,NewFriendsAct.class));

        }
    };

    private final SideBar.OnTouchingLetterChangedListener LetterChangedListener=s->{
        // The adapter is asked for the first row whose section is the letter's char; -1 means no
        // friend has that letter, and the list does not move.
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            // Adapter rows exclude the header, so the header count is added: a letter whose first
            // row is 4 scrolls to 5 with the header and to 4 without it.
            lvContact.setSelection(position + lvContact.getHeaderViewsCount());
        }
    };

}
