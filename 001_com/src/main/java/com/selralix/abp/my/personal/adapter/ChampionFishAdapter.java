/*
 * Binds catch entries. Each row shows the species name from the local fish database, the item's
 * Latin name, the creation time, rounded weight and length and a square photo. When a hasc value
 * exists, the row also shows the nation text from HascUtil and the fishing method. Weight, length,
 * method and image each hide or fall back to a placeholder drawable when their value is missing.
 */
package com.selralix.abp.my.personal.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.model.ChampionFishBean;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.DateUtils;
import com.selralix.util.HascUtil;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class ChampionFishAdapter extends BaseQuickAdapter<ChampionFishBean.DataBean.SubDataBean, BaseViewHolder> {
    String TAG = "ChampionFishAdapter";

    public ChampionFishAdapter(List<ChampionFishBean.DataBean.SubDataBean> data) {
        super(R.layout.item_champion_fish, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChampionFishBean.DataBean.SubDataBean item) {
        String weightStr, lengthStr;
        // A Fish with an empty Latin name leaves the name blank, while the item's own Latin text
        // is shown either way.
        Fish fish = FishDBHelper.getInstance().queryFishByLatin(item.getFishLatin());
        // Rounding decides visibility: 0.4 rounds to 0 and hides the weight, while 2.6 rounds to 3
        // and shows "3 kg". Length follows the same rule in cm.
        int w = Math.round(item.getWeight());
        int l = Math.round(item.getMaxLength());
        if (!StringUtils.isStringNull(fish.getLatin())) {
            helper.setText(R.id.tvFishName, fish.getFishName());
        } else {
            helper.setText(R.id.tvFishName, "");
        }
        String imageUrl = "";
        String releaseTime = DateUtils.formatDateToYyyyMmDdHhMm(item.getCreatetime());
        helper.setText(R.id.tvEname, item.getFishLatin()).setText(R.id.tvTime, releaseTime);
        if (w > 0) {
            weightStr = w + " kg";
            helper.setText(R.id.tvWeight, weightStr);
            helper.setVisible(R.id.tvWeight, true);
        } else {
            helper.setVisible(R.id.tvWeight, false);
        }
        if (l > 0) {
            lengthStr = l + " cm";
            helper.setText(R.id.tvLength, lengthStr);
            helper.setVisible(R.id.tvLength, true);
        } else {
            helper.setVisible(R.id.tvLength, false);
        }

        ImageView ivPic = helper.getView(R.id.ivPic);
        // The photo is requested with 272 dp, converted to pixels, for both sides.
        int width = DensityUtils.dip2px(mContext, 272);

        if (StringUtils.isStringNull(item.getLogo())) {
            Glide.with(ivPic)
                    .load(R.drawable.picture_no)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivPic);
        } else {

            if (!TextUtils.isEmpty(item.getLogo())) {
                // A logo without "http" gets the fixed image host put in front, then "?" or "&"
                // starts an image-processing query. The width serves as both sides with m_fill. If
                // dip2px gives 816, the suffix is "/resize,m_fill,w_816,h_816/format,webp", which
                // is a square crop.
                imageUrl = ((item.getLogo().trim().contains("http") ? "" : "http://p.images.example/") + item.getLogo().trim())
                        + ""+ (item.getLogo().contains("?") ? "&" : "?") + "x-oss-process=image"
                        + (width > 0 ? width > 0 && width > 0 ? "/resize,m_fill,w_" + width + ",h_" + width : "/resize,w_" + width :
                        (width > 0 ? "/resize,h_" + width : "")) + "/format,webp";

            }

            Glide.with(ivPic)
                    .load(imageUrl)
                    .timeout(30 * 1000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivPic);
        }

        // The nation and bait views are filled only when hasc is present, and cleared otherwise.
        // The "·" separates the nation from the method text after it.
        if (!StringUtils.isStringNull(item.getHasc())) {
            helper.setText(R.id.tvNation, HascUtil.hascToStrAllSPC(item.getHasc()) + "·");//国家
            TextView tvBait = helper.getView(R.id.tvBait);//钓法
            if (!StringUtils.isStringNull(item.getMethod())) {
                // The method value is looked up in the map from Utility.putFishFly and cast to
                // String. A value with no entry hides the bait view.
                String baitStr = (String) Utility.putFishFly().get(item.getMethod());
                if (!StringUtils.isStringNull(baitStr)) {
                    Loger.i(TAG, "------钓法类型-----" + baitStr);
                    tvBait.setVisibility(View.VISIBLE);
                    tvBait.setText(baitStr);
                } else {
                    tvBait.setVisibility(View.GONE);
                }
            } else {
                tvBait.setVisibility(View.GONE);
            }
        } else {
            // The text is cleared as well, so a reused row shows no nation or method left over
            // from an earlier item.
            helper.setText(R.id.tvNation, "");
            helper.setText(R.id.tvBait, "");
            helper.getView(R.id.tvBait).setVisibility(View.GONE);
        }
    }
}
