/*
 * Shows the user's lottery records in three tabs, each a LotteryFrag created with a type number,
 * inside a view pager driven by a tab strip. init binds the views, sets the title, builds the tabs
 * and then registers a local receiver. When an "updata_getGift" broadcast arrives, its "lotteryNo"
 * extra is passed to update on every tab fragment. onDestroy unbinds the views and unregisters the
 * receiver.
 */
package com.selralix.abp.other.game.gameV2.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.find.areaquery.adapter.MyFragmentPagerAdapter;
import com.selralix.abp.other.game.gameV2.adapter.BettingRecordAdapter;
import com.selralix.abp.other.game.gameV2.fragment.LotteryFrag;
import com.selralix.abp.find.areaquery.view.PagerSlidingTabStrip;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.widget.window.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class LotteryRecordAct extends BasicActivity {

    ArrayList<Fragment> fragmentList;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.pagerStrip)
    PagerSlidingTabStrip pagerStrip;
    BettingRecordAdapter bettingRecordAdapter;

    private Context mContext;
    LoadingDialog loadingDialog;

    @Override
    protected int getContentView() {
        return R.layout.act_lottery_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        loadingDialog=new LoadingDialog(this);
        mContext=this;
        setTitle(StringUtils.getString(R.string.Lottery_Homepage_LOTTERYRE));
        dissRight();
        // The tabs are built before the receiver is registered, so fragmentList already holds all
        // three fragments by the time the first broadcast can arrive.
        init();
        registerBroadcastReceiver();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("updata_getGift")) {
                String lotteryNo = intent.getExtras().getString("lotteryNo");
                if (fragmentList != null) {
                    for (int i = 0; i < fragmentList.size(); i++) {
                        // The cast holds because init adds only LotteryFrag instances; adding
                        // another fragment type to fragmentList would make this line throw
                        // ClassCastException.
                        LotteryFrag mineService = (LotteryFrag) fragmentList.get(i);
                        mineService.update(lotteryNo);
                    }
                }
            }
        }
    };
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("updata_getGift");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    private void init() {
        fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        // Loop index and fragment type differ for the third tab: i values 0, 1 and 2 map to types
        // 0, 1 and 3. titleList gets the matching titles in the same order, so titles and
        // fragments line up by index.
        for (int i = 0; i < 3; i++) {
            // fragment types: 0 all, 1 drawing, 3 won
            int type=0;
            if (i == 0) {
                titleList.add(StringUtils.getString(R.string.public_General_All));
                type=0;
            } else if (i == 1) {
                titleList.add(StringUtils.getString(R.string.Lottery_Homepage_DrawingA));
                type=1;
            } else {
                titleList.add(StringUtils.getString(R.string.Lottery_Homepage_Won));
                type=3;
            }
            LotteryFrag fragment = LotteryFrag.newInstance(type);
            fragmentList.add(fragment);
        }
        FragmentManager manager = getSupportFragmentManager();
        // The adapter receives both lists, which the loop above keeps at the same length and in
        // the same order.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(manager, fragmentList, titleList);
        viewpager.setAdapter(myFragmentPagerAdapter);
        pagerStrip.setViewPager(viewpager);
        // The listener methods are empty, so changing tabs triggers no extra work in this
        // activity.
        pagerStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The screen opens on the first tab, the one created with type 0 for all records.
        viewpager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }
}
