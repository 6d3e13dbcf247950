/*
 * Small popup that lists hourly chart types as tabs and is fully built in the constructor: five
 * fixed types numbered 0 to 4, plus type 5 when hasSst is set and type 6 when hasLaKet is set. The
 * type saved in SDBasePref marks the matching tab as selected. Choosing a tab writes its type back
 * to SDBasePref and closes the dialog. Callers place the window with setDialogParams, which pins
 * it to the top-end corner without dimming the screen behind it.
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
import com.fenvirio.adapter.WeatherHourChartAdapter;
import com.fenvirio.base.SDBasePref;
import com.fenvirio.model.WeatherHourChartTabModel;
import com.fenvirio.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class WeatherHourChartDialog extends Dialog {

    /**
     * Decides whether the type 5 tab is added.
     */
    private final boolean mHasSst;
    /**
     * Decides whether the type 6 tab is added.
     */
    private final boolean mHasLaKet;
    private RecyclerView recyclerView;
    private WeatherHourChartAdapter mAdapter;

    public WeatherHourChartDialog(@NonNull Context context, boolean hasSst, boolean hasLaKet) {
        super(context, R.style.DialogFullStyle);
        this.mHasSst = hasSst;
        this.mHasLaKet = hasLaKet;
        // Content, views and data are set up here rather than in onCreate, so the list is ready as
        // soon as the dialog is constructed.
        setContentView(R.layout.dialog_weather_hour_chart);
        initView();
        initAdapter();
        initData();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initAdapter() {
        mAdapter = new WeatherHourChartAdapter();
        // The stored type is what getHourChartTabType returns the next time a dialog is built, so
        // the choice carries over between dialogs.
        mAdapter.setCallBack(data -> {
            SDBasePref.putHourChartTabType(getContext(), data.getTabType());
            dismiss();
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        // Each tab's type number is what gets stored and matched, so these numbers must stay in
        // step with whatever reads SDBasePref's hour chart tab type.
        List<WeatherHourChartTabModel> list = new ArrayList<>();
        WeatherHourChartTabModel model1 = new WeatherHourChartTabModel();
        model1.setTabType(0);
        model1.setSelected(false);
        model1.setTabText(getContext().getString(R.string.public_Weather_AirTemp));
        model1.setTabImageResId(R.drawable.ic_weather_detail_tab_weather);
        list.add(model1);
        WeatherHourChartTabModel model2 = new WeatherHourChartTabModel();
        model2.setTabType(1);
        model2.setSelected(false);
        model2.setTabText(getContext().getString(R.string.Weather_Details_Rainfall));
        model2.setTabImageResId(R.drawable.ic_weather_detail_tab_apcp);
        list.add(model2);
        WeatherHourChartTabModel model3 = new WeatherHourChartTabModel();
        model3.setTabType(2);
        model3.setSelected(false);
        model3.setTabText(getContext().getString(R.string.Home_TideWeather_Humidity));
        model3.setTabImageResId(R.drawable.ic_weather_detail_tab_rh);
        list.add(model3);
        WeatherHourChartTabModel model4 = new WeatherHourChartTabModel();
        model4.setTabType(3);
        model4.setSelected(false);
        model4.setTabText(getContext().getString(R.string.Home_Settings_WindSpeed));
        model4.setTabImageResId(R.drawable.ic_weather_detail_tab_wind);
        list.add(model4);
        WeatherHourChartTabModel model5 = new WeatherHourChartTabModel();
        model5.setTabType(4);
        model5.setSelected(false);
        model5.setTabText(getContext().getString(R.string.Weather_Details_Pressure));
        model5.setTabImageResId(R.drawable.ic_weather_detail_tab_pre);
        list.add(model5);
        // Without this tab a stored type 5 matches nothing, and no tab is marked selected.
        if (mHasSst) {
            WeatherHourChartTabModel model6 = new WeatherHourChartTabModel();
            model6.setTabType(5);
            model6.setSelected(false);
            model6.setTabText(getContext().getString(R.string.text_weather_tab_12));
            model6.setTabImageResId(R.drawable.ic_weather_detail_tab_sst);
            list.add(model6);
        }
        if (mHasLaKet) {
            WeatherHourChartTabModel model7 = new WeatherHourChartTabModel();
            model7.setTabType(6);
            model7.setSelected(false);
            model7.setTabText(getContext().getString(R.string.text_freshwater_temperature));
            model7.setTabImageResId(R.drawable.ic_weather_detail_tab_lmlt);
            list.add(model7);
        }

        // At most one tab is marked: the loop stops at the first tab whose type matches, and none
        // is marked if nothing matches.
        int tabType = SDBasePref.getHourChartTabType(getContext());
        for (int i = 0; i < list.size(); i++) {
            WeatherHourChartTabModel model = list.get(i);
            if (model.getTabType() == tabType) {
                model.setSelected(true);
                break;
            }
        }
        mAdapter.setData(list);
    }

    /**
     * Must be called by the owner to position the window; without it the window keeps the style's
     * default layout.
     */
    public void setDialogParams(int paddingTop) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With END gravity, x is measured in from the right edge and y down from the top, so
            // paddingTop sets the vertical offset.
            attributes.gravity = Gravity.TOP | Gravity.END;
            attributes.y = paddingTop;
            // 28 dp is converted to pixels for the current screen density.
            attributes.x = DensityUtils.dip2px(getContext(), 28);
            // Zero dim leaves the screen behind the popup at full brightness.
            attributes.dimAmount = 0;
            window.setAttributes(attributes);
        }
    }
}
