/*
 * Builds the map settings header with two layer choices, common and satellite, and keeps the
 * highlight, the saved preference and the rest of the app in step. The constructor inflates the
 * layout, wires the click handlers and applies the stored layer without announcing it. A click
 * runs the same selection, which recolours the options, saves the choice through MyPreferences and
 * posts a ChangeMapLayerEvent on the default EventBus.
 */
package com.selralix.abp.other.weather.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.abp.other.weather.act.MapSettingAct;
import com.selralix.eventbus.event.ChangeMapLayerEvent;
import com.selralix.preferences.MyPreferences;

import org.greenrobot.eventbus.EventBus;

public class MapSettingHeaderHolder {
    private View rootView;
    private TextView tvLayerSatellite, tvLayerCommon;
    private LinearLayout tvLayerSatelliteRect, tvLayerCommonRect;

    /**
     * Starts at -1 so that the constructor's first selection differs from it and paints the
     * initial highlight.
     */
    private int mLayerType = -1;
    private final MapSettingAct mActivity;

    public MapSettingHeaderHolder(MapSettingAct activity) {
        mActivity = activity;
        View view = View.inflate(mActivity, R.layout.map_setting_header, null);
        initView(view);

        // init layer type
        selectMapLayer(true, MyPreferences.getMapLayerType());
    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.rootView);

        tvLayerSatellite = (TextView) view.findViewById(R.id.tvLayerSatellite);
        tvLayerCommon = (TextView) view.findViewById(R.id.tvLayerCommon);

        tvLayerSatelliteRect = (LinearLayout) view.findViewById(R.id.tvLayerSatelliteRect);
        tvLayerCommonRect = (LinearLayout) view.findViewById(R.id.tvLayerCommonRect);

        View llSatelliteLayer = view.findViewById(R.id.llSatelliteLayer);
        // Satellite maps to 1 and common maps to 0, matching the layer codes in selectMapLayer.
        llSatelliteLayer.setOnClickListener(v -> selectMapLayer(false, 1));
        View llCommonLayer = view.findViewById(R.id.llCommonLayer);
        llCommonLayer.setOnClickListener(v -> selectMapLayer(false, 0));
    }

    /**
     * select map layer
     *
     * @param layerType 0 : Common,     1 : Satellite
     **/
    private void selectMapLayer(boolean isInit, int layerType) {
        // Choosing the layer that is already selected does nothing: no recolouring, no save and no
        // event.
        if (mLayerType != layerType) {
            mLayerType = layerType;
            // The selected option gets blue text and a blue bar, and the other option gets grey
            // text and a white bar. Codes other than 0 or 1 update only mLayerType.
            if (mLayerType == 0) {
                tvLayerSatellite.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
                tvLayerSatelliteRect.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                tvLayerCommon.setTextColor(mActivity.getResources().getColor(R.color.public_blue));
                tvLayerCommonRect.setBackgroundColor(mActivity.getResources().getColor(R.color.public_blue));

                MyPreferences.setMapLayerType(0);
            } else if (mLayerType == 1) {
                tvLayerSatellite.setTextColor(mActivity.getResources().getColor(R.color.public_blue));
                tvLayerSatelliteRect.setBackgroundColor(mActivity.getResources().getColor(R.color.public_blue));
                tvLayerCommon.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
                tvLayerCommonRect.setBackgroundColor(mActivity.getResources().getColor(R.color.white));

                MyPreferences.setMapLayerType(1);
            }
            // Only clicks post the event, because the constructor passes isInit as true.
            if (!isInit) {
                ChangeMapLayerEvent changeMapLayerEvent = new ChangeMapLayerEvent(layerType);
                EventBus.getDefault().post(changeMapLayerEvent);
            }
        }
    }

    /**
     * Returns the view with id rootView found inside the inflated layout.
     */
    public View getRootView() {
        return rootView;
    }
}
