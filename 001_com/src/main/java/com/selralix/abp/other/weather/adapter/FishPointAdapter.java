/*
 * Binds saved fishing spots into draggable list rows, each showing a place name, the spot name, a
 * weather background with temperature, a favourite marker and a right-side swipe menu. A spot with
 * no stored region code has one looked up from its geohash; the code is then written to the spot
 * and the database, and a "REFRESH_FISH_POINT_LIST" broadcast is sent so the list can be bound
 * again. Weather arrives asynchronously, and the background view's tag holds the bound item so
 * that replies for a recycled row are dropped. Swipe clicks go to the listener given to
 * setSwipeMenuItemClickListener.
 */
package com.selralix.abp.other.weather.adapter;

import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.weather.module.HascModule;
import com.selralix.abp.other.weather.module.WeatherModule;
import com.selralix.db.anglerDB.helper.DBFishPointHelper;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.db.anglerDB.model.WeatherBean;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.AppCache;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.UnitsUtil;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import java.util.List;

public class FishPointAdapter extends BaseItemDraggableAdapter<FishPointBean, BaseViewHolder> {

    private static final String TAG = "FishPointAdapter";

    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    /**
     * Holds the first two characters of the cached region code. It stays null when that code is
     * null or shorter than two characters.
     */
    String myCountryCode;

