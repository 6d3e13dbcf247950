/*
 * Search screen with two tabs, fans and users, each backed by a fragment in a pager. Every edit in
 * the search bar sends the trimmed query and the target user number to both fragments. A page
 * change sends the same pair again, but only to the page now shown. initTitle builds one header
 * view per title, and setSelector keeps the pager position and the header styles in step. init has
 * to build the titles before it calls setSelector(0), because that loop indexes titleMenu and
 * titleTVs.
 */
package com.selralix.abp.my.personal.act;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.find.areaquery.adapter.FindPagerAdapter;
import com.selralix.abp.message.club.view.NoScrollViewPager;
import com.selralix.abp.my.personal.fragment.BaseSearchFansFragment;
import com.selralix.abp.my.personal.fragment.BaseSearchUserFragment;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.SearchBarLayout;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFansUseersShopAct extends BasicActivity {

    private SearchBarLayout searchBarlayout;
    private LinearLayout tabLayouts;
    private NoScrollViewPager viewPager;

    /**
     * Index i here matches titleMenu[i] and pager page i.
     */
    private final List<TextView> titleTVs = new ArrayList<>();
    private String[] titleMenu;
    private final List<Fragment> viewPages = new ArrayList<>();

    /**
     * Read from the "id" extra and passed with every query to the fragments.
     */
    private String targetUserno;

    private BaseSearchFansFragment baseSearchFansFragment;
    private BaseSearchUserFragment baseSearchUserFragment;

    @Override
    protected int getContentView() {
        return R.layout.act_searchfansuseersshop;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();
        mEditText = searchBarlayout.getEditor();
        // afterTextChanged fires on every edit, so each keystroke triggers a search update in both
        // fragments.
        mEditText.addTextChangedListener(mTextWatcher);
        targetUserno = getIntent().getStringExtra("id");
        initTitle();

        // Cleared first so that a repeated init does not add the fragments twice. Fans go at index
        // 0 and users at index 1, matching the title order.
        viewPages.clear();
        baseSearchFansFragment = new BaseSearchFansFragment();
        baseSearchUserFragment = new BaseSearchUserFragment();
        viewPages.add(baseSearchFansFragment);
        viewPages.add(baseSearchUserFragment);

        FindPagerAdapter logSynPagerAdapter = new FindPagerAdapter(getSupportFragmentManager(), viewPages);
        viewPager.setAdapter(logSynPagerAdapter);
        viewPager.setCurrentItem(0);
        setSelector(0);

        viewPager.addOnPageChangeListener(new onPageChangeListener());
        // The 50 ms post on a Handler bound to the current thread puts the focus request after
        // init has returned.
        new Handler().postDelayed(() -> {
            mEditText.requestFocus();
            searchBarlayout.focused();
        }, 50);

        searchBarlayout.cancelTextView.setOnClickListener(v -> finish());

        searchBarlayout.SetSearchHiddenCancel(true);
    }

    private void initView() {
        searchBarlayout = findViewById(R.id.searchBarlayout);
        tabLayouts = findViewById(R.id.tab_layouts);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initTitle() {
        titleMenu = new String[]{StringUtils.getString(R.string.public_Me_Fans), StringUtils.getString(R.string.public_Me_User)};
        titleTVs.clear();
        tabLayouts.removeAllViews();
        for (int i = 0; i < titleMenu.length; i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_club_title, null);
            TextView tab_tv = linearLayout.findViewById(R.id.tab_tv);
            // Each tab gets an equal share of the screen width. With two titles on a 1080-pixel
            // screen, each tab is 540 px wide and 45 dp tall.
            int screenW = DensityUtils.getScreenW(this);
            tab_tv.setLayoutParams(new LinearLayout.LayoutParams(screenW / titleMenu.length, DensityUtils.dip2px(this, 45)));
            tab_tv.setText(titleMenu[i]);
            // A final copy of the loop index is what the click lambda captures.
            final int t = i;
            linearLayout.setOnClickListener(view -> setSelector(t));
            tabLayouts.addView(linearLayout);
            titleTVs.add(tab_tv);
        }
    }

    EditText mEditText;

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            SwitchUI();
        }
    };

    /**
     * Both fragments are updated no matter which page is visible, so switching tabs shows results
     * for the current text.
     */
    private void SwitchUI() {
        baseSearchFansFragment.update(mEditText.getText().toString().trim(), targetUserno);
        baseSearchUserFragment.update(mEditText.getText().toString().trim(), targetUserno);
    }

    /**
     * Walks every tab. The selected one moves the pager and gets the club_b_contact background
     * with black text, and the rest get the alpha color background with gray text.
     */
    private void setSelector(final int id) {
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

    public void setTextColor(TextView view, int color) {
        // The color resource is resolved through Utility.getColor using the application context.
        view.setTextColor(Utility.getColor(getApplication(), color));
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
            // Restyles the headers to match a swipe, then refreshes only the fragment just shown:
            // 0 is fans, 1 is users.
            setSelector(arg0);
            switch (arg0) {
                case 0:
                    baseSearchFansFragment.update(mEditText.getText().toString().trim(), targetUserno);
                    break;
                case 1:
                    baseSearchUserFragment.update(mEditText.getText().toString().trim(), targetUserno);
                    break;
            }
        }
    }
}
