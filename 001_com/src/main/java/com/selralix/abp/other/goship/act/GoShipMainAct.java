/*
 * Builds the main list screen: a ViewPager with one tab holding GoShipMainFrag, a collapsing app
 * bar that shows a second title once it has scrolled far enough, a search bar whose back and
 * cancel actions close the screen, and a horizontal row of three filter chips. The chip labels
 * live in the data list: tapping the first or second chip opens a dialog whose result replaces
 * that chip's label, and tapping the third opens a filter dialog without a callback. init() sets
 * up the tabs and listeners first, then fills data before creating the chip adapter.
 */
package com.selralix.abp.other.goship.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.adapter.NewFishPageAdapter;
import com.selralix.abp.other.goship.adapter.SearchItemAdapter;
import com.selralix.abp.other.goship.dialog.FilterDialog;
import com.selralix.abp.other.goship.dialog.RegionDialog;
import com.selralix.abp.other.goship.dialog.TravelModeDialog;
import com.selralix.abp.other.goship.fragment.GoShipMainFrag;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.widget.CustomSearchView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GoShipMainAct extends BasicActivity {
    private final String tag = getClass().getName();


    private AppBarLayout appBar;
    private TabLayout tabs;
    private ViewPager viewpager;
    ArrayList<Fragment> fragmentList;
    private TextView tvMTitle;
    private TextView tvTitle1;
    private RecyclerView mRecyclerView;
    SearchItemAdapter searchItemAdapter;
    private CustomSearchView customSearchView;


    @Override
    protected int getContentView() {
        return R.layout.act_goship_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        dissTopView();

        fragmentList = new ArrayList<>();
        fragmentList.add(GoShipMainFrag.newInstance());

        // Only one title is given, matching the single fragment in fragmentList.
        String[] titles = new String[]{StringUtils.getString(R.string.public_General_Boat)};
        NewFishPageAdapter adapter = new NewFishPageAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewpager.setAdapter(adapter);
        tabs.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(0);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // offset is zero or negative as the bar collapses. With tvMTitle's bottom at 120
                // px, an offset of -80 keeps tvTitle1 hidden and -150 shows it.
                int i = Math.abs(offset);
                Loger.i(tag, " abs=" + i);
                if (i < tvMTitle.getBottom()) {
                    tvTitle1.setVisibility(View.GONE);
                } else {
                    tvTitle1.setVisibility(View.VISIBLE);
                }
            }
        });
        customSearchView.etSearch.setHint(StringUtils.getString(R.string.public_General_Search));
        customSearchView.tvCancel.setVisibility(View.GONE);
        customSearchView.setmSearchCallBack(new CustomSearchView.SearchCallBack() {
            @Override
            public void onIvBack() {
                finish();
            }

            @Override
            public void onSearchBack(String s, int length) {
            }

            @Override
            public void onCancelBack(String s) {
                // Cancel both closes the screen and hides the keyboard; back only closes it.
                finish();
                SystemTool.keyboardClose(GoShipMainAct.this);
            }
        });

        // initData must run before initAdapter so that the adapter starts with three labels; the
        // click handler below relies on indexes 0 and 1 existing when it calls data.set.
        initData();
        initAdapter();
    }

    private void initView() {
        tvTitle1 = (TextView) findViewById(R.id.tvTitle1);
        tvMTitle = (TextView) findViewById(R.id.tvMTitle);
        tabs = (TabLayout) findViewById(R.id.tabs);
        appBar = (AppBarLayout) findViewById(R.id.appBar);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        customSearchView = (CustomSearchView) findViewById(R.id.customSearchView);
        View fraLeftImgae = findViewById(R.id.fraLeftImgae);
        fraLeftImgae.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        searchItemAdapter = new SearchItemAdapter(data);
        mRecyclerView.setAdapter(searchItemAdapter);
        searchItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position picks the dialog: 0 is region, 1 is travel mode, 2 is filter. Other
                // positions do nothing.
                switch (position) {
                    case 0:
                        RegionDialog regionDialog = new RegionDialog(GoShipMainAct.this);
                        regionDialog.setmCallBack(new RegionDialog.CallBack() {
                            @Override
                            public void onCallBack(String shengStr) {
                                // The chosen region replaces the first chip's label, and the whole
                                // adapter is then refreshed so the new text is shown.
                                data.set(0, shengStr);
                                searchItemAdapter.notifyDataSetChanged();
                            }
                        });
                        regionDialog.showDialog();
                        break;
                    case 1:
                        TravelModeDialog travelModeDialog = new TravelModeDialog(GoShipMainAct.this);
                        travelModeDialog.setmCallBack(new TravelModeDialog.CallBack() {
                            @Override
                            public void onCallBack(String str) {
                                data.set(1, str);
                                searchItemAdapter.notifyDataSetChanged();
                            }
                        });
                        travelModeDialog.showDialog();
                        break;
                    case 2:
                        new FilterDialog(GoShipMainAct.this).showDialog();
                        break;

                }
            }
        });
    }


    /**
     * This field is initialised when the activity object is constructed, before init() runs, so it
     * is already non-null when initData adds to it. The adapter is built on this same list, so
     * changes made here show after notifyDataSetChanged.
     */
    ArrayList<String> data = new ArrayList<>();

    private void initData() {
        // Initial labels for the region, travel mode and filter chips, in the order the click
        // positions expect.
        data.add("上海");
        data.add("出行方式");
        data.add("筛选");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
