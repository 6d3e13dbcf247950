/*
 * Fills the contentTopLin container inside a given header view with five list sections, in this
 * order: trip content, fishing gear, insurance, total value and purchase notice. Each section
 * inflates layout_detial_content_list through addView, sets its title and binds its ScrollListView
 * to a DetailListViewAdapter. Each adapter gets a fixed list of ListItemModel rows and an int code
 * unique to that section: 0, 1, 2, 4 and 3 in display order. All work happens in the constructor,
 * which first finds the container and then calls the section builders.
 */
package com.selralix.abp.other.goship.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.other.goship.adapter.DetailListViewAdapter;
import com.selralix.abp.other.goship.model.ListItemModel;
import com.selralix.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class DetailContentUtil {
    View mHeader;
    Activity mActivity;
    /**
     * This is the container every section is appended to; initView sets it before any section is
     * built.
     */
    private LinearLayout contentTopLin;

    public DetailContentUtil(Activity pActivity, View view){
        mActivity = pActivity;
        mHeader = view;
        // initView must run before the section builders, because addView appends to contentTopLin.
        // The order of the calls below is the order the sections appear on screen.
        initView(view);
        addTravelContent();
        addFishingGear();
        addInsurance();
        addTotalMoney();
        addPurchaseNotice();
    }

    private void initView(View view) {
        contentTopLin = (LinearLayout) view.findViewById(R.id.contentTopLin);
    }

    /**
     * add行程内容
     */
    void addTravelContent(){
        // This section holds a single row.
        View headerView = addView();
        TextView contentTitle = (TextView)headerView.findViewById(R.id.contentTitle);
        ScrollListView listView = (ScrollListView)headerView.findViewById(R.id.contentListView);
        List<ListItemModel> listItemModelList = new ArrayList<>();
        ListItemModel listItemModel = new ListItemModel();
        listItemModel.setTitle("XXXXXXXXXXXXXXXXXXXXXXXX,XXXXXXXXXXXXXXXXXXX,XXXXXXXXXXXXX.");
        listItemModel.setMoney("XXXXX");
        listItemModelList.add(listItemModel);
        contentTitle.setText("行程内容");
        // The trip-content section passes adapter code 0.
        DetailListViewAdapter adapter = new DetailListViewAdapter(mActivity,listItemModelList,0);
        listView.setAdapter(adapter);
    }

    /**
     * add 渔具
     */
    void addFishingGear(){
        View headerView = addView();
        TextView contentTitle = (TextView)headerView.findViewById(R.id.contentTitle);
        ScrollListView listView = (ScrollListView)headerView.findViewById(R.id.contentListView);
        List<ListItemModel> listItemModelList = new ArrayList<>();
        ListItemModel listItemModel;
        // Builds five rows with the same title and money text.
        for(int i= 0;i<5;i++){
            listItemModel = new ListItemModel();
            listItemModel.setTitle("XXXXXXXXXXXXXXXXXXX");
            listItemModel.setMoney("XXXXX");
            listItemModelList.add(listItemModel);
        }
        contentTitle.setText("渔具");
        // The fishing-gear section passes adapter code 1.
        listView.setAdapter(new DetailListViewAdapter(mActivity,listItemModelList,1));

    }

    /**
     * 保险
     */
    void addInsurance(){
        View headerView = addView();
        TextView contentTitle = (TextView)headerView.findViewById(R.id.contentTitle);
        ScrollListView listView = (ScrollListView)headerView.findViewById(R.id.contentListView);
        List<ListItemModel> listItemModelList = new ArrayList<>();
        ListItemModel listItemModel;
        // Builds three rows.
        for(int i= 0;i<3;i++){
            listItemModel = new ListItemModel();
            listItemModel.setTitle("XXXXXXXXXXXXXXXXXXX");
            listItemModel.setMoney("XXXXX");
            listItemModelList.add(listItemModel);
        }
        contentTitle.setText("保险");
        // The insurance section passes adapter code 2.
        DetailListViewAdapter adapter = new DetailListViewAdapter(mActivity,listItemModelList,2);
        listView.setAdapter(adapter);
        listView.setAdapter(adapter);
    }

    /**
     * 总价值
     */
    void addTotalMoney(){
        View headerView = addView();
        TextView contentTitle = (TextView)headerView.findViewById(R.id.contentTitle);
        ScrollListView listView = (ScrollListView)headerView.findViewById(R.id.contentListView);
        List<ListItemModel> listItemModelList = new ArrayList<>();
        ListItemModel listItemModel;
        // The loop runs once, so the section has exactly one row.
        for(int i= 0;i<1;i++){
            listItemModel = new ListItemModel();
            listItemModel.setTitle("XXXXXXXXXXX");
            listItemModel.setMoney("XXXXX");
            listItemModelList.add(listItemModel);
        }
        contentTitle.setText("总价值");
        // The total-value section passes code 4, while the purchase notice, added after it, passes
        // 3.
        DetailListViewAdapter adapter = new DetailListViewAdapter(mActivity,listItemModelList,4);
        listView.setAdapter(adapter);
        listView.setAdapter(adapter);
        // The title is hidden after binding, so this section shows only its row.
        contentTitle.setVisibility(View.GONE);
    }

    /**
     * 购买须知
     */
    void addPurchaseNotice(){
        View headerView = addView();
        TextView contentTitle = (TextView)headerView.findViewById(R.id.contentTitle);
        ScrollListView listView = (ScrollListView)headerView.findViewById(R.id.contentListView);
        List<ListItemModel> listItemModelList = new ArrayList<>();
        ListItemModel listItemModel;
        // Builds five rows, each with long text in the money field rather than the title.
        for(int i= 0;i<5;i++){
            listItemModel = new ListItemModel();
            listItemModel.setTitle("XXXXXXXXXX");
            listItemModel.setMoney("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX,XXXXXXXXXXXXXXXXXXX,XXXXXXXXXXXXXXXXXXX");
            listItemModelList.add(listItemModel);
        }
        contentTitle.setText("购买须知");
        listView.setAdapter(new DetailListViewAdapter(mActivity,listItemModelList,3));
    }

    View addView(){
        // Inflating with a null root drops the layout_ attributes of the inflated root.
        // LinearLayout.addView then gives it the container's default layout params.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_detial_content_list,null);
        // The view is appended at the end of the container, so the order of calls is the display
        // order.
        contentTopLin.addView(view);
        return view;
    }
}
