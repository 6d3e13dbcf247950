/*
 * Hosts two tabs over one equipment big category: a brand list and a classification list, each an
 * EquipageSeriesBrandV3Fragment. The bean passed in the "object" extra supplies the title and is
 * given to both fragments. Tab clicks and page changes both go through setSelector, which keeps
 * the pager position and the tab highlight in step. A search bar opens the equipment search
 * screen.
 */
package com.selralix.abp.my.equipment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selralix.R;
import com.selralix.abp.find.areaquery.adapter.FindPagerAdapter;
import com.selralix.abp.message.club.view.NoScrollViewPager;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class EquipageSeriesBrandV3Act extends BasicActivity {

    private LinearLayout tabLayouts;
    private NoScrollViewPager viewPager;
    /**
     * Pages in pager order; index 0 is the brand list and index 1 the classification list.
     */
    private final List<Fragment> viewPages = new ArrayList<>();
    /**
     * Tab labels in the same order as titleMenu, which setSelector indexes.
     */
    private final List<TextView> titleTVs = new ArrayList<>();
    EquipmentBeanV3 equipmentBean;
    private String[] titleMenu;
    @Override
    protected int getContentView() {
        return R.layout.equipage_v3_brand;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        init();
    }

    private void initView() {
        tabLayouts = (LinearLayout) findViewById(R.id.tab_layouts);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        findViewById(R.id.searchLay).setOnClickListener(v -> startEquipageAc(this, EquipageSearchV3Act.class,null));

    }

    private void init() {
        // The intent must carry extras with an EquipmentBeanV3 under "object", since its name is
        // used as the title straight away.
        equipmentBean= (EquipmentBeanV3) getIntent().getExtras().getSerializable("object");
        setTitle(equipmentBean.getName());
        lineTopView.setVisibility(View.GONE);

        initTitle();
        viewPages.clear();
        // i takes the values 1 and 2, giving fragment positions 2 then 1. Page 0 is therefore the
        // brand list and page 1 the category list, which matches the titleMenu order.
        for (int i = 1; i < 3; i++) {
            EquipageSeriesBrandV3Fragment fragment = EquipageSeriesBrandV3Fragment.newInstance(3 - i,equipmentBean, this);
            viewPages.add(fragment);
        }
        viewPager.setAdapter(new FindPagerAdapter(getSupportFragmentManager(), viewPages));
        viewPager.setCurrentItem(0);
        // titleMenu and titleTVs are already filled by initTitle, which setSelector needs.
        setSelector(0);
        viewPager.addOnPageChangeListener(new onPageChangeListener());
    }

    private void initTitle() {
        titleMenu = new String[]{StringUtils.getString(R.string.Mine_Equip_Brand), StringUtils.getString(R.string.Mine_Equip_classification)};
        titleTVs.clear();
        tabLayouts.removeAllViews();
        for (int i = 0; i < titleMenu.length; i++) {
            LinearLayout layout_Tab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_club_title, null);
            TextView name = (TextView) layout_Tab.findViewById(R.id.tab_tv);
            int width = DensityUtils.getScreenW(this);
            // Each tab gets an equal share of the screen width and a height of 45 dp; on a 1080 px
            // wide screen each of the two tabs is 540 px.
            name.setLayoutParams(new LinearLayout.LayoutParams(width / titleMenu.length, DensityUtils.dip2px(this, 45)));
            name.setText(titleMenu[i]);
            final int j = i;
            layout_Tab.setOnClickListener(v -> setSelector(j)
            );

            tabLayouts.addView(layout_Tab);
            titleTVs.add(name);

        }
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
            // Routing page changes through setSelector keeps the tab highlight on the page being
            // shown.
            setSelector(arg0);
        }
    }


    /**
     * Moves the pager to id and highlights only that tab in black on the selected background. An
     * id outside 0 to 1 greys every tab without moving the pager.
     */
    private void setSelector(int id) {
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

    public void setTextColor(TextView view, int colorId) {
        view.setTextColor(Utility.getColor(getApplication(), colorId));
    }
}
