/*
 * Launches turn-by-turn routing in an installed third-party map app and converts coordinates
 * between the systems those apps expect. showNavigationDialog shows a bottom sheet of app names.
 * The chosen entry selects a naviBy* method, after the destination is converted into that app's
 * coordinate system through the AMap SDK or gcj02_To_Bd09. Each naviBy* method first checks that
 * the target package is installed, and shows a toast and stops if it is not. Otherwise it builds
 * that app's URI scheme and starts an Intent pinned to its package.
 */
package com.selralix.util.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.CoordinateConverter;
import com.selralix.R;
import com.selralix.abp.other.weather.util.AmapMapUtil;
import com.selralix.library.flyco.dialog.widget.ActionSheetDialog;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.system.ToastHelper;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 高德-谷歌-百度地图坐标转换和导航
 */
public class NaviUtil {
    public static final String MAP_PACKAGE_GAODE = "com.autonavi.minimap";  //高德地图包名
    public static final String MAP_PACKAGE_BAIDU = "com.baidu.BaiduMap";  //百度地图包名
    public static final String MAP_PACKAGE_GOOGLE = "com.google.android.apps.maps";  //谷歌地图包名
    /**
     * Display names are resolved from string resources when the class is first loaded, and the
     * dialog's click handler compares against them to pick a branch.
     */
    public static final String MAP_NAME_GAODE = StringUtils.getString(R.string.SpotHome_MySpot_AMap);
    public static final String MAP_NAME_BAIDU = StringUtils.getString(R.string.SpotHome_markedNavigate_BaiduMap);
    public static final String MAP_NAME_GOOGLE = StringUtils.getString(R.string.SpotHome_markedNavigate_GoogleMap);


    public static double pi = 3.14159265358979324;
    /**
     * Derived as pi * 3000 / 180 and used in gcj02_To_Bd09 only as a multiplier on the coordinate
     * inside the sin and cos perturbation terms.
     */
    public static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
    public static double a = 6378245.0; // 地球长半轴,in meters


    /**
     * 第三方地图导航
     */
    public static void showNavigationDialog(Activity activity,double[] end,double[] point){
        // Only the AMap and Baidu names are offered. The clicked position indexes back into this
        // list, and the handler then dispatches on the name rather than on the index.
        final List<String> list=new ArrayList<>();
        list.add(MAP_NAME_GAODE);
        list.add(MAP_NAME_BAIDU);
        final ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activity, list.toArray(new String[list.size()]), null);
        actionSheetDialog.layoutAnimation(null);
        actionSheetDialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
        actionSheetDialog.isTitleShow(false);
        actionSheetDialog.setOnOperItemClickL((parent, view, position, id) -> {
            // With no destination the handler returns before dismiss, so the sheet stays open.
            if(end==null)return;
            String mapName = list.get(position);
            if (MAP_NAME_GAODE.equals(mapName)) {
                double[] gaode = end;
                // When the stored map service setting is anything but 0, end is treated as
                // Google-type coordinates and converted through the AMap SDK. Otherwise it is
                // passed as is. In both cases "0" is passed as developer, which tells AMap the
                // point needs no further offset.
                if(MyPreferences.getMapService()!=0){
                    gaode = AmapMapUtil.convertLatLng(activity, CoordinateConverter.CoordType.GOOGLE,end);
                }
                naviByGaode(activity, gaode[0], gaode[1],"0");
            } else if (MAP_NAME_BAIDU.equals(mapName)) {
                // Baidu needs BD-09, so the destination is converted, but point is passed
                // unchanged as the route origin. Without a current location the user gets the
                // unlocated toast instead of a route.
                double[] baidu = gcj02_To_Bd09(end[0], end[1]);
                if(point!=null){
                    naviByBaidu(activity, point[0], point[1], baidu[0], baidu[1]);
                }else {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.public_Weather_Unlocate));
                }
            } else if (MAP_NAME_GOOGLE.equals(mapName)) {
                naviByGoogle(activity, end[0], end[1]);
            }
            // Dismiss runs after any launch attempt, including when the chosen app is missing and
            // only a toast was shown.
            actionSheetDialog.dismiss();
        });
        actionSheetDialog.show();
    }



    /**
     * 高德地图导航
     *
     * @param context
     * @param endLatitude  目的地纬度
     * @param endLongitude 目的地经度
     * @param developer    是否偏移(0:lat 和 lon 是已经加密后的,不需要国测加密; 1:需要国测加密)
     */
    public static void naviByGaode(Activity context, double endLatitude, double endLongitude, String developer) {
        if(!SystemTool.isAvailable(context, MAP_PACKAGE_GAODE)){
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Weather_Details_GADMap));
            return;
        }
        try {
            // Only the destination is set from the arguments. sname carries a fixed label for the
            // current position, and the other parameters are fixed.
            String url = "androidamap://route?sourceApplication=catches&sname=我的位置&dlat=" + endLatitude + "&dlon=" + endLongitude + "&dev="+developer+"&t=0";
            Intent intent = new Intent(Intent.parseUri(url, 0));
            intent.setPackage(MAP_PACKAGE_GAODE);
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度地图导航
     *
     * @param context
     * @param originLatitude  起点纬度
     * @param originLongitude 起点经度
     * @param endLatitude     终点纬度
     * @param endLongitude    终点经度
     */
    public static void naviByBaidu(Activity context, double originLatitude, double originLongitude, double endLatitude, double endLongitude) {
        if(!SystemTool.isAvailable(context, MAP_PACKAGE_BAIDU)){
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Weather_Details_BaiduMap));
            return;
        }
        try {
            Intent intent = new Intent();
            // Both points are written latitude first, the origin carries a fixed label, and the
            // mode is always driving.
            intent.setData(Uri.parse("baidumap://map/direction?" +
                    "origin=name:我的位置|latlng:" + originLatitude  + "," + originLongitude  +
                    "&destination=" + endLatitude  + "," + endLongitude  + "&mode=driving"));
            intent.setPackage(MAP_PACKAGE_BAIDU);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 谷歌地图导航
     */
    public static void naviByGoogle(Activity context, double latitude, double longitude) {
        if(!SystemTool.isAvailable(context, MAP_PACKAGE_GOOGLE)){
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Weather_Details_GoogleMap));
            return;
        }
        try {
            // No origin is sent; only the destination goes into the URI.
            Uri mUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
            Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
            mIntent.setPackage(MAP_PACKAGE_GOOGLE);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换
     * 即谷歌、高德 转 百度
     *
     * @param lat
     * @param lon
     * @return {纬度, 经度}
     */
    public static double[] gcj02_To_Bd09(double lat, double lon) {
        // Traced for lat 0, lon 0: z = 0 and theta = atan2(0,0) + 0.000003 = 0.000003, so bd_lon =
        // 0.0065 and bd_lat = 0.006, and the method returns {0.006, 0.0065}. Note that x holds
        // longitude and y latitude, while the result is latitude first.
        double x = lon, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lon};
    }


}
