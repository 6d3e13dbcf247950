/*
 * Binds a `StoriesBean` to each second-hand item card through `BaseQuickAdapter`. Each card gets a
 * cover sized to half the screen width, a title, a currency symbol and price, a sold-out or
 * recalled label, a city, an avatar with a VIP badge, and a nickname. Taps on the avatar area and
 * the name are registered as child clicks of the base adapter.
 */
package com.selralix.abp.home.adapter;

import androidx.annotation.Nullable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.other.catchesMap.util.DraweeUtil;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtil;
import com.selralix.util.Global;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;

import java.util.List;

public class HomeCatchesAdapter extends BaseQuickAdapter<StoriesBean, BaseViewHolder> {

    private final int imageWidth;

    public HomeCatchesAdapter(@Nullable List<StoriesBean> data) {
        super(R.layout.item_home_second_hand, data);
        // For example, on a 1080 px wide screen at density 3, 8dp is 24 px, so the width is (1080
        // - 24) / 2 = 528.
        imageWidth = (SystemTool.getScreenWidth(Global.CONTEXT) - DensityUtil.dip2px(Global.CONTEXT,8))/2;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean item) {
        //////////////////////////////// 图片 //////////////////////////////////

        SimpleDraweeView sdvImage = helper.getView(R.id.ivImage);
        String image = item.getCover();
        if (!StringUtils.isStringNull(image)) {
            // Only the width is fixed, and a height of 0 is passed, so the image keeps its own
            // proportions.
            image = DisPlayImageOption.getInstance()
                    .getImageWH(image, imageWidth, 0);
            DraweeUtil.setControllerListener(sdvImage, image, imageWidth );
        } else {
            // Clears the view so a reused card does not keep another item's cover.
            sdvImage.setImageURI((Uri) null);
        }

        //////////////////////////////// 标题 //////////////////////////////////

        helper.setText(R.id.tvTitle, item.getTitle());

        //////////////////////////////// 金额 //////////////////////////////////

        TextView tvUnit = helper.getView(R.id.tvUnit);
        String currency = item.getCurrency();  // 币种
        // An empty currency leaves the symbol view untouched, so a reused card keeps its earlier
        // symbol. Any code other than "CNY", such as "USD" or "EUR", shows "$".
        if (!StringUtils.isStringNull(currency)) {
            String unit = "$";
            if (currency.equals("CNY")) {
                unit = "¥";
            }
            tvUnit.setText(unit);
        }

        helper.setText(R.id.tvPrice, String.valueOf(item.getPrice()));

        //////////////////////////////// 二手 //////////////////////////////////

        int secondHandStatus = item.getSecondHandStatus(); // 二手状态 2-售罄 3-下架

        TextView tvStatus = helper.getView(R.id.tvStatus);
        // Status 2 shows the sold-out text and status 3 the recalled text. Any other value hides
        // the label, taking no space.
        if (secondHandStatus == 2) { // 售罄
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(StringUtils.getString(R.string.Home_SecondHand_SoldOut));
        } else if (secondHandStatus == 3) {  // 下架
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(StringUtils.getString(R.string.TopicsHome_Selected_Recalled));
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        // The city name is derived from the item's hasc code by `HascUtil`.
        helper.setText(R.id.tvLocation, HascUtil.hascToCity(item.getHasc()));

        ///////////////////////////// 个人信息 ////////////////////////////////

        SimpleDraweeView ivAvatar = helper.getView(R.id.ivAvatar); // 头像
        if (!StringUtils.isStringNull(item.getAvatar())) {
            // The avatar is requested as a square 30dp image, for example 90 × 90 px at density 3.
            int imgWith = DensityUtil.dip2px(mContext, 30);
            String imgUrl = DisPlayImageOption.getInstance()
                    .getImageWH(item.getAvatar(), imgWith, imgWith);
            DisplayImage.getInstance().displayAvatarImage(ivAvatar, imgUrl);
        } else {
            // Without an avatar a local default drawable is shown, so a reused card never keeps
            // another user's face.
            DisplayImage.getInstance().displayResImage(ivAvatar, R.drawable.default_account);
        }

        ImageView vIvip = helper.getView(R.id.ivVip);
        Utility.showVip(vIvip, item.getAvatar());

        helper.setText(R.id.tvName, item.getNickname()); // 用户名

        // These ids are delivered to the base adapter's item-child click listener, not to the item
        // click listener.
        helper.addOnClickListener(R.id.rlAvatar).addOnClickListener(R.id.tvName);
    }
}