    public FishPointAdapter(@Nullable List<FishPointBean> data) {
        super(R.layout.item_fish_point, data);
        if (AppCache.getInstance().getHasc() == null || AppCache.getInstance().getHasc().length() < 2) {
        } else {
            myCountryCode = AppCache.getInstance().getHasc().substring(0, 2);
        }
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener mSwipeMenuItemClickListener) {
        this.mSwipeMenuItemClickListener = mSwipeMenuItemClickListener;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final FishPointBean item) {
        // Captured at bind time and used only in the weather log line.
        final int position = helper.getAdapterPosition();
        // The menu is rebuilt on every bind because the like label depends on the spot's current
        // favourite flag.
        addSwipeMenu(helper, item);

        String hasc = item.getHasc();
        if (!StringUtils.isStringNull(hasc)) {
            String location = HascUtil.getNameStr(hasc, hasc);
            // When the name has parts separated by "·", only the last part is kept; for example,
            // "A·B·C" shows as "C".
            if (location.contains("·")) {
                String[] locationArr = location.split("·");
                location = locationArr[locationArr.length - 1];
            }
            helper.setText(R.id.tvLocation, location);
        } else {
            // Cleared first so a recycled row does not keep the previous spot's place name while
            // the lookup runs.
            helper.setText(R.id.tvLocation, "");
            final String geohash = item.getGeohash();
            if (geohash != null) {
                // The row itself is not updated here. The new code reaches the screen only when
                // the broadcast receiver reloads and binds the list again.
                HascModule.getInstance().getHasc(geohash, new HascModule.OnGetHascListener() {
                    @Override
                    public void onSuccess(String hasc) {
                        item.setHasc(hasc);
                        DBFishPointHelper.getInstance().update(item);
                        Intent intent = new Intent("REFRESH_FISH_POINT_LIST");
                        Global.CONTEXT.sendBroadcast(intent);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }

        }
        helper.setText(R.id.tvFishPointName, item.getName());

        final SimpleDraweeView ivBackground = helper.getView(R.id.ivBackground);
        //设置默认天气背景

        int bgId = WeatherModule.getDefaultWeatherBg(item.getGeohash());
        // The default background is shown first so a recycled row does not keep the previous
        // spot's weather while the lookup is pending.
        DisplayImage.getInstance().displayResImage(ivBackground, bgId);
        // Tags the view with the bound item. The callbacks below compare against it by reference
        // to tell whether the row still shows this spot.
        ivBackground.setTag(R.id.ivBackground, item);

        //获取最合适的天气
        WeatherModule.getInstance().findSuitableWeatherBean(item.getGeohash(), new WeatherModule.OnFindListener() {
            @Override
            public void onSuccess(WeatherBean weatherBean) {
                // If the row has since been rebound to another spot, this late reply is ignored so
                // it cannot overwrite the newer data.
                if (ivBackground.getTag(R.id.ivBackground) != item) {
                    return;
                }
                Loger.i(TAG, position + "---weatherBean:" + weatherBean.toString());
                int bgId = WeatherModule.getWeatherBg(item.getGeohash(), weatherBean);
                DisplayImage.getInstance().displayResImage(ivBackground, bgId);

                float tmp = weatherBean.getTmp();
                helper.setVisible(R.id.tvTmpUnit, true);
                // The Celsius value is converted only when the chosen unit is the Fahrenheit sign.
                // Any other unit shows the Celsius sign and value.
                if (UnitsUtil.getInstance().getTemperatureUnits().equals("\u2109")) {
                    tmp = (float) UnitsUtil.getInstance().CtoF(tmp);
                    helper.setText(R.id.tvTmpUnit, "\u2109");
                } else {
                    helper.setText(R.id.tvTmpUnit, "\u2103");
                }

                // Math.round rounds half up, so 21.5 shows "22" and -0.5 shows "0".
                helper.setText(R.id.tvTemperature, String.valueOf(Math.round(tmp)));
            }

            @Override
            public void onFail() {
                if (ivBackground.getTag(R.id.ivBackground) != item) {
                    return;
                }
                // With no weather the unit is hidden and the temperature text is cleared.
                helper.setVisible(R.id.tvTmpUnit, false);
                helper.setText(R.id.tvTemperature, "");
            }
        });

        // The favourite marker needs both a logged-in user and a favourite flag that is non-null
        // and non-zero.
        if (AppCache.getInstance().islogin() && (item.getIsFavor() != null && item.getIsFavor() != 0)) {
            helper.setVisible(R.id.vFavor, true);
        } else {
            helper.setVisible(R.id.vFavor, false);
        }

    }

    private void addSwipeMenu(BaseViewHolder helper, FishPointBean item) {
        //添加右侧侧滑菜单
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.getView(R.id.slRoot);
        // A null favourite flag is passed as 0.
        SwipeMenu swipeRightMenu = new SwipeMenu(swipeMenuLayout, item.getIsFavor() == null ? 0 : item.getIsFavor());
        SwipeMenuItem editItem = new SwipeMenuItem(Global.CONTEXT)
                .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_gray))
                .setText(R.string.public_General_Edit)
                .setTextColor(Color.WHITE)
                .setTextSize(14)
                .setWidth(DensityUtils.dip2px(Global.CONTEXT, 70))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        SwipeMenuItem likeItem = new SwipeMenuItem(Global.CONTEXT)
                .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_green))
                .setText(item.getIsFavor() == null || item.getIsFavor() == 0 ? R.string.Home_Map_Like : R.string.Home_Map_CancelLike)
                .setTextColor(Color.WHITE)
                .setTextSize(14)
                .setWidth(DensityUtils.dip2px(Global.CONTEXT, 70))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        SwipeMenuItem deleteItem = new SwipeMenuItem(Global.CONTEXT)
                .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_red)) // 背景。
                .setText(R.string.public_General_Delete) // 文字，还可以设置文字颜色，大小等。。
                .setTextColor(Color.WHITE)
                .setTextSize(14)
                .setWidth(DensityUtils.dip2px(Global.CONTEXT, 70))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Items are listed in the order added: edit, like, delete.
        swipeRightMenu.addMenuItem(editItem); // 添加一个按钮到右侧侧菜单。
        swipeRightMenu.addMenuItem(likeItem); // 添加一个按钮到右侧侧菜单。
        swipeRightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧侧菜单。

        SwipeMenuView swipeRightMenuView = (SwipeMenuView) swipeMenuLayout.findViewById(R.id.swipe_right);
        swipeRightMenuView.setOrientation(swipeRightMenu.getOrientation());
        swipeRightMenuView.bindMenu(swipeRightMenu, -1);
        // The listener in effect at bind time is used. Setting a new one later does not reach rows
        // that are already bound until they are bound again.
        swipeRightMenuView.bindMenuItemClickListener(mSwipeMenuItemClickListener, swipeMenuLayout);
        swipeRightMenuView.bindAdapterViewHolder(helper);
    }
}
