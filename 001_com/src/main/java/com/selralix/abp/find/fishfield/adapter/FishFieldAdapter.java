/*
 * Binds fishing-place rows for a BaseQuickAdapter. Each DataBean fills a row with a thumbnail,
 * name, a flag icon, a freshwater or saltwater tag, a visitor count, the area in square kilometres
 * and the distance in the user's units, and a tap opens NewAreaHomeAct for that place. Thumbnail
 * addresses are rebuilt so the image host returns a square crop of imageW pixels in WebP form,
 * which Glide then loads with placeholder and error images.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.NewAreaHomeAct;
import com.selralix.abp.find.fishfield.model.FishListModel;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.fenvirio.model.Units;
import com.fenvirio.utils.UnitsUtil;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class FishFieldAdapter extends BaseQuickAdapter<FishListModel.DataBean, BaseViewHolder> {
    /**
     * Thumbnail edge in pixels, 70 dp converted once at construction; it feeds the resize part of
     * each image URL.
     */
    private int imageW=0;

    public FishFieldAdapter(List<FishListModel.DataBean> data) {
        super(R.layout.item_analysis_place, data);
        // mContext is set only when the first row is made, so the app's context gives the size here
        imageW = DensityUtils.dip2px(Global.CONTEXT,70);

    }

    @Override
    protected void convert(BaseViewHolder helper, final FishListModel.DataBean item) {
        final int adapterPosition = helper.getAdapterPosition();
        ImageView ivImage = helper.getView(R.id.ivImage);
        // imageUrl wins when present and imgurl is the fallback; when both are empty a fixed
        // drawable is loaded instead.
        String url = !StringUtils.isStringNull(item.getImageUrl())?item.getImageUrl():item.getImgurl();
        if (!StringUtils.isStringNull(url)) {
            if (!TextUtils.isEmpty(url)) {
                StringBuilder urlBuffer = new StringBuilder();
                String prefix = "http://p.lorvedex.com/";
                // Relative paths get the fixed host prefix; any address containing "http" is kept
                // as it is.
                if (url.trim().contains("http"))
                    prefix = "";
                urlBuffer.append(prefix).append(url.trim());
                url = urlBuffer.toString();
                urlBuffer.setLength(0);
                // The processing parameter is joined with '&' if the address already has a query,
                // else with '?'.
                char prefixChar = '?';
                if (url.contains("?"))
                    prefixChar = '&';
                String mode = "/format,webp";
                String modeType = "";
                // With imageW 210, "a/b.jpg" ends as the prefix followed by
                // "a/b.jpg?x-oss-process=image/resize,m_fill,w_210,h_210/format,webp".
                if (imageW > 0 && imageW > 0) {
                    modeType = "/resize,m_fill,w_" + imageW + ",h_" + imageW;
                } else if (imageW > 0) {
                    modeType = "/resize,w_" + imageW;
                } else if (imageW > 0) {
                    modeType = "/resize,h_" + imageW;
                }

                url = urlBuffer.append(url).append(prefixChar).append("x-oss-process=image").append(modeType).append(mode).toString();
            }
            Glide.with(ivImage)
                    .load(url)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImage);
        }else {
            Glide.with(ivImage)
                    .load(R.drawable.ic_unlock)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(ivImage);
        }

        TextView tvName = helper.getView(R.id.tvName);
        // A place without a name shows its numeric id instead.
        if(StringUtils.isStringNull(item.getName())){
            tvName.setText(String.valueOf(item.getId()));
        }else {
            tvName.setText(item.getName());
        }
        ImageView ivFlag = helper.getView(R.id.ivFlag);
        // A positive isEnter value shows the flag icon; zero or a negative value hides it.
        if (item.getIsEnter() > 0) {
            ivFlag.setVisibility(View.VISIBLE);
        } else {
            ivFlag.setVisibility(View.GONE);
        }

        TextView tvWaterType = helper.getView(R.id.tvWaterType);
        if (item.isWaters()) {
            tvWaterType.setText(R.string.Encyclopedia_Filter_Freshwater);

            tvWaterType.setBackgroundResource(R.drawable.fresh_water_bg);

        } else {
            tvWaterType.setText(R.string.public_TopCharts_Saltwater);
            tvWaterType.setBackgroundResource(R.drawable.sea_water_bg);
        }
        TextView tvPersonCount = helper.getView(R.id.tvPersonCount);
        tvPersonCount.setText(String.valueOf(item.getEnterUsersCount()));

        TextView tvFishCount = helper.getView(R.id.tvFishCount);
        // The fish-species and catch counts are filled in, but their views are hidden.
        helper.setVisible(R.id.ivFishCount,false);
        tvFishCount.setVisibility(View.GONE);
        tvFishCount.setText(String.valueOf(item.getFishSpeciesCount()));

        // Area is divided by one million to give km², so 2,500,000 becomes "2.50km²";
        // String.format uses the default locale, so the decimal separator can be a comma.
        String Kam2= String.format("%.2f",item.getArea()/1000000.0);
        helper.setText(R.id.tvArea,Kam2+"km\u00B2");

        TextView tvCatchesCount = helper.getView(R.id.tvCatchesCount);
        tvCatchesCount.setVisibility(View.GONE);
        tvCatchesCount.setText(String.valueOf(item.getCatchRecordCount()));
        //距离
        Units units = UnitsUtil.getUnitsInstance();

        String distance= UnitsUtil.getDistanceKM(units,item.getDistance());
        String distanceDW= UnitsUtil.getDistanceResKM(units,mContext);

        // Distances above 10 drop their fraction, so 12.7 shows as 12; values of 10 or less keep
        // the UnitsUtil string, e.g. 3.45.
        if(StringUtils.toDouble(distance)>10) {
            int distanceNo1 =(int)StringUtils.toDouble(distance);
            helper.setText(R.id.tvDistance, distanceNo1+distanceDW);
        }else
            helper.setText(R.id.tvDistance, distance+distanceDW);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The place's hasc code goes in "id", and its numeric id, as a string, goes in
                // "string".
                Intent intent =new Intent(mContext, NewAreaHomeAct.class);
                intent.putExtra("type","place");
                intent.putExtra("id",item.getHasc());
                intent.putExtra("string",String.valueOf(item.getId()));

                mContext.startActivity(intent);
            }
        });
    }
}
