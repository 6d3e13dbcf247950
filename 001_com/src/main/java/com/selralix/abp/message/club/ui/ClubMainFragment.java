/*
 * Hosts two swipe pages under a row of tabs: page 0 is ClubRightFragmentNew and page 1 is
 * ClubLeftFragment, with tab titles in the same order. Tab clicks and page swipes both go through
 * setSelector, which moves the pager and restyles the tabs. Selecting page 1 lets the left
 * fragment decide whether the shared tab menu is visible. updata lets the host reload the left
 * page only while the stored unread count is above 0.
 */
package com.selralix.abp.message.club.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZVideoPlayer;

import com.selralix.R;
import com.selralix.abp.message.club.adapter.ClubPagerAdapter;
import com.selralix.abp.message.club.view.NoScrollViewPager;
import com.selralix.abp.my.personal.view.AutoHorizontalScrollView;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ClubMainFragment extends Fragment {
    private LinearLayout tabLayouts;
    private AutoHorizontalScrollView idHorizontalmenu;
    private NoScrollViewPager viewPager;
    private String[] titleMenu;

    private final List<TextView> titleTVs = new ArrayList<>();
    private final List<Fragment> viewPages = new ArrayList<>();
    private ClubLeftFragment clubLeftFragment;
    /**
     * 刷新
     */
    public void updata() {
        // The left fragment resets this count to 0 after its own refresh, so repeated calls do
        // nothing until the count rises again.
        if (MyPreferences.getsubscribeUsersActions() > 0) {
            if (clubLeftFragment != null) {
                clubLeftFragment.refresh();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        init();
    }

    private void initView(View view) {
        tabLayouts = view.findViewById(R.id.tab_layouts);
        idHorizontalmenu = view.findViewById(R.id.id_horizontalmenu);
        viewPager = view.findViewById(R.id.viewPager);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video still playing when this screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    private void init() {
        // initTitle must run before setSelector, which reads titleMenu and titleTVs.
        initTitle();
        viewPages.clear();
        clubLeftFragment = new ClubLeftFragment();
        viewPages.add(new ClubRightFragmentNew());
        viewPages.add(clubLeftFragment);
        viewPager.setAdapter(new ClubPagerAdapter(getChildFragmentManager(), viewPages));
        viewPager.setCurrentItem(0);
        // The tab menu is handed over before any page-1 selection, since upDataTitle uses it
        // without a null check.
        clubLeftFragment.setTitle(idHorizontalmenu);
        setSelector(0);
        viewPager.addOnPageChangeListener(new onPageChangeListener());
        // Read once here, so later changes to isShowStories do not change whether the pager can be
        // swiped.
        viewPager.setScrollble(!clubLeftFragment.isShowStories);

    }

    private void initTitle() {
        titleMenu = new String[]{getString(R.string.Focus_Main_You), getString(R.string.Focus_Main_AttentionNow)};
        titleTVs.clear();
        tabLayouts.removeAllViews();
        for (int i = 0; i < titleMenu.length; i++) {
            final int position = i;
            final LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(requireContext()).inflate(R.layout.fragment_club_title, null);
            TextView tabTv = tabLayout.findViewById(R.id.tab_tv);
            // Each tab gets an equal share of the screen width: on a 1080 px screen with two
            // titles, each tab is 540 px wide and 44 dp high.
            int W = DensityUtils.getScreenW(requireContext()) / titleMenu.length;

            tabTv.setLayoutParams(new LinearLayout.LayoutParams(
                    W,
                    DensityUtils.dip2px(requireContext(), 44)));
            tabTv.setText(titleMenu[i]);
            // A click calls setSelector, and the resulting page change calls it again through
            // onPageSelected with the same index.
            tabLayout.setOnClickListener(v -> setSelector(position));
            tabLayouts.addView(tabLayout);
            titleTVs.add(tabTv);
        }
    }

    // 改变选中条目
    private void setSelector(int id) {
        // Moves the pager to the chosen index, styles that tab as selected and styles every other
        // tab as unselected; an index outside the titles only restyles all tabs as unselected.
        for (int i = 0; i < titleMenu.length; i++) {
            if (id == i) {
                viewPager.setCurrentItem(id);
                titleTVs.get(i).setBackgroundResource(R.drawable.club_b_contact);
                setTextColor(titleTVs.get(i), R.color.black);
            } else {
                titleTVs.get(i).setBackgroundResource(R.color.alpha);
                setTextColor(titleTVs.get(i), R.color.public_text_gray);
            }
        }
    }

    public class onPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int arg0) {
            setSelector(arg0);
            // On page 1, tab menu visibility is left to clubLeftFragment. Other pages always show
            // it.
            if (arg0 == 1) {
                clubLeftFragment.upDataTitle();
            } else {
                idHorizontalmenu.setVisibility(View.VISIBLE);
            }
        }

    }


    public void setTextColor(TextView textView, int color) {
        textView.setTextColor(Utility.getColor(requireContext(), color));
    }


}
