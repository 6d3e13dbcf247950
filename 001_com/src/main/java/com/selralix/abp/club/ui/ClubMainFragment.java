/*
 * Shows a two-tab club screen: a row of title tabs above a pager that holds a left and a right
 * child fragment, with a horizontal menu handed to the left one. onCreateView binds the views and
 * runs init, and onActivityCreated runs init again. init rebuilds the tabs, the pages, the adapter
 * and the page listener. Tab clicks and page swipes both end in setSelector, which highlights one
 * title and moves the pager.
 */
package com.selralix.abp.club.ui;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.abp.message.club.adapter.ClubPagerAdapter;
import com.selralix.abp.message.club.view.NoScrollViewPager;
import com.selralix.abp.my.personal.view.AutoHorizontalScrollView;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.statistics.UmengEventUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ClubMainFragment extends Fragment  {

    private String tag="ClubMainFragment";
    private Activity activity;
    @Bind(R.id.tab_layouts)
    LinearLayout tabLayouts;
    @Bind(R.id.id_horizontalmenu)
    AutoHorizontalScrollView idHorizontalmenu;
    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;
    private ClubLeftFragment clubLeftFragment;

    private String[] titleMenu;
    private List<TextView> titleTVs = new ArrayList<>();
    private List<Fragment> viewPages = new ArrayList<>();
    /**
     * Kept so a repeated init can detach the previous listener before it adds a new one.
     */
    private onPageChangeListener pageChangeListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club, container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        init();
        return view;
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Repeats the whole setup from onCreateView, so init has to clear its lists and swap its
        // listener.
        init();
    }

    /**
     * Reloads the left page only when the count stored in preferences is positive, and only once
     * init has created that page.
     */
    public void updata(){
        int num = AnglerPreferences.getsubscribeUsersActions();
        //有更新才刷新
        if(num>0){
            if(clubLeftFragment!=null)
                clubLeftFragment.refresh();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Loger.i(tag, "-------onResume------");
    }



    @Override
    public void onPause() {
        super.onPause();
        // Stops every video player when the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    private void init(){
        initTitle();
        // Cleared first because init runs twice; without this the list would hold four pages.
        viewPages.clear();
        clubLeftFragment=new ClubLeftFragment();
        viewPages.add(clubLeftFragment);
        viewPages.add(new ClubRightFragmentNew());
        // Index 0 is the left page and index 1 the right one, which matches the title order in
        // initTitle.
        viewPager.setAdapter(new ClubPagerAdapter(getChildFragmentManager(), viewPages));
        viewPager.setCurrentItem(0);

        clubLeftFragment.setTitle(idHorizontalmenu);
        setSelector(0);
        // Detaching the old listener means each page change reaches onPageSelected only once.
        if (pageChangeListener != null)
            viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new onPageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Swiping between pages is allowed only while the left page's isShowStories flag is false,
        // as read just after that page is created.
        viewPager.setScrollble(!clubLeftFragment.isShowStories);
    }

    public class onPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Loger.i(tag, "------onPageSelected-----" + position);
            if(position==0)
                UmengEventUtils.onEvent("SUBSCRIBE_SUBSCRIBEING");
            else
                UmengEventUtils.onEvent("SUBSCRIBE_YOU");
            setSelector(position);
            // On page 0 the left fragment updates the title itself through upDataTitle; on any
            // other page the menu is made visible.
            if(position==0){
                clubLeftFragment.upDataTitle();
            }else{
                idHorizontalmenu.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    //标题栏
    private void initTitle() {
        titleMenu = new String[]{StringUtils.getString(R.string.Focus_Main_AttentionNow),
                StringUtils.getString(R.string.Focus_Main_You)};
        titleTVs.clear();
        tabLayouts.removeAllViews();
        for (int i = 0; i < titleMenu.length; i++) {
            LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_club_title, null);
            TextView textView = (TextView) tabLayout.findViewById(R.id.tab_tv);
            int width = DensityUtils.getScreenW(activity);
            // Each tab gets an equal share of the screen width and a height of 45dp in pixels; for
            // example, a 1080-pixel-wide screen gives two tabs of 540 pixels each.
            ViewGroup.LayoutParams linearParams = new LinearLayout.LayoutParams(width/titleMenu.length, DensityUtils.dip2px(activity,45));
            textView.setLayoutParams(linearParams);
            textView.setText(titleMenu[i]);
            // A final copy lets the click listener capture this tab's own index.
            final int id =i;
            tabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelector(id);
                }
            });
            tabLayouts.addView(tabLayout);
            titleTVs.add(textView);
        }
    }

    /**
     * Needs initTitle to have filled titleTVs with one view per title. Only the matching index
     * moves the pager and gets the highlighted background with black text; the others get a
     * transparent background with gray text.
     */
    private void setSelector(int position) {
        for (int i = 0; i < titleMenu.length; i++) {
            if (position == i) {
                viewPager.setCurrentItem(position);
                titleTVs.get(i).setBackgroundResource(R.drawable.club_b_contact);
                setTextColor(titleTVs.get(i),R.color.black);
            } else {
                titleTVs.get(i).setBackgroundResource(R.color.alpha);
                setTextColor(titleTVs.get(i), R.color.public_text_gray);
            }
        }
    }

    public void setTextColor(TextView view, int color) {
        view.setTextColor(Utility.getColor(activity, color));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so init and setSelector cannot run again until the next
        // onCreateView.
        ButterKnife.unbind(this);
    }
}
