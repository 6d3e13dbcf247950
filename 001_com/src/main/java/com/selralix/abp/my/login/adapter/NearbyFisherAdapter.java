/*
 * Binds each NearUser row of the nearby list: avatar, VIP badge, nickname, a distance and
 * last-visit line, and a follow button. The distance comes from decoding the row's geohash and the
 * stored own location, then applying the great-circle formula. The follow button handles its own
 * clicks: it calls MyModule.subscribeUser and, on the matching callback, flips the row's
 * subscribed flag and refreshes the whole list. Avatar and name clicks go to the host's
 * child-click listener instead.
 */
package com.selralix.abp.my.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.message.chat.model.NearUser;
import com.selralix.abp.my.main.MyModule;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.List;

public class NearbyFisherAdapter extends BaseQuickAdapter<NearUser, BaseViewHolder> {
    public NearbyFisherAdapter(List<NearUser> data) {
        super(R.layout.item_nearby_fisher,data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NearUser item) {
        // Only these two views reach the host's child-click listener; btSubscribe uses the direct
        // listener set below.
        helper.addOnClickListener(R.id.rlAvatar)
                .addOnClickListener(R.id.tvName);

        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(item.getAvatar())) {
            // The size is the dp_50 dimension in pixels, cast to int, so both values are positive
            // and the m_fill branch builds the URL: a path a.jpg at 150 px gives
            // a.jpg?x-oss-process=image/resize,m_fill,w_150,h_150/format,webp after the host
            // prefix.
            int width = (int) mContext.getResources().getDimension(R.dimen.dp_50);
            int height = (int) mContext.getResources().getDimension(R.dimen.dp_50);
            String url = "";
            if (!TextUtils.isEmpty(item.getAvatar()))
            {
                String http = item.getAvatar().trim().contains("http") ? "" : "http://img.example/";
                String size = item.getAvatar().contains("?")?"&":"?";
                if(width > 0 && height > 0) {
                    url = http+item.getAvatar().trim()+size+"x-oss-process=image/resize,m_fill,w_"+width+",h_"+height+"/format,webp";
                } else if(width > 0) {
                    url = http+item.getAvatar().trim()+size+"x-oss-process=image/resize,w_"+width +"/format,webp";
                } else if(height > 0) {
                    url = http+item.getAvatar().trim()+size+"x-oss-process=image/resize,h_"+height +"/format,webp";
                }
            }

            Glide.with(ivAvatar).load(url).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(ivAvatar);
        } else {
            Glide.with(ivAvatar).load(R.drawable.default_account).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivAvatar);
        }

        ImageView ivVip = helper.getView(R.id.ivVip);
        Utility.showVip(ivVip, item.getAvatar());

        String nickName = item.getNickname();
        // The name is set only when StringUtils.isStringNull does not flag it.
        if(!StringUtils.isStringNull(nickName)){
            helper.setText(R.id.tvName,nickName);
        }

        // A last-visit time of 0 or less drops the time part, so the line reads "1.2 km" rather
        // than "1.2 km · " followed by the relative time.
        if(item.getLastVisitTime() > 0) {
            String visitTimeStr = RelativeDateFormat.format(mContext, item.getLastVisitTime());
            helper.setText(R.id.tvDistance, getDistanceNear(item.getPoslocation()) + " · " + visitTimeStr);
        }
        else {
            helper.setText(R.id.tvDistance,getDistanceNear(item.getPoslocation()));
        }

        TextView btConcern = helper.getView(R.id.btSubscribe);

        // The button is hidden on the viewer's own row, matched against the user number stored in
        // preferences.
        helper.setVisible(R.id.btSubscribe, item.getUserno() != MyPreferences.getUserNo());

