/*
 * A search screen with two tabs, each a BaseSearchFragment created with index 0 or 1, shown in a
 * NoScrollViewPager below a row of tab labels. SwitchUI passes the CustomSearchView text to the
 * fragment on the current page. This happens on search submit, whenever a page becomes selected,
 * and once 400 ms after setup. Tab taps go through setSelector, which moves the pager and restyles
 * the labels. The page listener then calls setSelector again and refreshes the search for the new
 * page. Cancel hides the keyboard and closes the screen.
 */
package com.selralix.abp.find.areaquery.act;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.find.areaquery.adapter.FindPagerAdapter;
import com.selralix.abp.find.areaquery.fragment.BaseSearchFragment;
import com.selralix.abp.message.club.view.NoScrollViewPager;
import com.selralix.util.StatusBarUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.CustomSearchView;
import com.selralix.widget.SlidingLayout;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TagsQueryStoriesAct extends FragmentActivity {
    private NoScrollViewPager viewPager;
    private LinearLayout tabLayouts;
    /**
     * viewPages and fragments hold the same instances: viewPages feeds the pager adapter, while
     * fragments keeps the BaseSearchFragment type needed for update calls.
     */
    private final List<Fragment> viewPages = new ArrayList<>();
    /**
     * Index i in this list is the label for page i, and setSelector depends on that order.
     */
    private final List<TextView> titleTVs = new ArrayList<>();

    private String[] titleMenu;
    private CustomSearchView customSearchView;
    private List<BaseSearchFragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_tags_stories);
        initView();
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        if (setSlipRightFinish())
            new SlidingLayout(this).bindActivity(this);
        init();

        customSearchView.setEtSearchHint(StringUtils.getString(R.string.Discover_Main_Search));
        customSearchView.settvCancelText(StringUtils.getString(R.string.public_General_Cancel));
        customSearchView.setShowColor(false);
        customSearchView.setmSearchCallBack(new CustomSearchView.SearchCallBack() {
            @Override
            public void onIvBack() {

            }

            @Override
            public void onCancelBack(String searchStr) {
                // The keyboard is hidden before finish() so it does not stay open over the
                // previous screen.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(customSearchView.getWindowToken(), 0);

                finish();
            }

            @Override
            public void onSearchBack(String searchStr, int pos) {

                SwitchUI(searchStr);

            }
        });

    }


    private void initView() {
        customSearchView = (CustomSearchView) findViewById(R.id.customSearchView);
        tabLayouts = (LinearLayout) findViewById(R.id.tab_layouts);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);


    }


    /**
     * initTitle must come first, because setSelector(0) indexes both titleMenu and titleTVs.
     */
    private void init() {
        initTitle();

        viewPages.clear();
        fragments = new ArrayList<>();

        // The page count is fixed at 2 and must match the two titles, since setSelector loops over
        // titleMenu.length and moves the pager to those indexes.
        for (int i = 0; i < 2; i++) {
            BaseSearchFragment fragment = BaseSearchFragment.newInstance(i);
            fragments.add(fragment);
            viewPages.add(fragment);
        }

        viewPager.setAdapter(new FindPagerAdapter(getSupportFragmentManager(), viewPages));
        viewPager.setCurrentItem(0);
        setSelector(0);
        // The listener is added after the first selection, so selecting page 0 does not trigger a
        // search. The delayed post below does the first one.
        viewPager.addOnPageChangeListener(new onPageChangeListener());

        // A Handler created without arguments posts to this thread's looper, which is the UI
        // thread in onCreate. After 400 ms it searches with the current text, or with "" if the
        // view is null.
        new Handler().postDelayed(() -> {
            SwitchUI(customSearchView == null ? "" : customSearchView.getSearchStr());
        }, 400);

    }




    /**
     * Only the fragment on the visible page is updated. The other page gets the text when it
     * becomes selected, through onPageSelected.
     */
    private void SwitchUI(String text) {
        int pos = viewPager.getCurrentItem();
        fragments.get(pos).update(text);


    }

    public class onPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // setSelector calls setCurrentItem with the page already showing, and this only
            // restyles the labels.
            setSelector(arg0);
            SwitchUI(customSearchView.getSearchStr());
        }
    }


    private void initTitle() {
        // The order of these titles sets which label belongs to fragment index 0 and which to
        // index 1.
        titleMenu = new String[]{StringUtils.getString(R.string.Mine_CatchAnalysis_Fingerling), StringUtils.getString(R.string.public_General_Place)};
        titleTVs.clear();
        tabLayouts.removeAllViews();
        for (int i = 0; i < titleMenu.length; i++) {
            final int position = i;

            LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.fragment_club_title, null);

            TextView tabTV = (TextView) tabLayout.findViewById(R.id.tab_tv);

            int screenW = DensityUtils.getScreenW(TagsQueryStoriesAct.this);
            // Each tab gets an equal share of the screen width and a height of 45 dp. For example,
            // on a 1080 px wide screen each of the two tabs is 540 px wide.
            tabTV.setLayoutParams(new LinearLayout.LayoutParams(screenW / titleMenu.length, DensityUtils.dip2px(TagsQueryStoriesAct.this, 45)));
            tabTV.setText(titleMenu[i]);


            // A tap changes the pager page, and that page change then fires onPageSelected, which
            // runs the search for the new page.
            tabLayout.setOnClickListener(view -> {
                setSelector(position);
            });
            tabLayouts.addView(tabLayout);
            titleTVs.add(tabTV);
        }

    }

    /**
     * The selected label gets the highlight background, black text and fake bold. Every other
     * label gets the alpha background, gray text and normal weight.
     */
    private void setSelector(int position) {
        for (int i = 0; i < titleMenu.length; i++) {
            if (position == i) {
                viewPager.setCurrentItem(position);
                titleTVs.get(i).setBackgroundResource(R.drawable.club_b_contact);
                setTextColor(titleTVs.get(i), R.color.black);
                titleTVs.get(i).getPaint().setFakeBoldText(true);
            } else {
                titleTVs.get(i).setBackgroundResource(R.color.alpha);
                setTextColor(titleTVs.get(i), R.color.public_text_gray);
                titleTVs.get(i).getPaint().setFakeBoldText(false);
            }
        }
    }


    /**
     * Converts a colour resource id into a colour value using the application context.
     */
    public void setTextColor(TextView tv, int colors) {
        tv.setTextColor(Utility.getColor(getApplication(), colors));
    }

    /**
     * Subclasses can return false to skip the swipe-to-finish binding.
     */
    protected boolean setSlipRightFinish() {
        return true;
    }

}
