/*
 * Shows a bottom-anchored, non-cancelable sheet for choosing the map base layer and for turning
 * point categories on and off. Each choice is written to MyPreferences and then reported through
 * an optional MapSettingDialog.MapSettingChangeListener. A layer change passes 0 and a point
 * toggle passes 1. onCreate registers the dialog on the default EventBus and onDetachedFromWindow
 * unregisters it. Between the two, a PaySuccessEvent refreshes the VIP badges. The dive and wreck
 * categories can be toggled only when MyPreferences.getVipType() is 2; otherwise a tap opens
 * VipRechargeActivity.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.selralix.abp.other.catchesMap.dialog.MapSettingDialog;
import com.selralix.preferences.MyPreferences;
import com.fenvirio.act.VipRechargeActivity;
import com.fenvirio.event.PaySuccessEvent;
import com.lorvedex.base.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MapTypePlaceDialog extends Dialog {

    /**
     * Log tag for the lifecycle messages written in onCreate and onDetachedFromWindow.
     */
    private static final String TAG = "MapTypePlaceDialog";

    /**
     * All view fields are assigned in initView, so they are null until onCreate has run.
     */
    private View flClose;
    private ShapeableImageView ivFlatLayer;
    private TextView tvMapTypeLeft;
    private ShapeableImageView ivSatelliteLayer;
    private TextView tvMapTypeRight;
    /**
     * Each point category has three views: a container, an icon and a label. The container's
     * selected flag holds the on/off state that the click handlers read and flip.
     */
    private View llFishingShop;
    private ImageView ivFishingShop;
    private TextView tvFishingShop;
    private View llFishingPark;
    private ImageView ivFishingPark;
    private TextView tvFishingPark;
    private View llIsLand;
    private ImageView ivIsLand;
    private TextView tvIsLand;
    private View llPort;
    private ImageView ivPort;
    private TextView tvPort;
    private View llLake;
    private ImageView ivLake;
    private TextView tvLake;
    private View llDive;
    private ImageView ivDive;
    private TextView tvDive;
    /**
     * VIP badges shown next to the dive and wreck entries; showRightVipIcon sets their visibility.
     */
    private ImageView ivDiveVip;
    private View llWreck;
    private ImageView ivWreck;
    private TextView tvWreck;
    private ImageView ivWreckVip;

    /**
     * Optional receiver of setting changes; every handler checks it for null, so leaving it unset
     * only skips notification.
     */
    private MapSettingDialog.MapSettingChangeListener mapSettingChange;

    /**
     * The listener is read at click time, so it can be set before or after the dialog is shown.
     */
    public void setMapSettingChangeListener(MapSettingDialog.MapSettingChangeListener mapSettingChange) {
        this.mapSettingChange = mapSettingChange;
    }


    /**
     * Uses the shared BaseDialog style; the window size and position are set later in
     * initLayoutParams.
     */
    public MapTypePlaceDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        // Registration here is paired with unregister in onDetachedFromWindow, so the bus does not
        // keep delivering to a detached dialog.
        EventBus.getDefault().register(this);
        setContentView(com.selralix.R.layout.dialog_map_type_place);
        // Outside taps and the back key both fail to close the dialog, so flClose is the only way
        // out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Order matters: initView must assign the fields before initListener and initData
        // dereference them.
        initLayoutParams();
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e(TAG, "onDetachedFromWindow");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every object posted on the bus; only a PaySuccessEvent acts, and it refreshes the
     * VIP badges without changing any stored selection.
     */
    @Subscribe
    public void onEventMainThread(Object object) {

        if (object instanceof PaySuccessEvent) {

            showRightVipIcon();
        }
    }

    /**
     * Stretches the window to full width with content height and pins it to the bottom of the
     * screen; with no window the defaults stay.
     */
    private void initLayoutParams() {

        Window window = getWindow();
        if (window == null) return;

        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = LayoutParams.MATCH_PARENT;
        attr.height = LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attr);
    }


    /**
     * Looks up every view from dialog_map_type_place and may hide the ll1 row.
     */
    private void initView() {

        flClose = findViewById(com.selralix.R.id.flClose);

        ivFlatLayer = findViewById(com.selralix.R.id.ivFlatLayer);
        tvMapTypeLeft = findViewById(com.selralix.R.id.tvMapTypeLeft);
        ivSatelliteLayer = findViewById(com.selralix.R.id.ivSatelliteLayer);
        tvMapTypeRight = findViewById(com.selralix.R.id.tvMapTypeRight);

        llFishingShop = findViewById(com.selralix.R.id.llFishingShop);
        ivFishingShop = findViewById(com.selralix.R.id.ivFishingShop);
        tvFishingShop = findViewById(com.selralix.R.id.tvFishingShop);

        llFishingPark = findViewById(com.selralix.R.id.llFishingPark);
        ivFishingPark = findViewById(com.selralix.R.id.ivFishingPark);
        tvFishingPark = findViewById(com.selralix.R.id.tvFishingPark);

        llIsLand = findViewById(com.selralix.R.id.llIsLand);
        ivIsLand = findViewById(com.selralix.R.id.ivIsLand);
        tvIsLand = findViewById(com.selralix.R.id.tvIsLand);

        llPort = findViewById(com.selralix.R.id.llPort);
        ivPort = findViewById(com.selralix.R.id.ivPort);
        tvPort = findViewById(com.selralix.R.id.tvPort);

        llLake = findViewById(com.selralix.R.id.llLake);
        ivLake = findViewById(com.selralix.R.id.ivLake);
        tvLake = findViewById(com.selralix.R.id.tvLake);

        llDive = findViewById(com.selralix.R.id.llDive);
        ivDive = findViewById(com.selralix.R.id.ivDive);
        tvDive = findViewById(com.selralix.R.id.tvDive);
        ivDiveVip = findViewById(com.selralix.R.id.ivDiveVip);

        llWreck = findViewById(com.selralix.R.id.llWreck);
        ivWreck = findViewById(com.selralix.R.id.ivWreck);
        tvWreck = findViewById(com.selralix.R.id.tvWreck);
        ivWreckVip = findViewById(com.selralix.R.id.ivWreckVip);


        // ll1 is hidden only when isInChina() is false and getMapService() is not 1. For example,
        // outside China with service 0 the row is hidden, while inside China it stays visible for
        // any service value.
        View ll1 = findViewById(com.selralix.R.id.ll1);
        boolean isBaiduMap = !MyPreferences.isInChina() && MyPreferences.getMapService() != 1;
        if (isBaiduMap) {
            ll1.setVisibility(View.GONE);
        }
    }

    private void initListener() {

        // Dismisses without writing preferences; every change was already saved at click time.
        flClose.setOnClickListener(v -> dismiss());


        // Tapping the flat layer while it is already selected does nothing, so the preference and
        // the listener see only real changes. Otherwise it highlights the flat thumbnail and
        // label, clears the satellite stroke to transparent, stores 0 and notifies.
        ivFlatLayer.setOnClickListener(view -> {
            if (!ivFlatLayer.isSelected()) {
                tvMapTypeLeft.setTextColor(getContext().getColor(com.selralix.R.color.color_3485FF));
                ivFlatLayer.setSelected(true);
                ivFlatLayer.setStrokeColorResource(com.selralix.R.color.color_3485FF);
                tvMapTypeRight.setTextColor(getContext().getColor(R.color.color_333333));
                ivSatelliteLayer.setSelected(false);
                ivSatelliteLayer.setStrokeColorResource(android.R.color.transparent);
                MyPreferences.setMapLayerType(0);

                if (mapSettingChange != null) {
                    mapSettingChange.changeType(0);
                }
            }
        });

        // Mirror of the flat-layer handler: it stores layer type 1. It calls the listener with the
        // same argument 0 as the flat handler.
        ivSatelliteLayer.setOnClickListener(view -> {
            if (!ivSatelliteLayer.isSelected()) {
                tvMapTypeRight.setTextColor(getContext().getColor(com.selralix.R.color.color_3485FF));
                ivSatelliteLayer.setSelected(true);
                ivSatelliteLayer.setStrokeColorResource(com.selralix.R.color.color_3485FF);
                tvMapTypeLeft.setTextColor(getContext().getColor(R.color.color_333333));
                ivFlatLayer.setSelected(false);
                ivFlatLayer.setStrokeColorResource(android.R.color.transparent);
                MyPreferences.setMapLayerType(1);
                if (mapSettingChange != null) {
                    mapSettingChange.changeType(0);
                }
            }
        });


        // The container's current selected flag decides the direction. A selected entry goes back
        // to grey, normal weight and the normal icon and stores false; an unselected one turns
        // blue, bold and selected and stores true. The listener gets 1 after either branch.
        llFishingShop.setOnClickListener(view -> {
            if (llFishingShop.isSelected()) {
                tvFishingShop.setTextColor(getContext().getColor(R.color.color_333333));
                tvFishingShop.setTypeface(null, Typeface.NORMAL);
                llFishingShop.setSelected(false);
                ivFishingShop.setImageResource(com.selralix.R.drawable.ic_fishing_shop_normal);
                MyPreferences.setShowFishShop(false);
            } else {
                tvFishingShop.setTextColor(getContext().getColor(com.selralix.R.color.color_3485FF));
                tvFishingShop.setTypeface(null, Typeface.BOLD);
                llFishingShop.setSelected(true);
                ivFishingShop.setImageResource(com.selralix.R.drawable.ic_fishing_shop_selected);
                MyPreferences.setShowFishShop(true);
            }

            if (mapSettingChange != null) {
                mapSettingChange.changeType(1);
            }
        });

        // Same toggle pattern for parks, backed by the setShowPark preference.
        llFishingPark.setOnClickListener(view -> {
            if (llFishingPark.isSelected()) {
                tvFishingPark.setTextColor(getContext().getColor(R.color.color_333333));
                tvFishingPark.setTypeface(null, Typeface.NORMAL);
                llFishingPark.setSelected(false);
                ivFishingPark.setImageResource(com.selralix.R.drawable.ic_fishing_park_normal);
                MyPreferences.setShowPark(false);
            } else {
                tvFishingPark.setTextColor(getContext().getColor(com.selralix.R.color.color_3485FF));
                tvFishingPark.setTypeface(null, Typeface.BOLD);
                llFishingPark.setSelected(true);
                ivFishingPark.setImageResource(com.selralix.R.drawable.ic_fishing_park_selected);
                MyPreferences.setShowPark(true);
            }

            if (mapSettingChange != null) {
                mapSettingChange.changeType(1);
            }
        });

        // Same toggle pattern for islands, backed by the setShowIsland preference.
        llIsLand.setOnClickListener(view -> {
            if (llIsLand.isSelected()) {
                tvIsLand.setTextColor(getContext().getColor(R.color.color_333333));
                tvIsLand.setTypeface(null, Typeface.NORMAL);
                llIsLand.setSelected(false);
                ivIsLand.setImageResource(com.selralix.R.drawable.ic_islands_normal);
                MyPreferences.setShowIsland(false);
            } else {
                tvIsLand.setTextColor(getContext().getColor(com.selralix.R.color.color_3485FF));
                tvIsLand.setTypeface(null, Typeface.BOLD);
                llIsLand.setSelected(true);
                ivIsLand.setImageResource(com.selralix.R.drawable.ic_islands_selected);
                MyPreferences.setShowIsland(true);
            }

            if (mapSettingChange != null) {
                mapSettingChange.changeType(1);
            }
        });

        // Same toggle pattern for ports; the value is stored through setShowHarbor.
        llPort.setOnClickListener(view -> {
            if (llPort.isSelected()) {
                tvPort.setTextColor(getContext().getColor(R.color.color_333333));
                tvPort.setTypeface(null, Typeface.NORMAL);
                llPort.setSelected(false);
                ivPort.setImageResource(com.selralix.R.drawable.ic_port_normal);
                MyPreferences.setShowHarbor(false);
            } else {
                tvPort.setTextColor(getContext().getColor(com.selralix.R.color.color_3485FF));
                tvPort.setTypeface(null, Typeface.BOLD);
                llPort.setSelected(true);
                ivPort.setImageResource(com.selralix.R.drawable.ic_port_selected);
                MyPreferences.setShowHarbor(true);
            }

            if (mapSettingChange != null) {
                mapSettingChange.changeType(1);
            }
        });


        // Same toggle pattern for lakes, backed by the setShowLake preference.
        llLake.setOnClickListener(view -> {
            if (llLake.isSelected()) {
                tvLake.setTextColor(getContext().getColor(R.color.color_333333));
                tvLake.setTypeface(null, Typeface.NORMAL);
                llLake.setSelected(false);
                ivLake.setImageResource(com.selralix.R.drawable.ic_lake_normal);
                MyPreferences.setShowLake(false);
            } else {
                tvLake.setTextColor(getContext().getColor(com.selralix.R.color.color_3485FF));
                tvLake.setTypeface(null, Typeface.BOLD);
                llLake.setSelected(true);
                ivLake.setImageResource(com.selralix.R.drawable.ic_lake_selected);
                MyPreferences.setShowLake(true);
            }

            if (mapSettingChange != null) {
                mapSettingChange.changeType(1);
            }
        });


        // Any VIP type other than 2 opens the recharge screen and returns early. Nothing is stored
        // and nothing is notified in that case.
        llDive.setOnClickListener(view -> {
            if (MyPreferences.getVipType() != 2) {
                VipRechargeActivity.start(getContext());
                return;
            }

            // The new state is the inverse of the current one; the preference is written first and
            // the shared helper then restyles the views.
            boolean select = !llDive.isSelected();

            MyPreferences.setShowDive(select);

            setVipPointTypeSelected(llDive, ivDive, tvDive, select,
                    com.selralix.R.drawable.ic_map_dive_selected, com.selralix.R.drawable.ic_map_dive_normal);

            if (mapSettingChange != null) {
                mapSettingChange.changeType(1);
            }
        });

        // Same VIP gate and toggle as the dive entry, backed by the setShowWreck preference.
        llWreck.setOnClickListener(view -> {
            if (MyPreferences.getVipType() != 2) {
                VipRechargeActivity.start(getContext());
                return;
            }
            boolean select = !llWreck.isSelected();

            MyPreferences.setShowWreck(select);

            setVipPointTypeSelected(llWreck, ivWreck, tvWreck, select,
                    com.selralix.R.drawable.ic_map_wreck_selected, com.selralix.R.drawable.ic_map_wreck_normal);

            if (mapSettingChange != null) {
                mapSettingChange.changeType(1);
            }
        });

    }

    //设置vip点类型的选中
    private void setVipPointTypeSelected(View view, ImageView imageView, TextView textView,
                                         boolean select, int selectedImage, int normalImage) {
        view.setSelected(select);
        // Applies the same styling the inline toggles use: the selected image, blue text and bold
        // when select is true; otherwise the normal image, 333333 text and normal weight.
        imageView.setImageResource(select ? selectedImage : normalImage);
        textView.setTextColor(getContext().getColor(select ? com.selralix.R.color.color_3485FF : R.color.color_333333));
        textView.setTypeface(null, select ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Restores every control from MyPreferences so that each click handler's isSelected check
     * starts from the stored value.
     */
    private void initData() {
        // Layer type 1 selects satellite; any other stored value, 0 included, selects flat. Only
        // the chosen side is styled, and the other keeps its layout styling.
        if (MyPreferences.getMapLayerType() == 1) {
            tvMapTypeRight.setTextColor(getContext().getColor(com.selralix.R.color.color_3485FF));
            ivSatelliteLayer.setSelected(true);
            ivSatelliteLayer.setStrokeColorResource(com.selralix.R.color.color_3485FF);
        } else {
            tvMapTypeLeft.setTextColor(getContext().getColor(com.selralix.R.color.color_3485FF));
            ivFlatLayer.setSelected(true);
            ivFlatLayer.setStrokeColorResource(com.selralix.R.color.color_3485FF);
        }


        // Each category below applies the full selected or unselected styling from its stored
        // flag, matching what its click handler would produce.
        if (MyPreferences.isShowFishShop()) {
            tvFishingShop.setTextColor(getContext().getColor(com.selralix.R.color.color_3485FF));
            tvFishingShop.setTypeface(null, Typeface.BOLD);
            llFishingShop.setSelected(true);
            ivFishingShop.setImageResource(com.selralix.R.drawable.ic_fishing_shop_selected);
        } else {
            tvFishingShop.setTextColor(getContext().getColor(R.color.color_333333));
            tvFishingShop.setTypeface(null, Typeface.NORMAL);
            llFishingShop.setSelected(false);
            ivFishingShop.setImageResource(com.selralix.R.drawable.ic_fishing_shop_normal);
        }

        if (MyPreferences.isShowPark()) {
            tvFishingPark.setTextColor(getContext().getColor(com.selralix.R.color.color_3485FF));
            tvFishingPark.setTypeface(null, Typeface.BOLD);
            llFishingPark.setSelected(true);
            ivFishingPark.setImageResource(com.selralix.R.drawable.ic_fishing_park_selected);
        } else {
            tvFishingPark.setTextColor(getContext().getColor(R.color.color_333333));
            tvFishingPark.setTypeface(null, Typeface.NORMAL);
            llFishingPark.setSelected(false);
            ivFishingPark.setImageResource(com.selralix.R.drawable.ic_fishing_park_normal);
        }

        if (MyPreferences.isShowIsland()) {
            tvIsLand.setTextColor(getContext().getColor(com.selralix.R.color.color_3485FF));
            tvIsLand.setTypeface(null, Typeface.BOLD);
            llIsLand.setSelected(true);
            ivIsLand.setImageResource(com.selralix.R.drawable.ic_islands_selected);
        } else {
            tvIsLand.setTextColor(getContext().getColor(R.color.color_333333));
            tvIsLand.setTypeface(null, Typeface.NORMAL);
            llIsLand.setSelected(false);
            ivIsLand.setImageResource(com.selralix.R.drawable.ic_islands_normal);
        }

        if (MyPreferences.isShowHarbor()) {
            tvPort.setTextColor(getContext().getColor(com.selralix.R.color.color_3485FF));
            tvPort.setTypeface(null, Typeface.BOLD);
            llPort.setSelected(true);
            ivPort.setImageResource(com.selralix.R.drawable.ic_port_selected);
        } else {
            tvPort.setTextColor(getContext().getColor(R.color.color_333333));
            tvPort.setTypeface(null, Typeface.NORMAL);
            llPort.setSelected(false);
            ivPort.setImageResource(com.selralix.R.drawable.ic_port_normal);
        }

        if (MyPreferences.isShowLake()) {
            tvLake.setTextColor(getContext().getColor(com.selralix.R.color.color_3485FF));
            tvLake.setTypeface(null, Typeface.BOLD);
            llLake.setSelected(true);
            ivLake.setImageResource(com.selralix.R.drawable.ic_lake_selected);
        } else {
            tvLake.setTextColor(getContext().getColor(R.color.color_333333));
            tvLake.setTypeface(null, Typeface.NORMAL);
            llLake.setSelected(false);
            ivLake.setImageResource(com.selralix.R.drawable.ic_lake_normal);
        }

        //vip点显示及选中
        showRightVipIcon();

        setVipPointTypeSelected(llDive, ivDive, tvDive, MyPreferences.isShowDive(),
                com.selralix.R.drawable.ic_map_dive_selected, com.selralix.R.drawable.ic_map_dive_normal);

        setVipPointTypeSelected(llWreck, ivWreck, tvWreck, MyPreferences.isShowWreck(),
                com.selralix.R.drawable.ic_map_wreck_selected, com.selralix.R.drawable.ic_map_wreck_normal);
    }

    //显示跟vip相关的icon
    private void showRightVipIcon() {
        if (MyPreferences.getVipType() == 2) {
            ivDiveVip.setVisibility(View.GONE);
            ivWreckVip.setVisibility(View.GONE);
        } else {
            ivDiveVip.setVisibility(View.VISIBLE);
            ivWreckVip.setVisibility(View.VISIBLE);
        }
    }
}
