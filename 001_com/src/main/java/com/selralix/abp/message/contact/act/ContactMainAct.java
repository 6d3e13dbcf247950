package com.selralix.abp.message.contact.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.abp.message.contact.fragment.FriendsFragment;
import com.selralix.abp.message.contact.fragment.NearListFragment;
import com.selralix.abp.message.contact.fragment.RecommendFragment;
import com.selralix.abp.message.contact.fragment.RequestFragment;
import com.selralix.abp.message.main.fragment.MessageFragmentPopMenu;
import com.selralix.db.imDB.helper.DBInviteJoinGroupHelper;
import com.selralix.db.imDB.helper.DBOfflineModHelper;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

public class ContactMainAct extends BasicActivity {
    private FragmentManager fragmentManager;
    private Fragment[] fragments;
    private LinearLayout llRecommend, llRequest, llFriends,llGroup;
    private ImageView numView;
    private Fragment currentFragment;
    private int currentPageIndex = -1;

    @Override
    protected int getContentView() {
        return R.layout.fragment_contact;
    }
    int sel;
    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound first: init() below selects a tab and sets the badge, and both need
        // them.
        initView();
        if (getIntent() != null) {
            sel = getIntent().getIntExtra("pos", 0);
            // Only values above 5 are reset to 0. The fragments array built in init() holds four
            // pages, indexed 0 to 3.
            if (sel > 5) {
                sel = 0;
            }
        }
        init();
        setRight(R.drawable.public_more, null);
    }

    public enum ContactEnum{
        Friend,Recommend,Request,Contacts,Invite,NearList}

    private void initView() {
        llRecommend = (LinearLayout) findViewById(R.id.llRecommend);
        llRequest = (LinearLayout) findViewById(R.id.llRequest);
        llFriends = (LinearLayout) findViewById(R.id.llFriends);
        llGroup = (LinearLayout) findViewById(R.id.llGroup);
        numView= (ImageView) findViewById(R.id.numView);

        // The tab indices must match the order of the fragments array and the cases in
        // freshTopNavigation.
        llFriends.setOnClickListener(view -> changePageTo(0));
        llRecommend.setOnClickListener(view -> changePageTo(1));
        llRequest.setOnClickListener(view -> changePageTo(2));
        llGroup.setOnClickListener(view -> changePageTo(3));

       findViewById(R.id.ivRightimage).setOnClickListener(v -> {
           new MessageFragmentPopMenu(ContactMainAct.this).showAtAnchor(v);
       });
    }


    private void init() {
        setTitle(StringUtils.getString(R.string.Chat_Contact_Contacts));
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // Array order is relied on elsewhere: 0 Friends, 1 Recommend, 2 Request, 3 NearList. The
        // broadcast receiver casts slots 0 and 2 by position.
        fragments = new Fragment[]{new FriendsFragment(),
                new RecommendFragment(), new RequestFragment(),new NearListFragment()};

        // RequestFragment is always added first, so it is attached whatever page opens. If sel is
        // 2, the call below returns at once.
        transaction.add(R.id.fragment_container, fragments[2]).commitAllowingStateLoss();

        currentFragment = fragments[2];

        changeFragmentContainer(fragments[sel]);
        freshTopNavigation(sel);
        // Unregistered in onDestroy; the pair must stay matched or the receiver outlives the
        // activity.
        registerBoradcastReceiver();
        updataBottomNum();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in registerBoradcastReceiver during init.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    private void changePageTo(int value) {

        // currentPageIndex is still -1 after init, so the first tap always passes.
        // changeFragmentContainer's identity check then makes a tap on the open page do nothing.
        if (currentPageIndex != value) {
            changeFragmentContainer(fragments[value]);
            freshTopNavigation(value);
            currentPageIndex = value;
        }

    }

    /**
     * Pages are hidden and shown rather than replaced, so each fragment keeps its state once
     * added. commitAllowingStateLoss lets this run after state is saved, at the cost of the change
     * possibly not being restored.
     */
    private void changeFragmentContainer(Fragment targetFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Returning here drops the uncommitted transaction, which has no effect.
        if (currentFragment == targetFragment) {
            return;
        }
        if (targetFragment.isAdded()) {
            transaction.hide(currentFragment)
            .show(targetFragment).commitAllowingStateLoss();
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_container, targetFragment).commitAllowingStateLoss();
        }


        currentFragment = targetFragment;
    }

    private void freshTopNavigation(int index) {
        // Clears every tab before selecting one. An index outside 0 to 3 leaves no tab selected.
        llFriends.setSelected(false);
        llRecommend.setSelected(false);
        llRequest.setSelected(false);
        llGroup.setSelected(false);

        switch (index) {
            case 0:
                llFriends.setSelected(true);
                break;
            case 1:
                llRecommend.setSelected(true);
                break;
            case 2:
                llRequest.setSelected(true);
                break;
            case 3:
                llGroup.setSelected(true);
                break;

            default:
                break;
        }
    }

    /**
     * 注册广播接收器
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("updata_chat_num");
        myIntentFilter.addAction("Update_friends");
        myIntentFilter.addAction("UPDATE_REQUEST_FRIENDS");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so the fragments and views can be touched
     * directly here.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("updata_chat_num".equals(action)) {
                updataBottomNum();
            } else if("Update_friends".equals(action)){
                ((FriendsFragment)fragments[0]).init();
            }else if("UPDATE_REQUEST_FRIENDS".equals(action)){
                ((RequestFragment)fragments[2]).init();
            }
        }
    };


    private void updataBottomNum() {
        // The badge counts both unread friend requests and unread group invites. For example, 0 +
        // 3 shows it, and 0 + 0 hides it.
        int c =  DBOfflineModHelper.getInstance().countUnread()+DBInviteJoinGroupHelper.getInstance().countUnread();
        if (c > 0) {
            numView.setVisibility(View.VISIBLE);
        }else {
            numView.setVisibility(View.GONE);
        }
    }

}
