/*
 * Binds each group row with its avatar, name, distance from the user, member count and a
 * join-state button. getImageCutUrl rewrites the photo URL so the image host returns a square webp
 * thumbnail sized to the avatar view. A row with no photo shows a local drawable and makes no
 * network request. Both the user's stored location and the group's position are geohash strings,
 * and each is decoded before the distance is computed and formatted.
 */
package com.selralix.abp.find.areaquery.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaGroupListBean;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GroupListAdapter extends BaseQuickAdapter<AreaGroupListBean.DataBean, BaseViewHolder> {
    public GroupListAdapter(ArrayList<AreaGroupListBean.DataBean> arrayList) {
        super(R.layout.item_group_list, arrayList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AreaGroupListBean.DataBean bean) {
        ImageView ivAvatar = baseViewHolder.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(bean.getPhoto())){

            String url = getImageCutUrl(bean);

            // The placeholder and the error image are the same default avatar, so a failed or slow
            // load looks the same as having no photo.
            Glide.with(ivAvatar)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(ivAvatar);

        }else {
            Glide.with(ivAvatar)
                    .load(R.drawable.default_account)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivAvatar);
        }

        baseViewHolder.setText(R.id.tvName, bean.getGroupname());

        String poslocation = bean.getPoslocation();
        // Both points are geohash strings. Decoding either may give null, and the distance text is
        // cleared unless both decode.
        double[] myLocation =Geohash.decode(MyPreferences.getMyLocation());
        double[] groupLocation =Geohash.decode(poslocation);

        if (myLocation!=null&&groupLocation!=null){
            // The group's point is passed first and the user's second, using indexes 0 and 1 of
            // each decoded pair. The branches below treat the result as kilometres.
            double distance =  LocationUtils.getDistance2(groupLocation[0], groupLocation[1],
                    myLocation[0], myLocation[1]);
            // Under 1 km the distance is shown as whole metres, truncated rather than rounded:
            // 0.4356 becomes 435.6, which shows as "435m".
            if (distance<1){
                String disStr = "" + (int) (distance*1000);
                baseViewHolder.setText(R.id.tvDistance, disStr+"m");
            }else if (distance<10){

                // From 1 km up to 10 km it shows two decimals, so 3.456 gives "3.46km".
                // String.format uses the default locale, so the decimal separator may be a comma.
                String sdisStr =String.format("%.2f", distance);
                baseViewHolder.setText(R.id.tvDistance, sdisStr+"km");
            }else {
                // DecimalFormat "0" rounds to a whole number using HALF_EVEN: 12.7 becomes "13",
                // then 13, and shows as "13km".
                DecimalFormat df = new DecimalFormat("0");
                int disStr =Integer.parseInt(df.format(distance));

                baseViewHolder.setText(R.id.tvDistance,  disStr+"km");

            }
        }else {
            baseViewHolder.setText(R.id.tvDistance, "");
        }
        baseViewHolder.setText(R.id.tvCount, bean.getJoinedMember() + "/" + bean.getMaxMember());
        TextView button = baseViewHolder.getView(R.id.btSubscribe);
        // Clears any listener left on this recycled button from an earlier binding.
        button.setOnClickListener(null);
        // Joined (1) and applied (20) both get a gray label and never register the button for
        // child clicks, so only the apply state can fire a button click.
        if (bean.getJoined() == 1) {
            button.setBackgroundResource(R.drawable.public_button_bg_gray);
            button.setText(StringUtils.getString(R.string.public_Scan_HasJoinedGroup));
        } else if (bean.getJoined() == 20) {
            button.setBackgroundResource(R.drawable.public_button_bg_gray);
            button.setText(StringUtils.getString(R.string.MyActivity_ActivityList_Applied));
        } else {
            button.setBackgroundResource(R.drawable.public_button_bg_blue);
            button.setText(StringUtils.getString(R.string.public_General_Apply));
            baseViewHolder.addOnClickListener(R.id.btSubscribe);
        }
        // The whole row is registered for child clicks in every state.
        baseViewHolder.addOnClickListener(R.id.allLay);
    }




    /**
     * 获取阿里云图片切割路径
     * @return
     */
    private String getImageCutUrl(AreaGroupListBean.DataBean bean) {
        String photoUrl = bean.getPhoto();
        String REFMT = "/format,webp";
        // getDimension returns pixels for the device density, truncated to int: for example, 70dp
        // at density 2 gives 140.
        int CUT_WIDTH = (int) mContext.getResources().getDimension(R.dimen.dp_70);
        int CUT_HEIGHT = CUT_WIDTH;
        if (TextUtils.isEmpty(photoUrl)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Paths without "http" get the default image host prefixed. The check and the append both
        // use the trimmed path.
        stringBuilder.append(photoUrl.trim().contains("http") ? "" : "http://p.images.example/");
        stringBuilder.append(photoUrl.trim());
        // If the URL already has a query string, the processing parameter is joined with '&'
        // instead of '?'.
        if (photoUrl.contains("?")){
            stringBuilder.append("&x-oss-process=image");
        }else {
            stringBuilder.append("?x-oss-process=image");
        }

        // Height always equals width, so the fill-resize branch runs whenever width > 0, and
        // otherwise no resize segment is added. For example, path a.jpg at 140 px gives host +
        // "a.jpg?x-oss-process=image/resize,m_fill,w_140,h_140/format,webp".
        if (CUT_WIDTH > 0 && CUT_HEIGHT > 0) {
            stringBuilder.append("/resize,m_fill,w_" + CUT_WIDTH + ",h_" + CUT_HEIGHT);
        } else if (CUT_WIDTH > 0) {
            stringBuilder.append("/resize,w_" + CUT_WIDTH);
        } else if (CUT_HEIGHT > 0) {
            stringBuilder.append("/resize,h_" + CUT_HEIGHT);
        }

        stringBuilder.append(REFMT);
        return stringBuilder.toString();
    }
}
