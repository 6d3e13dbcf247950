/*
 * Shows a bottom sheet listing three navigation map apps and starts navigation in the one picked,
 * toward a target given as a geohash. navigateClick decodes the stored own location and the target
 * into fields, then builds the sheet once per activity and shows it. The click handler reads those
 * fields when an item is tapped, so a later call with a new target reuses the existing sheet but
 * navigates to the newest target.
 */
package com.selralix.widget.window;

import android.app.Activity;

import com.selralix.R;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.map.NaviUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航地图选择的底部列表对话框
 */
public class ActionSheetDialog {
    private List<String> mNaviPackages = new ArrayList<>();
    private com.selralix.library.flyco.dialog.widget.ActionSheetDialog mNaviDialog;
    String myGeohash;
    double[] myPosition;
    double[] mTargetPosition;
    Activity mContext;


    public void navigateClick(Activity context, String geohash){
        myGeohash = MyPreferences.getMyLocation();
        // Returns without showing anything when no own location is stored, because the Baidu
        // branch needs myPosition as its start point.
        if (StringUtils.isStringNull(myGeohash))return;
        myPosition = Geohash.decode(myGeohash);

        double[]position = Geohash.decode(geohash);
        // A decode result that is null or not a two-element pair also returns silently, and
        // mTargetPosition keeps its previous value.
        if (position==null||position.length!=2)return;
        mTargetPosition = position;


        // The list and dialog are built on the first call and again when the activity changes.
        // Other calls reuse them and just show the dialog again.
        if (mNaviDialog==null || mContext!=context){
            mContext = context;
            mNaviPackages.clear();
            mNaviPackages.add(NaviUtil.MAP_NAME_GAODE);
            mNaviPackages.add(NaviUtil.MAP_NAME_BAIDU);
            mNaviPackages.add(NaviUtil.MAP_NAME_GOOGLE);
            mNaviDialog = new com.selralix.library.flyco.dialog.widget.ActionSheetDialog(context, mNaviPackages.toArray(new String[0]), null)
                    .layoutAnimation(null);
            mNaviDialog.cancelText(StringUtils.getString(R.string.public_General_Cancel));
            mNaviDialog.isTitleShow(false);
            mNaviDialog.setOnOperItemClickL((parent, view, position1, id) -> {
                // The sheet's items come from this same list through toArray, so position1 maps
                // back to the app name that was tapped.
                String packageName = mNaviPackages.get(position1);
                if (NaviUtil.MAP_NAME_GAODE.equals(packageName)) {
                    NaviUtil.naviByGaode(context, mTargetPosition[0], mTargetPosition[1], "0");
                } else if (NaviUtil.MAP_NAME_BAIDU.equals(packageName)) {
                    // Only the destination goes through gcj02_To_Bd09 before the Baidu call; the
                    // start point from myPosition is passed as decoded.
                    double[]destination = NaviUtil.gcj02_To_Bd09(mTargetPosition[0], mTargetPosition[1]);
                    NaviUtil.naviByBaidu(context, myPosition[0], myPosition[1], destination[0], destination[1]);
                } else if (NaviUtil.MAP_NAME_GOOGLE.equals(packageName)) {
                    NaviUtil.naviByGoogle(context, mTargetPosition[0],mTargetPosition[1]);
                }
                mNaviDialog.dismiss();
            });
        }
        mNaviDialog.show();
    }
}
