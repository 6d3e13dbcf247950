/*
 * Binds cards for unidentified catch posts: nickname, a picture whose height comes from each item,
 * the poster's avatar and a line with the number of identification votes. Avatars use the same
 * resize URL scheme as the other adapters, with a dp_35 square. The picture URL comes from
 * ImageSizeUtil.getImageUrl. Only clicks on llinfo are reported, through BaseQuickAdapter's
 * child-click listener.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.model.UnidentifiedInfo;
import com.selralix.util.Global;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class IdentificationAdapter extends BaseQuickAdapter<UnidentifiedInfo, BaseViewHolder> {

    public IdentificationAdapter(List<UnidentifiedInfo> data) {
        super(R.layout.identification_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UnidentifiedInfo item) {
        ImageView ivPicture = holder.getView(R.id.svPicture);
        ImageView ivArrow = holder.getView(R.id.ivArrow);

        holder.setText(R.id.tvName, item.getNickname());

        ViewGroup.LayoutParams layoutParams1 = ivPicture.getLayoutParams();
        // Each item carries its own height, converted with DensityUtils.dip2px using
        // Global.CONTEXT, so cards in the list can differ in height.
        layoutParams1.height = DensityUtils.dip2px(Global.CONTEXT, item.getHeights());
        ivPicture.setLayoutParams(layoutParams1);


        if (!StringUtils.isStringNull(item.getAvatar())) {

            // A relative avatar "u/1.jpg" with i2 of 70 becomes the CDN prefix plus
            // "u/1.jpg?x-oss-process=image/resize,m_fill,w_70,h_70/format,webp".
            int i2 = (int) mContext.getResources().getDimension(R.dimen.dp_35);
            String url = "";
            if (!TextUtils.isEmpty(item.getAvatar()))
                url = (item.getAvatar().trim().contains("http") ? "" : "http://p.cdn.example/") + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") + "x-oss-process=image"
                        + ((i2 > 0 && i2 > 0) ? "/resize,m_fill,w_" + i2 + ",h_" + i2 : (i2 > 0 ? "/resize,w_" + i2
                        : ((i2 > 0 ? "/resize,h_" + i2 : "")))) + "/format,webp";

            // The avatar is loaded into the view with id ivArrow; when no avatar exists, that view
            // gets default_account instead.
            Glide.with(ivArrow).load(url).timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivArrow);
        } else {
            Glide.with(ivArrow).load(R.drawable.default_account).timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivArrow);
        }

        if (!StringUtils.isStringNull(item.getImage())) {
            Glide.with(ivPicture).load(ImageSizeUtil.getImageUrl(item.getImage())).timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivPicture);
        } else {
            Glide.with(ivPicture).load(R.drawable.picture_no).timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivPicture);
        }
        // The vote total is approvals plus oppositions, so 3 and 2 give "5", which is formatted
        // into the Encyclopedia_Homepage_Identification string.
        String string = String.format(StringUtils.getString(R.string.Encyclopedia_Homepage_Identification),
                "" + (item.getApproveUserCount() + item.getOpposeUserCount()));

        holder.setText(R.id.tvIdentification, string);

        holder.addOnClickListener(R.id.llinfo);
    }
}
