/*
 * A bottom dialog where the user picks the map base layer (satellite or common) and turns six
 * kinds of map points on or off: monitor, island, harbor, lake, fish shop and park. Each control
 * writes its choice to MyPreferences right away. It then tells the optional
 * MapSettingChangeListener which kind of setting changed, using MAPLAYERCHANGE or
 * POINTCHECKCHANGE. onCreate inflates the layout and wires the listeners, and onAttachedToWindow
 * then loads the stored state into the views. The view fields can only be used after onCreate has
 * run.
 */
package com.selralix.abp.other.catchesMap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.selralix.R;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.lorvedex.base.DensityUtils;

public class MapSettingDialog extends Dialog {
    private final Context mContext;

    public static final int MAPLAYERCHANGE = 0; // 地图图层类型变更
    public static final int POINTCHECKCHANGE = 1; // 各种标记点切换显示/隐藏
    /**
     * Optional receiver of change notifications; every place that notifies checks it for null, so
     * the dialog also works without one.
     */
    private MapSettingChangeListener mapSettingChange;

    private ImageView ivLayerSatellite, ivLayerCommon;
    private TextView tvLayerSatellite, tvLayerCommon;
    /**
     * Switches for the six point types; each is bound in onCreate and given its stored state in
     * onAttachedToWindow.
     */
    private SwitchButton swMonitor, swIsland, swHarbor, slake, sFishShop, spark;


    public MapSettingDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * Keeps the context for inflating the layout and for looking up colors, drawables and density
     * in styleLayer and selectMapLayer.
     */
    public MapSettingDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.MapSettingDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = View.inflate(mContext, R.layout.dialog_map_setting, null);
        setContentView(layout);
        Window window = getWindow();
        // Pins the window to the bottom edge at full width and content height, using the
        // AnimBottom animation style.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        RelativeLayout rlClose = layout.findViewById(R.id.rlClose);
        LinearLayout llLayerSatellite = layout.findViewById(R.id.llLayerSatellite);
        ivLayerSatellite = layout.findViewById(R.id.ivLayerSatellite);
        tvLayerSatellite = layout.findViewById(R.id.tvLayerSatellite);
        LinearLayout llLayerCommon = layout.findViewById(R.id.llLayerCommon);
        ivLayerCommon = layout.findViewById(R.id.ivLayerCommon);
        tvLayerCommon = layout.findViewById(R.id.tvLayerCommon);
        swMonitor = layout.findViewById(R.id.swMonitor);
        swIsland = layout.findViewById(R.id.swIsland);
        swHarbor = layout.findViewById(R.id.swHarbor);
        slake = layout.findViewById(R.id.slake);
        sFishShop = layout.findViewById(R.id.sFishShop);
        spark = layout.findViewById(R.id.spark);

