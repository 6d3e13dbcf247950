/*
 * Binds one user row: avatar, VIP badge, nickname, distance from the saved location of this
 * device, gender icon, common-friend count and a localized authentication description. The avatar
 * and name are registered as child clicks, so the host handles them through the adapter's
 * child-click listener. The distance comes from decoding both geohashes and is formatted by size:
 * metres under 1, two decimals under 10, and whole kilometres after that.
 */
package com.selralix.abp.find.areaquery.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.find.areaquery.model.AreaFishManBeen;
import com.selralix.db.publicDB.model.Name;
import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.mapAndLoc.LocationUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class FishManAdapter extends BaseQuickAdapter<AreaFishManBeen.DataBean, BaseViewHolder> {
    public FishManAdapter(ArrayList<AreaFishManBeen.DataBean> data) {
        super(R.layout.item_fishman, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, AreaFishManBeen.DataBean item) {

        helper.addOnClickListener(R.id.ivAvatar)
                .addOnClickListener(R.id.tvName);


        final ImageView ivAvatar = (ImageView) helper.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(item.getAvatar())) {
            // The dp_50 dimension, converted to whole pixels, is used as both the width and the
            // height of the server-side resize.
            int w = (int) mContext.getResources().getDimension(R.dimen.dp_50);
            int h = (int) mContext.getResources().getDimension(R.dimen.dp_50);

            StringBuilder stringBuffer = new StringBuilder();
            // A path without "http" gets the media host prepended. "&" is used when the path
            // already has a query, otherwise "?". Then a fill resize and webp format are
            // requested. For example, "a/b.jpg" at 150 px becomes host +
            // "a/b.jpg?x-oss-process=image/resize,m_fill,w_150,h_150/format,webp".
            String URL = TextUtils.isEmpty(item.getAvatar()) ? "" : stringBuffer.append(item.getAvatar().trim().contains("http") ? "" : "http://media.fishapp.example/")
                    .append(item.getAvatar().trim()).append(item.getAvatar().contains("?") ? "&" : "?")
                    .append("x-oss-process=image").append((w > 0 && h > 0) ? "/resize,m_fill,w_" + w + ",h_" + h : w > 0 ?
                            "/resize,w_" + w : h > 0 ? "/resize,h_" + h : "")
                    .append("/format,webp").toString();

            Glide.with(ivAvatar).load(URL).timeout(30 * 1000)
                    .placeholder(R.drawable.default_account)
                    .error(R.drawable.default_account)
                    .into(ivAvatar);
        } else {
            // With no avatar, the default account drawable is loaded through Glide so the recycled
            // view is overwritten.
            Glide.with(ivAvatar).load(R.drawable.default_account).timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivAvatar);
        }

        ImageView ivVip = (ImageView) helper.getView(R.id.ivVip);
        // The VIP badge is decided from the avatar string, not from a separate field.
        Utility.showVip(ivVip, item.getAvatar());

        helper.setText(R.id.tvName, item.getNickname());

        String location = item.getPoslocation();
        //计算距离
        double[] decode = Geohash.decode(MyPreferences.getMyLocation());
        double[] decode1 = Geohash.decode(location);

        double distance2 = LocationUtils.getDistance2(decode1[0], decode1[1], decode[0], decode[1]);
        // The branches treat the result as kilometres. For example, 0.4567 is truncated to "456m",
        // 3.14159 becomes "3.14km", and 23.6 is rounded by DecimalFormat to "24km".
        if (distance2 < 1) {
            int i = (int) (distance2 * 1000);
            String s = i + "";
            helper.setText(R.id.tvDistance, s + "m");
        } else if (distance2 < 10) {
            // Locale.ENGLISH keeps a dot as the decimal separator on every device locale.
            String format = String.format(Locale.ENGLISH, "%.2f", distance2);
            helper.setText(R.id.tvDistance, format + "km");
        } else {
            DecimalFormat df = new DecimalFormat("0");
            int format = Integer.parseInt(df.format(distance2));
            helper.setText(R.id.tvDistance, format + "km");
        }


        // Gender 0 hides the icon, 1 and 2 pick the male or female icon, and any other value
        // leaves the view as the recycled row had it.
        if (item.getGender() >= 0) {
            switch (item.getGender()) {
                case 0:
                    helper.setVisible(R.id.vGender, false);
                    break;
                case 1:
                    helper.setVisible(R.id.vGender, true);
                    helper.setBackgroundRes(R.id.vGender, R.drawable.ic_region_man);
                    break;
                case 2:
                    helper.setVisible(R.id.vGender, true);
                    helper.setBackgroundRes(R.id.vGender, R.drawable.ic_region_female);
                    break;

            }
        }

        // The count is turned into a string before it goes into the localized format pattern.
        String format = String.format(mContext.getString(R.string.Focus_FocusDynamic_CommenFriend), "" + item.getCommonFriendsCount());
        helper.setText(R.id.tvCommon, format);

        if (item.getAuthenticateInfo() != null && item.getAuthenticateInfo().getDesc() != null) {
            // The description is looked up as a language key, and the signature is only set when
            // that lookup gives non-empty text.
            String langKey = Name.getLangKey(item.getAuthenticateInfo().getDesc());
            if (!StringUtils.isStringNull(langKey)) {
                helper.setText(R.id.tvSignature, langKey);
            }
        }


    }
}
