/*
 * Hosts a three-tab screen: a row of tab labels built at runtime sits above a non-swiping pager of
 * ExercieseFragment pages, each created with its tab index as its type. Tab taps and page changes
 * both end in setSelector, which moves the pager and restyles every label. So titleTVs, titleMenu
 * and the pager's pages must keep the same order and the same count. init must run after initView,
 * because it fills the views that initView looks up.
 */
package com.selralix.abp.other.exercise.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.message.club.view.NoScrollViewPager;
import com.selralix.abp.other.exercise.adapter.ExercieseFragment;
import com.selralix.abp.other.exercise.adapter.MyExercieseAdapter;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MyExercieseAct extends BasicActivity {


    private LinearLayout tabLayouts;

    private NoScrollViewPager viewPager;
    private String[] titleMenu;

    private final List<TextView> titleTVs = new ArrayList<>();
    private final List<Fragment> viewPages = new ArrayList<>();


    @Override
    protected int getContentView() {
        return R.layout.act_exerciese_my;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are looked up first because init inflates tabs into tabLayouts and configures
        // viewPager.
        initView();
        setTitle(StringUtils.getString(R.string.public_Me_MyActivity));

        init();
    }


    private void initView() {

        tabLayouts = findViewById(R.id.tab_layouts);
        viewPager = findViewById(R.id.viewPager);

    }

    private void init() {
        titleMenu = new String[]{
                StringUtils.getString(R.string.ActivityHome_ActivityDetails_APPLYB),
                StringUtils.getString(R.string.Lottery_Homepage_DrawingA),
                StringUtils.getString(R.string.QA_Question_DoneMark)
        };


        viewPages.clear();
        // Three pages match the three titles above. setSelector indexes titleTVs by
        // titleMenu.length, so adding a title without a page, or a page without a title, breaks
        // selection.
        for (int i = 0; i < 3; i++) {
            ExercieseFragment fragment = ExercieseFragment.newInstance(i);
            viewPages.add(fragment);
        }


        for (int i = 0; i < titleMenu.length; i++) {
            LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_club_title, null);
            TextView tabIconView = tabLayout.findViewById(R.id.tab_tv);
            int screenW = DensityUtils.getScreenW(this);
            // Each label gets an equal share of the screen width and a 45dp height; for example, a
            // 1080 px wide screen with three titles gives 360 px per tab.
            tabIconView.setLayoutParams(new LinearLayout.LayoutParams(screenW / titleMenu.length, DensityUtils.dip2px(this, 45.0F)));
            tabIconView.setText(titleMenu[i]);
            // A final copy of the loop index is captured so each tab's click selects its own page
            // rather than the loop's last value.
            final int j = i;
            tabLayout.setOnClickListener(v -> setSelector(j));
            tabLayouts.addView(tabLayout);
            titleTVs.add(tabIconView);
        }
        viewPager.setAdapter(new MyExercieseAdapter(getSupportFragmentManager(), viewPages));
        viewPager.setCurrentItem(0);
        // Styles the labels for the first page directly, since the page listener is attached only
        // on the next line and so is not told about this selection.
        setSelector(0);
        this.viewPager.addOnPageChangeListener(new onPageChangeListener());
    }



    /**
     * Only onPageSelected acts, keeping the labels in step when the page changes; the scroll
     * callbacks do nothing.
     */
    public class onPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int index) {
            setSelector(index);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

    }


    /**
     * Walks every label: the chosen one gets the highlighted background and black text and also
     * moves the pager to that page, while the rest get the alpha colour background and gray text.
     * An index outside 0..2 leaves every label unselected.
     */
    private void setSelector(int index) {

        for (int i = 0; i < titleMenu.length; i++) {
            if (index == i) {
                viewPager.setCurrentItem(index);
                titleTVs.get(i).setBackgroundResource(R.drawable.club_b_contact);
                setTextColor(titleTVs.get(i), R.color.black);
            } else {
                titleTVs.get(i).setBackgroundResource(R.color.alpha);
                setTextColor(titleTVs.get(i), R.color.public_text_gray);
            }
        }
    }

    /**
     * Resolves a colour resource id to its colour value through Utility.getColor with the
     * application context before applying it.
     */
    public void setTextColor(TextView textView, int color) {
        textView.setTextColor(Utility.getColor(getApplication(), color));
    }


}
