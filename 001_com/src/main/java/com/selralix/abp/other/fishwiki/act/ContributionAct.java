/*
 * Shows a two-tab contribution ranking screen: a ViewPager holding two ContributionFragemnt pages,
 * linked to a MagicIndicator tab bar, plus a bottom bar with the viewer's own rank. Each page
 * change runs SwitchUI, which hides the bottom bar and asks the current fragment to update. The
 * bar appears again when a MyRankBean arrives over EventBus, and its rank, avatar, VIP badge,
 * level title and region are then filled in. initView must run before init, because init and the
 * indicator use the bound views, and the EventBus registration in onCreate is undone in onDestroy.
 */
package com.selralix.abp.other.fishwiki.act;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.find.areaquery.adapter.FindPagerAdapter;
import com.selralix.abp.other.fishwiki.fragment.ContributionFragemnt;
import com.selralix.abp.other.fishwiki.model.ContributionBean;
import com.selralix.abp.other.fishwiki.view.MyLinePagerIndicator;
import com.selralix.util.HascUtil;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContributionAct extends FragmentActivity {

    private ViewPager vpSubscribe;
    private ImageView ivLeftImgae;
    private MagicIndicator indicator;
    private TextView tvNum;
    private ImageView ivAvatar;
    private ImageView ivVip;
    private TextView tvType;
    private TextView tvSite;

    private LinearLayout llbottom;
    /**
     * Backs the pager adapter; init fills it and the typed fragments list with the same instances
     * in the same order, so a ViewPager position indexes both.
     */
    private final List<Fragment> viewPages = new ArrayList<>();
    private List<ContributionFragemnt> fragments;
    /**
     * Resolved once when the class loads; its length of two sets the tab count and matches the two
     * fragments built in init.
     */
    private static final String[] TAB_TEXTS = {
            StringUtils.getString(R.string.public_TopCharts_Global),
            StringUtils.getString(R.string.public_General_Region)
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_contribution);
        initView();
        // Registering before init means the activity is already subscribed when SwitchUI starts
        // the first fragment update.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // Always true here, but it is protected, so a subclass can turn off swipe-to-close by
        // overriding it.
        if (setSlipRightFinish()) {
            SlidingLayout slidingLayout = new SlidingLayout(this);
            slidingLayout.bindActivity(this);
        }
        init();
    }

    private void initView() {
        vpSubscribe = findViewById(R.id.vpSubscribe);
        ivLeftImgae = findViewById(R.id.ivLeftImgae);
        indicator = findViewById(R.id.indicator);
        tvNum = findViewById(R.id.tvNum);
        ivAvatar = findViewById(R.id.ivAvatar);
        ivVip = findViewById(R.id.ivVip);
        tvType = findViewById(R.id.tvType);
        tvSite = findViewById(R.id.tvSite);
        llbottom = findViewById(R.id.llbottom);
    }

    protected void init() {
        initIndicator();
        // viewPages is final and reused, so it is cleared to keep a repeated init from doubling
        // the pages.
        viewPages.clear();
        fragments = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            // Each fragment gets its tab position, 0 or 1, matching TAB_TEXTS order.
            ContributionFragemnt contributionFragemnt = ContributionFragemnt.newInstance(i);
            fragments.add(contributionFragemnt);
            viewPages.add(contributionFragemnt);
        }
        ivLeftImgae.setOnClickListener(v -> {
            finish();
        });

        vpSubscribe.setAdapter(new FindPagerAdapter(getSupportFragmentManager(), viewPages));
        vpSubscribe.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so page 0 is not reported through it;
        // SwitchUI is therefore called directly for the first page.
        vpSubscribe.addOnPageChangeListener(new onPageChangeListener());
        SwitchUI();
    }

    /**
     * Receives every posted object but acts only on MyRankBean; with no threadMode given, EventBus
     * delivers on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(Object event) {

        if (event != null) {
            if (event instanceof ContributionBean.DataBean.MyRankBean) {
                // Shown for each rank event; SwitchUI hides it again on a tab change until the new
                // page's rank arrives.
                llbottom.setVisibility(View.VISIBLE);
                ContributionBean.DataBean.MyRankBean myRankBean = (ContributionBean.DataBean.MyRankBean) event;
                // The concatenation passes a String, so the CharSequence overload of setText is
                // used.
                tvNum.setText(myRankBean.getRank() + "");
                if (!StringUtils.isStringNull(myRankBean.getAvatar())) {
                    // The dp_50 dimension converted to pixels and truncated to an int; it sets
                    // both resize sides below.
                    int dimensionPixelSize = (int) this.getResources().getDimension(R.dimen.dp_50);
                    String url = "";
                    if (!TextUtils.isEmpty(myRankBean.getAvatar())) {
                        // Image-service URL: resize to the avatar size and convert to webp
                        String endUrl = (myRankBean.getAvatar().trim().contains("http") ? "" : "http://images.example/") + myRankBean.getAvatar().trim();
                        // Picks the query separator, "&" if the avatar already has a query and "?"
                        // otherwise, so "a.jpg" becomes "a.jpg?x-oss-process=image".
                        if (myRankBean.getAvatar().contains("?"))
                            endUrl += "&";
                        else
                            endUrl += "?";
                        url = endUrl + "x-oss-process=image";
                        String part = "";
                        // With a size of 150 px the result ends
                        // "?x-oss-process=image/resize,m_fill,w_150,h_150/format,webp".
                        if (dimensionPixelSize > 0 && dimensionPixelSize > 0) {
                            part = "/resize,m_fill,w_" + dimensionPixelSize + ",h_" + dimensionPixelSize;
                        } else if (dimensionPixelSize > 0) {
                            part = "/resize,w_" + dimensionPixelSize;
                        } else if (dimensionPixelSize > 0) {
                            part = "/resize,h_" + dimensionPixelSize;
                        }
                        url = url + part;
                        url = url + "/format,webp";
                    }


                    // Waits up to 30 seconds, showing default_account while loading and on error.
                    Glide.with(ivAvatar).load(url).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account)
                            .into(ivAvatar);
                } else {
                    // With no avatar the default_account drawable is loaded directly, with
                    // picture_no as placeholder and error image.
                    Glide.with(ivAvatar).load(R.drawable.default_account).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no)
                            .into(ivAvatar);
                }
                Utility.showVip(ivVip, myRankBean.getAvatar());
                // An empty level name leaves tvType unchanged, so the text from an earlier event
                // stays.
                if (!StringUtils.isStringNull(myRankBean.getContributiveLevel().getLevelName())) {
                    String content = StringUtils.getFishTypeRes(myRankBean.getContributiveLevel().getLevelName(), "contribution_points_title");

                    tvType.setText(content);
                }
                // The region code is turned into display text; an empty code leaves the previous
                // text in place.
                if (!StringUtils.isStringNull(myRankBean.getHasc())) {
                    tvSite.setText(HascUtil.hascToStrAllSPC(myRankBean.getHasc()));
                }

            }
        }
    }

    private void initIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the bar's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TEXTS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(TAB_TEXTS[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                // Tapping a title moves the pager, which fires onPageSelected and so SwitchUI.
                simplePagerTitleView.setOnClickListener(view -> vpSubscribe.setCurrentItem(index));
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
        // Feeds the pager's scroll events to the indicator, so the line and the title colour
        // transitions follow a swipe.
        ViewPagerHelper.bind(indicator, vpSubscribe);
    }

    /**
     * Runs for the first page and for each page selection; the fragment index equals the pager
     * position because both lists share one order.
     */
    private void SwitchUI() {

        llbottom.setVisibility(View.GONE);

        int cuPosition = vpSubscribe.getCurrentItem();
        fragments.get(cuPosition).update();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only onPageSelected acts; the scroll callbacks are left empty.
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

    protected boolean setSlipRightFinish() {
        return true;
    }

}
