/*
 * Two-page screen of fans and followed accounts for the user in the "id" extra. Each page is the
 * root view of a view holder inside a ViewPager, and a MagicIndicator tab bar is bound to that
 * pager. The "isshop" extra picks the starting page, and the search card opens
 * SearchFansUseersShopAct with the same user number. The local "SUBSCRIBE_OR_CANCEL" broadcast is
 * forwarded to both holders, each receiving the other, but only when it carries a user number. The
 * receiver registered in init is unregistered in onDestroy.
 */
package com.selralix.abp.my.personal.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.my.login.adapter.LoginPagerAdapter;
import com.selralix.abp.my.personal.viewHolder.SubFansViewHolder;
import com.selralix.abp.my.personal.viewHolder.SubUserViewHolder;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SubscribeActV2 extends BasicActivity {


    public static final String EXTRA_SELECT_TAB = "EXTRA_SELECT_TAB";

    private String targetUserno;

    public static final int PAGE_SIZE = 20;

    private SubFansViewHolder mSubFansViewHolder;
    private SubUserViewHolder mSubUserViewHolder;
    private ViewPager vpSubscribe;
    private MagicIndicator indicator;
    private ImageView ivLeftImg;
    private CardView searchLay;

    /**
     * Static, so the two titles are resolved once, when the class is first loaded. Their order,
     * fans then followed, matches the page order in initViewPager.
     */
    private static final String[] TAB_TEXTS = new String[]{StringUtils.getString(R.string.public_Me_Fans), StringUtils.getString(R.string.Mine_Fans_Concerned)};
    /**
     * Used as the starting page index. The default 0 opens the fans page.
     */
    private int isshop;

    @Override
    protected int getContentView() {
        return R.layout.act_subscribe_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        registerBoradcastReceiver();
        initIntent();
        init();
        initIndicator();
        initViewPager();
    }

    private void initView() {
        indicator = findViewById(R.id.indicator);
        vpSubscribe = findViewById(R.id.vpSubscribe);
        ivLeftImg = findViewById(R.id.ivLeftImg);
        searchLay = findViewById(R.id.searchLay);
    }


    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SUBSCRIBE_OR_CANCEL".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                String action = extras.getString("ACTION", null);
                long userNo = extras.getLong("USER_NO", -1);
                long shopNo = extras.getLong("SHOP_NO", -1);
                if (userNo != -1 || shopNo != -1) {
                    if (action != null) {
                        // Broadcasts carrying only a SHOP_NO reach this point but change nothing
                        // here.
                        if (userNo != -1) {
                            // Both holders get the same user number and action, and each is passed
                            // the other holder as the third argument.
                            mSubUserViewHolder.refresh(userNo, action, mSubFansViewHolder);
                            mSubFansViewHolder.refresh(userNo, action, mSubUserViewHolder);
                        }
                    }
                }
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("SUBSCRIBE_OR_CANCEL");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, mFilter);
    }


    private void initIntent() {
        Intent intent = getIntent();
        targetUserno = intent.getStringExtra("id");
        isshop = intent.getIntExtra("isshop", 0);
    }

    private void init() {
        dissTopView();

        // The search screen reads this same user number from its "id" extra.
        searchLay.setOnClickListener(view -> {
            Intent intent = new Intent(SubscribeActV2.this, SearchFansUseersShopAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", targetUserno);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        ivLeftImg.setOnClickListener(view -> finish());
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the two titles split the bar's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TEXTS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(TAB_TEXTS[index]);
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap switches the page, and ViewPagerHelper.bind keeps the indicator
                        // following swipes as well.
                        vpSubscribe.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE draws the line across the full width of the selected title.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(Color.BLACK);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, vpSubscribe);
    }

    private void initViewPager() {
        mSubUserViewHolder = new SubUserViewHolder(this);
        mSubFansViewHolder = new SubFansViewHolder(this);
        // The view order, fans first and then users, must match TAB_TEXTS so that each title sits
        // over its own page.
        List<View> viewList = new ArrayList<>();
        viewList.add(mSubFansViewHolder.getRootView());
        viewList.add(mSubUserViewHolder.getRootView());
        vpSubscribe.setAdapter(new LoginPagerAdapter(viewList));
        // 0 opens fans and 1 opens users; ViewPager clamps any other value to that range.
        vpSubscribe.setCurrentItem(isshop);
    }

    /**
     * Returns the "id" extra, which is null when the intent did not carry it.
     */
    public String getTargetUserno() {
        return targetUserno;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

}