        if(item.getSubscribed() ==1){
            btConcern.setText(btConcern.getContext().getString(R.string.Mine_Fans_AlreadyConcerned));
            btConcern.setTextColor(mContext.getResources().getColor(R.color.subscribe_gray));
            btConcern.setBackgroundResource(R.drawable.public_button_bg_white);
        }else {
            btConcern.setText(btConcern.getContext().getString(R.string.Mine_Focus_Concern));
            btConcern.setTextColor(0xffffffff);
            btConcern.setBackgroundResource(R.drawable.public_button_bg_blue);
        }

        // A new listener is set on each bind, so it always captures the item currently bound to
        // this row.
        btConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Followed rows go through showCancelSubscribeDialog; unfollowed rows call
                // subscribeUser and set the flag to 1 only on onSubscribeSuccess.
                if (item.getSubscribed() == 1)
                {
                    showCancelSubscribeDialog(helper,item);
                }
                else {
                    MyModule.getInstance().subscribeUser(item.getUserno(), new MyModule.SubscribeUserCallBack() {
                        @Override
                        public void onSubscribeSuccess() {
                            item.setSubscribed(1);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onCancelSuccess() {
                            // do nothing
                        }

                        @Override
                        public void onFail() {
                            Loger.e(TAG, "subscribeUser fail.");
                        }
                    });
                }
            }
        });

    }

    /**
     * Makes the same subscribeUser call as the follow path but reacts only to onCancelSuccess,
     * where it sets the flag to 0 and refreshes; onFail only logs.
     */
    private void showCancelSubscribeDialog(final BaseViewHolder holder, final NearUser item){
        MyModule.getInstance().subscribeUser(item.getUserno(), new MyModule.SubscribeUserCallBack() {
            @Override
            public void onSubscribeSuccess() {
                // do nothing
            }

            @Override
            public void onCancelSuccess() {
                item.setSubscribed(0);
                notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                Loger.e(TAG, "cancel subscribeUser fail.");
            }
        });
    }

    /**
     * Returns an empty string when no own location is stored. Distances above 1 are shown in km
     * with one decimal and the rest in whole metres: 0.4 becomes 400 m and exactly 1.0 becomes
     * 1000 m. Because getDistance rounds to 0.1 km, the metre values step by 100.
     */
    public String getDistanceNear(String geohash){
        double[] resultLat = Geohash.decode(geohash);
        // A null context makes getLat fall back to the global context.
        double[] currentLat = getLat(null);
        if(currentLat != null && geohash != null){
            double distance = getDistance(resultLat[0], resultLat[1], currentLat[0], currentLat[1]);
            if(distance > 1){
                return distance + " km";
            }else {
                return (int)(distance * 1000)+ " m";
            }
        }else {
            return "";
        }
    }

    /**
     * Decodes the stored own geohash with Geohash.decode, or returns null when
     * StringUtils.isStringNull flags the stored value.
     */
    public double[] getLat(Context context){
        String latlng = null;
        if (context == null)
        {
            latlng = getGeohashLoc(Global.CONTEXT);
        }
        else {
            latlng = getGeohashLoc(context);
        }
        if(!StringUtils.isStringNull(latlng)){
            return Geohash.decode(latlng);
        }else {
            return null;
        }
    }

    /**
     * Haversine distance between two points given in degrees, on a sphere of radius 6371.01 km.
     */
    public double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lon1) - rad(lon2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * 6371.01;
        // Rounds to one decimal: 1.2345 km becomes round(12.345) = 12, then 1.2.
        s = (int) Math.round(s * 10) / 10.0;
        return s;
    }
    /**
     * Converts degrees to radians, so 180 gives pi.
     */
    private  double rad(double d) {
        return d * Math.PI / 180.0;
    }


    // region GeoLoc
    private String getGeohashLoc(Context context) {
        // Reads the own-location geohash from preferences and returns null when
        // StringUtils.isStringNull flags it.
        String geo = MyPreferences.getMyLocation();
        if (!StringUtils.isStringNull(geo))
            return geo;
        else
            return null;
    }


    // endregion

}