        rlClose.setOnClickListener(view -> MapSettingDialog.this.dismiss());
        // Tapping a preview selects that layer; 1 means satellite and 0 means common, the same
        // values saved as the map layer type.
        llLayerSatellite.setOnClickListener(view -> {
            selectMapLayer(1);
        });
        llLayerCommon.setOnClickListener(view -> {
            selectMapLayer(0);
        });
        // Each switch saves its own flag and then reports POINTCHECKCHANGE; the notification says
        // only that point visibility changed, not which switch changed it.
        swMonitor.setOnCheckedChangeListener((compoundButton, isChecke) -> {
            MyPreferences.setShowMonitor(isChecke);
            if (mapSettingChange != null) {
                mapSettingChange.changeType(POINTCHECKCHANGE);
            }
        });
        swIsland.setOnCheckedChangeListener((compoundButton, isChecke) -> {
            MyPreferences.setShowIsland(isChecke);
            if (mapSettingChange != null) {
                mapSettingChange.changeType(POINTCHECKCHANGE);
            }
        });
        swHarbor.setOnCheckedChangeListener((compoundButton, isChecke) -> {
            MyPreferences.setShowHarbor(isChecke);
            if (mapSettingChange != null) {
                mapSettingChange.changeType(POINTCHECKCHANGE);
            }
        });
        slake.setOnCheckedChangeListener((compoundButton, isChecke) -> {
            MyPreferences.setShowLake(isChecke);
            if (mapSettingChange != null) {
                mapSettingChange.changeType(POINTCHECKCHANGE);
            }
        });
        sFishShop.setOnCheckedChangeListener((compoundButton, isChecke) -> {
            MyPreferences.setShowFishShop(isChecke);
            if (mapSettingChange != null) {
                mapSettingChange.changeType(POINTCHECKCHANGE);
            }
        });
        spark.setOnCheckedChangeListener((compoundButton, isChecke) -> {
            MyPreferences.setShowPark(isChecke);
            if (mapSettingChange != null) {
                mapSettingChange.changeType(POINTCHECKCHANGE);
            }
        });
        // Loads the two layer preview images with a 30000 ms timeout, showing picture_no while
        // loading and if loading fails.
        Glide.with(ivLayerSatellite).load(R.drawable.map_layer_satellite).timeout(30000) .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivLayerSatellite);
        Glide.with(ivLayerCommon).load(R.drawable.map_layer_2d).timeout(30000) .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivLayerCommon);


    }


    /**
     * Runs when the dialog's window is attached; calling selectMapLayer here writes the stored
     * layer type back and also fires MAPLAYERCHANGE.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        selectMapLayer(MyPreferences.getMapLayerType());
        // Monitor, island and harbor states come from Global.getPointTypeIsShow with fixed type
        // codes, while lake, fish shop and park are read straight from MyPreferences.
        boolean isShow = Global.getPointTypeIsShow(15);
        swMonitor.setChecked(isShow);
        boolean healthyIsLand = Global.getPointTypeIsShow(2);
        swIsland.setChecked(healthyIsLand);
        boolean healthyHarbour = Global.getPointTypeIsShow(4);
        swHarbor.setChecked(healthyHarbour);
        slake.setChecked(MyPreferences.isShowLake());
        sFishShop.setChecked(MyPreferences.isShowFishShop());
        spark.setChecked(MyPreferences.isShowPark());
    }


    /**
     * Clips the image to a centered circle and draws a ring over it: 2 dp in map_blue when show is
     * true, zero width and transparent otherwise.
     */
    private void styleLayer(ImageView img, boolean show) {
        img.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the shorter side as the diameter so the circle fits the view; for a 120 x
                // 80 view, size is 80 and the oval spans (20, 0) to (100, 80).
                int size = Math.min(view.getWidth(), view.getHeight());
                outline.setOval(
                        (view.getWidth() - size) / 2,
                        (view.getHeight() - size) / 2,
                        (view.getWidth() + size) / 2,
                        (view.getHeight() + size) / 2
                );
            }
        });
        img.setClipToOutline(true);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.TRANSPARENT);
        // Converts 2 dp to pixels and rounds to an int, because setStroke takes whole pixels.
        int borderPx = Math.round(show ? DensityUtils.dip2px(mContext, 2.0F) : 0.0F);
        ring.setStroke(borderPx, show ? mContext.getColor(R.color.map_blue) : Color.TRANSPARENT);
        img.setForeground(ring);
    }


    /**
     * Restyles both previews and labels so only the chosen layer is highlighted, saves the choice,
     * then notifies the listener.
     */
    private void selectMapLayer(int type) {
        switch (type) {
            case 0:
                styleLayer(ivLayerSatellite, false);
                styleLayer(ivLayerCommon, true);

                tvLayerSatellite.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                tvLayerSatellite.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                tvLayerCommon.setTextColor(mContext.getResources().getColor(R.color.white));
                tvLayerCommon.setBackground(mContext.getResources().getDrawable(R.drawable.map_text_blue_bg));
                MyPreferences.setMapLayerType(0);
                break;
            case 1:
                styleLayer(ivLayerSatellite, true);
                styleLayer(ivLayerCommon, false);

                tvLayerSatellite.setTextColor(mContext.getResources().getColor(R.color.white));
                tvLayerSatellite.setBackground(mContext.getResources().getDrawable(R.drawable.map_text_blue_bg));
                tvLayerCommon.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                tvLayerCommon.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                MyPreferences.setMapLayerType(1);
                break;
        }
        // Runs for any type, including values other than 0 or 1, which leave the styles and the
        // stored type unchanged.
        if (mapSettingChange != null) {
            mapSettingChange.changeType(MAPLAYERCHANGE);

        }
    }


    /**
     * Callback for setting changes; type is MAPLAYERCHANGE or POINTCHECKCHANGE.
     */
    public interface MapSettingChangeListener {
        void changeType(int type);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setMapSettingChangeListener(MapSettingChangeListener mapSettingChange) {
        this.mapSettingChange = mapSettingChange;
    }
}
