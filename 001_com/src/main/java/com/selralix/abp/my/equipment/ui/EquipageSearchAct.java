/*
 * Runs one search box over four tabs (product, series, brand, type), each an
 * EquipageSearchFragment built from the tab index and the bean passed in as "object". A hand-built
 * tab row and a NoScrollViewPager stay in step through setSelector. Both text edits and page
 * changes go through SwitchUI, which sends the trimmed text only to the fragment on screen. The
 * fragment list and the title array share one index per tab.
 */
package com.selralix.abp.my.equipment.ui;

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
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.widget.SearchBarLayout;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class EquipageSearchAct extends BasicActivity {
    private SearchBarLayout searchBarlayout;
    private LinearLayout tabLayouts;
    private NoScrollViewPager viewPager;
    private String[] titleMenu;
    private List<EquipageSearchFragment> fragments;

    private final List<Fragment> viewPages = new ArrayList<>();
    private final List<TextView> titleTVs = new ArrayList<>();
    EditText mEditText;
    EquipmentBean equipmentBean;

    @Override
    protected int getContentView() {
        return R.layout.query_tags_stories;
    }

    @Override
    protected void init(Bundle bundle) {
        initView();
        dissTopView();
        init();
    }

    private void initView() {
        searchBarlayout = (SearchBarLayout) findViewById(R.id.searchBarlayout);
        tabLayouts = (LinearLayout) findViewById(R.id.tab_layouts);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
    }

    private void init() {
        mEditText = searchBarlayout.getEditor();
        // The watcher is attached before the delayed clear below, so that clear also triggers
        // SwitchUI with empty text.
        mEditText.addTextChangedListener(mTextWatcher);
        // Requires intent extras; the bean is handed unchanged to every tab fragment.
        equipmentBean = (EquipmentBean) getIntent().getExtras().getSerializable("object");
        initTitle();
        // Clearing first keeps a repeated setup from stacking duplicate pages.
        viewPages.clear();
        fragments = new ArrayList<>();
        // Four fragments to match the four titles, so index i is both the page and the tab.
        for (int i = 0; i < 4; i++) {
            EquipageSearchFragment t = EquipageSearchFragment.newInstance(i, equipmentBean, this);
            fragments.add(t);
            viewPages.add(t);
        }
        viewPager.setAdapter(new FindPagerAdapter(getSupportFragmentManager(), viewPages));
        viewPager.setCurrentItem(0);
        // Runs before the page listener is attached, so the first page is highlighted without a
        // search.
        setSelector(0);
        viewPager.addOnPageChangeListener(new onPageChangeListener());

        // After 50ms the box is cleared and focused, so the current tab starts out with an empty
        // query.
        new Handler().postDelayed(() -> {
            mEditText.setText("");
            mEditText.requestFocus();
            searchBarlayout.focused();
        }, 50);
        searchBarlayout.cancelTextView.setOnClickListener(view -> finish());
        searchBarlayout.SetSearchHiddenCancel(true);
    }

    private void SwitchUI() {
        // Only the visible fragment gets the text; another tab receives it when it is selected,
        // through onPageSelected.
        fragments.get(viewPager.getCurrentItem()).update(mEditText.getText().toString().trim());
    }

    private void initTitle() {
        titleMenu = new String[]{StringUtils.getString(R.string.Mine_Equip_product), StringUtils.getString(R.string.Mine_Equip_series), StringUtils.getString(R.string.Mine_Equip_Brand), StringUtils.getString(R.string.Boat_BoatTitle_Type)};

        titleTVs.clear();
        tabLayouts.removeAllViews();
        for (int i = 0; i < titleMenu.length; i++) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_club_title, null);
            TextView item = (TextView) layout.findViewById(R.id.tab_tv);
            int screenW = DensityUtils.getScreenW(this);
            // Each tab takes an equal share of the screen width, e.g. 1080px / 4 = 270px wide, and
            // is 45dp tall.
            item.setLayoutParams(new LinearLayout.LayoutParams(screenW / titleMenu.length, DensityUtils.dip2px(this, 45)));
            item.setText(titleMenu[i]);
            final int k = i;
            // A tab tap moves the pager; if the page actually changes, onPageSelected calls
            // setSelector again and refreshes that tab.
            layout.setOnClickListener(view -> setSelector(k));
            tabLayouts.addView(layout);
            titleTVs.add(item);
        }
    }

    private void setSelector(int current) {
        for (int i = 0; i < titleMenu.length; i++) {
            // Only the chosen tab moves the pager and gets the highlight background with black
            // text; the rest get a clear background and gray text.
            if (current == i) {
                viewPager.setCurrentItem(current);
                titleTVs.get(i).setBackgroundResource(R.drawable.club_b_contact);
                setTextColor(titleTVs.get(i), R.color.black);
            } else {
                titleTVs.get(i).setBackgroundResource(R.color.alpha);
                setTextColor(titleTVs.get(i), R.color.public_text_gray);
            }
        }
    }

    public void setTextColor(TextView title, int colorId) {
        title.setTextColor(Utility.getColor(getApplication(), colorId));
    }

    public class onPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            // Swipes and tab taps both end here, so the tab row and the search results follow the
            // page shown.
            setSelector(index);
            SwitchUI();
        }

    }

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
}
