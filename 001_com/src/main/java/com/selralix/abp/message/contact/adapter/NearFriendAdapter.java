/*
 * Binds NearUser entries into near_friend rows showing the nickname, avatar, VIP badge, an
 * add-friend button and the distance to the user's own stored position. convert asks
 * getDistanceNear for the distance text. That method decodes the row's geohash and gets the own
 * position from MyPreferences through getLat and getGeohashLoc. It then measures the gap with
 * getDistance, which converts degrees with rad.
 */
package com.selralix.abp.message.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.message.chat.model.NearUser;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.List;

import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.round;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

/**
 * 附近用户
 */
public class NearFriendAdapter extends BaseQuickAdapter<NearUser, BaseViewHolder> {

    public NearFriendAdapter(List<NearUser> data) {
        super(R.layout.near_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearUser item) {
        helper.setText(R.id.tvName, item.getNickname());
        helper.setText(R.id.btAddFriend, StringUtils.getString(R.string.Chat_Contact_AddFriend));
        // The distance text is shown in the tvCommonFriends view; it is empty when no own location
        // is stored.
        helper.setText(R.id.tvCommonFriends,getDistanceNear(item.getPoslocation()));
        helper.setVisible(R.id.tvCommonFriends,true);
        ImageView iv = helper.getView(R.id.ivHeader);
        ImageView vipIcon = helper.getView(R.id.vipIcon);
        if (!StringUtils.isStringNull(item.getAvatar())) {
            if (Utility.isVip(item.getAvatar())) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }
            String imageUrl = "";
            if (!TextUtils.isEmpty(item.getAvatar())) {
                imageUrl = (item.getAvatar().trim().contains("http") ? "" : "http://p.imagehost.example/")
                        + item.getAvatar().trim()  + (item.getAvatar().contains("?") ? "&"
                        : "?") + "x-oss-process=image/resize,m_fill,w_100,h_100/format,webp";
            }


            Glide.with(iv).load(imageUrl)
                    .timeout(30000).placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account).into(iv);
        } else {
            vipIcon.setVisibility(View.GONE);
            Glide.with(iv).load(R.drawable.default_account)
                    .timeout(30000).placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no).into(iv);
        }
        // Friends get an INVISIBLE button, which still takes up its layout space, while other
        // users get a visible button whose tap goes to the child-click listener.
        if(item.getIsFriend()==1){
            helper.getView(R.id.btAddFriend).setVisibility(View.INVISIBLE);
        }else {
            helper.setVisible(R.id.btAddFriend,true);
            helper.addOnClickListener(R.id.btAddFriend);
        }

    }

    /**
     * Returns kilometres with one decimal above 1 km and whole metres otherwise: a distance of 2.5
     * gives "2.5 km", 0.5 gives "500 m", and exactly 1.0 gives "1000 m".
     */
    public String getDistanceNear(String location){
        double[] myPoser = Geohash.decode(location);
        double[] lat = getLat(null);
        if (lat != null&&location!=null) {
            double distance=getDistance(myPoser[0], myPoser[1], lat[0], lat[1]);
            double distancekm=distance;
            if(distancekm>1){
                return distancekm+" km";
            }else {
                distance=distance*1000;
                return (int)distance+" m";
            }
        }
        return "";
    }

    /**
     * A null context falls back to Global.CONTEXT, and null is returned when no own geohash is
     * stored.
     */
    public  double[] getLat(Context context) {
        String location = getGeohashLoc(context==null?Global.CONTEXT:context);
        if (!StringUtils.isStringNull(location)) {
            return Geohash.decode(location);
        }
        return null;
    }

    /**
     * Great-circle distance in kilometres by the haversine formula with an Earth radius of 6371.01
     * km, rounded to one decimal. Inputs are latitudes and longitudes in degrees, so two points
     * one degree of latitude apart give about 111.2.
     */
    public  double getDistance(double lat1,double lon1,double lat2,double lon2){
        double Lat1=rad(lat1);
        double Lat2=rad(lat2);
        double a= Lat1-Lat2;
        double b= rad(lon1)-rad(lon2);
        double s=2* Math.asin(sqrt(pow(sin(a/2),2)+cos(Lat1)*cos(Lat2)*pow(sin(b/2),2)));
        s *=6371.01;
        // round to one decimal place
        s =round(s*10)/10.0;
        return s;


    }

    /**
     * Returns the own location geohash saved in MyPreferences, or null when that value is empty.
     */
    public  String getGeohashLoc(Context context){
        String mylocation = MyPreferences.getMyLocation();
        if (!StringUtils.isStringNull(mylocation)){
            return mylocation;
        }
        return null;
    }



    public  double rad(double d) {
        return (d * Math.PI) / 180.0;
    }
}
