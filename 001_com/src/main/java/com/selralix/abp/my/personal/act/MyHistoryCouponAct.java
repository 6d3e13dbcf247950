/*
 * Shows a two-tab pager of history coupons, with one MyHistoryCouponFragment per tab title and a
 * MagicIndicator title strip bound to the pager. init builds the indicator, creates each fragment
 * with its tab index and hands the fragments to FindPagerAdapter. Fragment contents are refreshed
 * on demand. update() is called on the current page once, 400 ms after startup, and again each
 * time a page is selected.
 */
package com.selralix.abp.my.personal.act;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.find.areaquery.adapter.FindPagerAdapter;
import com.selralix.abp.message.club.view.NoScrollViewPager;
import com.selralix.abp.my.personal.fragment.MyHistoryCouponFragment;
import com.selralix.abp.other.fishwiki.view.MyLinePagerIndicator;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 历史卡卷列表
 */
public class MyHistoryCouponAct extends FragmentActivity {

    private MagicIndicator indicator;
    private NoScrollViewPager viewPager;

    /**
     * Resolved once, when the class is loaded. The array length fixes both the tab count and the
     * number of fragments created.
     */
    private static final String[] TAB_TEXTS = new String[]{
            StringUtils.getString(R.string.Promote_Homepage_USED),
            StringUtils.getString(R.string.MeProfile_VIP_Expired)};

    /**
     * Holds the same fragments as viewPages, typed so that update() can be called on them; index i
     * is the fragment for tab i.
     */
    private List<MyHistoryCouponFragment> fragments;
    private final List<Fragment> viewPages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_history_coupon);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish())
            new SlidingLayout(this).bindActivity(this);
        init();
    }

    private void initView(){
        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);

        findViewById(R.id.rlBack).setOnClickListener(v -> finish());
    }

    private void init(){
        initIndicator();
        // Clearing first keeps the pager list from growing if init runs again.
        viewPages.clear();
        fragments = new ArrayList<>();
        for (int tag = 0; tag < TAB_TEXTS.length; tag++) {
            // The loop index is passed as the tab kind, so 0 stands for the first title and 1 for
            // the second.
            MyHistoryCouponFragment fragment = MyHistoryCouponFragment.newInstance(tag);
            fragments.add(fragment);
            viewPages.add(fragment);
        }
        FindPagerAdapter pagerAdapter = new FindPagerAdapter(getSupportFragmentManager(), viewPages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new onPageChangeListener());

        // setCurrentItem(0) runs before the listener is added, so the first page never gets an
        // onPageSelected call; its update is posted here instead, after a delay that lets the
        // pager add the fragment.
        new Handler().postDelayed(this::SwitchUI, 400);
    }

    private void SwitchUI() {
        // The fragment is looked up by the pager's current index, which matches its tab index
        // because fragments and viewPages were filled in the same order.
        fragments.get(viewPager.getCurrentItem()).update();
    }

    /**
     * Only page selection is handled. Each selection, whether by swipe or by tab tap, calls
     * update() on the newly shown fragment.
     */
    public class onPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            SwitchUI();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Returning true makes onCreate attach a SlidingLayout for swipe-to-close.
     */
    protected boolean setSlipRightFinish(){
        return true;
    }

    private void initIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip width instead of letting the
        // strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TEXTS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // The colour-transition title fades between the gray normal colour and the black
                // selected colour as the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(TAB_TEXTS[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager, which in turn fires onPageSelected and
                        // the fragment update.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MyLinePagerIndicator indicator = new MyLinePagerIndicator(context);
                indicator.setMode(3);
                indicator.setColors(Color.BLACK);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so the line
        // and the title colours follow the swipe.
        ViewPagerHelper.bind(indicator, viewPager);
    }

}
