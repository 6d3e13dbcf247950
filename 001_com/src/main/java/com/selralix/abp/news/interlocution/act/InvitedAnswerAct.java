/*
 * Shows a screen with two tabs, each backed by its own InvitedAnswerFragment in a ViewPager, with
 * a MagicIndicator tab strip kept in step with the pager. init looks up the views first, reads an
 * optional "id" extra into sid, builds the indicator, then creates one fragment per tab title and
 * hands them to the pager adapter. The tab titles array drives both the tab count and the page
 * count.
 */
package com.selralix.abp.news.interlocution.act;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.find.areaquery.adapter.FindPagerAdapter;
import com.selralix.abp.news.interlocution.fragment.InvitedAnswerFragment;
import com.selralix.abp.other.fishwiki.view.MyLinePagerIndicator;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 邀请作答页面
 */
public class InvitedAnswerAct extends BasicActivity {

    private MagicIndicator indicator;
    private ViewPager vpSubscribe;
    /**
     * Resolved once when the class loads; its length sets both the number of titles and the number
     * of fragments, so adding an entry adds a tab and a page together.
     */
    private final static String[] TAB_TEXTS = new String[]{
            StringUtils.getString(R.string.Questions_Homepage_RecommendU),
            StringUtils.getString(R.string.Chat_Contact_Friends)};

    /**
     * Registered on the pager in init, but every callback body is empty, so page changes reach the
     * tab strip only through the ViewPagerHelper binding.
     */
    public static class onPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    //设置第一级导航
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the navigator width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(TAB_TEXTS[index]);
                simplePagerTitleView.setTextSize(15f);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                // A title click only moves the pager to that index; the binding then updates the
                // highlighted title and the indicator line.
                simplePagerTitleView.setOnClickListener(
                        view -> vpSubscribe.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public int getCount() {
                return TAB_TEXTS.length;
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
        // Forwards the pager's scroll and selection events to the indicator so the title colours
        // and line follow swipes as well as clicks.
        ViewPagerHelper.bind(indicator, vpSubscribe);
    }

    private final List<Fragment> viewPages = new ArrayList<>();
    private String sid;
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        // When the activity starts without extras, sid stays null and is still passed to every
        // fragment.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            sid = bundle.getString("id");
        }
        setTitle(StringUtils.getString(R.string.Questions_Homepage_InviteFriends));
        //设置第一级导航
        initIndicator();
        // Emptying the list first keeps pages from doubling if init runs again on the same
        // instance.
        viewPages.clear();
        for (int temp = 0; temp < TAB_TEXTS.length; temp++) {
            // Each fragment gets its tab index (0 for the first title, 1 for the second) plus the
            // shared sid.
            InvitedAnswerFragment fragment = InvitedAnswerFragment.newInstance(temp,sid);
            viewPages.add(fragment);
        }

        // ivLeftImgae is inherited from BasicActivity; tapping it closes this screen.
        ivLeftImgae.setOnClickListener(v -> finish());

        // Fragments are added in title order, so page i lines up with TAB_TEXTS[i].
        vpSubscribe.setAdapter(new FindPagerAdapter(getSupportFragmentManager(), viewPages));
        vpSubscribe.setCurrentItem(0);
        vpSubscribe.addOnPageChangeListener(new onPageChangeListener());
    }

    private void initView() {
        // Must run before initIndicator and the adapter setup, which both use indicator and
        // vpSubscribe.
        indicator = (MagicIndicator) findViewById(R.id.indicator);
        vpSubscribe = (ViewPager) findViewById(R.id.vpSubscribe);
    }

    @Override
    protected int getContentView() {
        // This layout must contain the indicator and vpSubscribe views that initView looks up.
        return R.layout.act_invited_answer;
    }
}
