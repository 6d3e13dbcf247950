/*
 * Lets the user pick between two map layers, 0 for the common map and 1 for satellite. On
 * construction it shows the layer stored in preferences without announcing it. A tap on an option
 * other than the current one restyles both options, saves the choice and posts a
 * ChangeMapLayerEvent on the default EventBus for listeners to act on.
 */
package com.selralix.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.eventbus.event.ChangeMapLayerEvent;
import com.selralix.preferences.MyPreferences;

import org.greenrobot.eventbus.EventBus;

public class MapMenuView extends FrameLayout {
    private final Context mContext;
    /**
     * -1 matches neither layer, so the first selectMapLayer call, from initMapSetting, always
     * applies the stored value.
     */
    private int mLayerType = -1;
    private TextView tvLayerCommon;
    private TextView tvLayerSatellite;
    private LinearLayout tvLayerCommonRect;
    private LinearLayout tvLayerSatelliteRect;

    public MapMenuView(Context context) {
        this(context, null);
    }

    public MapMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View inflate = inflate(mContext, R.layout.view_map_setting, this);
        initView(inflate);
        initMapSetting();
    }

    private void initView(View view) {
        tvLayerSatelliteRect = view.findViewById(R.id.tvLayerSatelliteRect);
        tvLayerSatellite = view.findViewById(R.id.tvLayerSatellite);
        tvLayerCommonRect = view.findViewById(R.id.tvLayerCommonRect);
        tvLayerCommon = view.findViewById(R.id.tvLayerCommon);

        LinearLayout llCommonLayer = view.findViewById(R.id.llCommonLayer);
        llCommonLayer.setOnClickListener(v -> selectMapLayer(false, 0));

        LinearLayout llSatelliteLayer = view.findViewById(R.id.llSatelliteLayer);
        llSatelliteLayer.setOnClickListener(v -> selectMapLayer(false, 1));
    }

    private void initMapSetting() {
        int mapLayerType = MyPreferences.getMapLayerType();
        selectMapLayer(true, mapLayerType);
    }

    private void selectMapLayer(boolean isInit, int mapLayer) {
        // A tap on the layer that is already selected returns here without restyling, saving or
        // posting.
        if (mLayerType != mapLayer) {
            mLayerType = mapLayer;
            // Only 0 and 1 are handled. Any other value is still stored in mLayerType and, outside
            // init, posted, but it leaves the styling and the saved preference unchanged.
            switch (mapLayer) {
                case 0:
                    tvLayerSatellite.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tvLayerSatelliteRect.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tvLayerCommon.setTextColor(mContext.getResources().getColor(R.color.public_blue));
                    tvLayerCommonRect.setBackgroundColor(mContext.getResources().getColor(R.color.public_blue));
                    MyPreferences.setMapLayerType(0);
                    break;
                case 1:
                    tvLayerSatellite.setTextColor(mContext.getResources().getColor(R.color.public_blue));
                    tvLayerSatelliteRect.setBackgroundColor(mContext.getResources().getColor(R.color.public_blue));
                    tvLayerCommon.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    tvLayerCommonRect.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    MyPreferences.setMapLayerType(1);
                    break;
            }
            // 初始化中不发送点击事件
            if (!isInit) {
                ChangeMapLayerEvent changeMapLayerEvent = new ChangeMapLayerEvent(mapLayer);
                EventBus.getDefault().post(changeMapLayerEvent);
            }
        }
    }

}
