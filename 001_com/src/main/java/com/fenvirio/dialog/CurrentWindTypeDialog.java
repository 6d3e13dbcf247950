/*
 * Shows a small popup that lists wind height tabs for the caller to pick from. The constructor
 * inflates the layout, finds the list and attaches an adapter built from vipType. It then fills
 * the adapter with tab models: weatherDataType decides which tabs appear, and windTabType decides
 * which tab is marked selected. Callers register a selection callback with setCallBack, then place
 * the popup beside an anchor with setDialogParams.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.fenvirio.adapter.CurrentWindTypeAdapter;
import com.fenvirio.model.CurrentWindTypeModel;
import com.fenvirio.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CurrentWindTypeDialog extends Dialog {

    private final int vipType;
    private final String windTabType;
    private RecyclerView recyclerView;
    private CurrentWindTypeAdapter mAdapter;
    /**
     * Picks the heights on offer. 0 gives seven tabs (10m through 80m, then 100m), 1 gives 10m,
     * 100m and 200m, and any other value gives only 10m and 100m.
     */
    private final int weatherDataType;

    public CurrentWindTypeDialog(@NonNull Context context, int vipType, int weatherDataType,String windTabType) {
        super(context, R.style.DialogFullStyle);
        this.vipType = vipType;
        this.weatherDataType = weatherDataType;
        this.windTabType = windTabType;
        // The content view must be set before initView, because findViewById searches it.
        // initAdapter then needs recyclerView, and initData needs mAdapter, so these calls must
        // keep this order.
        setContentView(R.layout.dialog_weather_hour_chart);
        initView();
        initAdapter();
        initData();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initAdapter() {
        mAdapter = new CurrentWindTypeAdapter(vipType);
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        List<CurrentWindTypeModel> list = new ArrayList<>();
        CurrentWindTypeModel bean = new CurrentWindTypeModel();
        bean.setTabType("10m");
        // A tab is selected only when its text equals windTabType exactly. A null or unmatched
        // value leaves every tab unselected.
        bean.setSelected("10m".equals(windTabType)?true:false);
        bean.setTabText("10m");
        list.add(bean);
        if(weatherDataType==0){
            CurrentWindTypeModel bean20 = new CurrentWindTypeModel();
            bean20.setTabType("20m");
            bean20.setSelected("20m".equals(windTabType)?true:false);
            bean20.setTabText("20m");
            list.add(bean20);

            CurrentWindTypeModel bean30 = new CurrentWindTypeModel();
            bean30.setTabType("30m");
            bean30.setSelected("30m".equals(windTabType)?true:false);
            bean30.setTabText("30m");
            list.add(bean30);

            CurrentWindTypeModel bean40 = new CurrentWindTypeModel();
            bean40.setTabType("40m");
            bean40.setSelected("40m".equals(windTabType)?true:false);
            bean40.setTabText("40m");
            list.add(bean40);

            CurrentWindTypeModel bean50 = new CurrentWindTypeModel();
            bean50.setTabType("50m");
            bean50.setSelected("50m".equals(windTabType)?true:false);
            bean50.setTabText("50m");
            list.add(bean50);

            CurrentWindTypeModel bean80 = new CurrentWindTypeModel();
            bean80.setTabType("80m");
            bean80.setSelected("80m".equals(windTabType)?true:false);
            bean80.setTabText("80m");
            list.add(bean80);
        }
        // 100m is added after the 20m–80m block, which keeps the list in ascending height order.
        CurrentWindTypeModel bean100 = new CurrentWindTypeModel();
        bean100.setTabType("100m");
        bean100.setSelected("100m".equals(windTabType)?true:false);
        bean100.setTabText("100m");
        list.add(bean100);
        if(weatherDataType ==1){
            CurrentWindTypeModel bean200 = new CurrentWindTypeModel();
            bean200.setTabType("200m");
            bean200.setSelected("200m".equals(windTabType)?true:false);
            bean200.setTabText("200m");
            list.add(bean200);
        }

        mAdapter.setData(list);
    }

    /**
     * Forwards to the adapter, which exists from the constructor on, so this works any time after
     * construction.
     */
    public void setCallBack(CurrentWindTypeAdapter.CallBack CallBack) {
        mAdapter.setCallBack(CallBack);
    }

    public void setDialogParams(int y) {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;// 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
            // Anchors the popup to the top and end corner. y is the offset down from the top, and
            // x sets it 28dp in from the end edge. A dimAmount of 0 leaves the screen behind
            // undimmed.
            lp.gravity = Gravity.TOP | Gravity.END;
            lp.y = y;
            lp.x = DensityUtils.dip2px(getContext(), 28f);
            lp.dimAmount = 0f;
            window.setAttributes(lp);
        }

    }
}
