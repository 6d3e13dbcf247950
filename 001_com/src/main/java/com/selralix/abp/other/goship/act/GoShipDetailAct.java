/*
 * Shows a detail screen with a title and a share button in the top bar, a grid of five fixed tag
 * labels, and a content section that DetailContentUtil fills from the detailContentView it is
 * given. init() looks up the views first, then fills the label list before building the grid
 * adapter from it, and then resets the scroll position after a short delay.
 */
package com.selralix.abp.other.goship.act;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.selralix.R;
import com.selralix.abp.my.personal.view.ObservableScrollView;
import com.selralix.abp.news.addnotesV3_3.util.CatchesUtils;
import com.selralix.abp.other.goship.adapter.GoShipGridViewAdapter;
import com.selralix.abp.other.goship.util.DetailContentUtil;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoShipDetailAct extends BasicActivity {
    private final String tag = getClass().getName();

    private GridView gridView;
    List<String> gridViewDatas = new ArrayList<>();
    private ObservableScrollView scrollView;


    private View detailContentView;

    @Override
    protected int getContentView() {
        return R.layout.act_goship_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setTitle(StringUtils.getString(R.string.Boat_Homepage_SEARCHTITLE));
        setRight(R.drawable.public_share1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The labels must be added before addGridView creates the adapter, so that the grid's
        // height is measured with all five items present.
        addGridViewDatas();
        addGridView();

        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                Loger.i(tag, " y["+y+"]");
            }
        });

        // Runs 200 ms later rather than at once, so the scroll view is moved back to the top after
        // the grid and content have been set up.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.setScrollY(0);
            }
        }, 200);

        // The util is not kept in a field; it is given the activity and the content view it works
        // on.
        DetailContentUtil util = new DetailContentUtil(this, detailContentView);
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridView);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        detailContentView = (View) findViewById(R.id.detailContentView);
    }

    private void addGridView() {
        GoShipGridViewAdapter adapter = new GoShipGridViewAdapter(this, gridViewDatas);
        gridView.setAdapter(adapter);
        // Called after setAdapter, so the sizing call sees the adapter's items; it is passed 3 and
        // 0.
        CatchesUtils.setListViewHeightBasedOnChildren(gridView, 3, 0);
    }


    private void addGridViewDatas() {
        gridViewDatas.add("技能娴熟");
        gridViewDatas.add("服务热情");
        gridViewDatas.add("性价比高");
        gridViewDatas.add("设施齐全");
        gridViewDatas.add("渔获多多");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
