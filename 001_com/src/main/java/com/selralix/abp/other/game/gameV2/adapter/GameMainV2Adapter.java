/*
 * Fills each item of the prize list with the prize picture, a progress bar of bets against the
 * required count, and the product name. The constructor computes w once, the target image width in
 * pixels, and convert reuses it for every item to request images resized to that width.
 */
package com.selralix.abp.other.game.gameV2.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.game.gameV2.view.GameProgressView;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.db.publicDB.model.Name;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class GameMainV2Adapter extends BaseQuickAdapter<PrizeInfo, BaseViewHolder> {

    int w;
    Activity activity;


    public GameMainV2Adapter(List<PrizeInfo> data, Activity activity) {
        super(R.layout.game_main_v2_item, data);
        this.activity = activity;
        // Half the screen width less 15dp, e.g. a 1080 px screen at density 3 gives 540 - 45 = 495
        // px.
        w = (DensityUtils.getScreenW(activity) / 2) - DensityUtils.dip2px(activity, 15);

    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeInfo item) {

        ImageView picView = helper.getView(R.id.picView);

        if (item.getProductInfo() != null && item.getProductInfo().getBase() != null && item.getProductInfo().getBase().getImgUrl() != null && item.getProductInfo().getBase().getImgUrl().size() > 0) {

            String imgUrl = item.getProductInfo().getBase().getImgUrl().get(0);
            // Only a width is requested, not a square fill crop. A full URL is kept, a relative
            // one gets the fixed host, and the query is joined with '&' when the path already has
            // '?'. A w of zero or less drops the resize step but still asks for webp.
            String imageURL = TextUtils.isEmpty(imgUrl) ? ""
                    : (imgUrl.trim().contains("http") ? "" : "http://p.lorvedex.com/") + imgUrl.trim()
                    + (imgUrl.contains("?") ? "&" : "?") + "x-oss-process=image" + (w > 0 ? "/resize,w_" + w : "") +
                    "/format,webp";

            Glide.with(picView)
                    .load(imageURL)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(picView);

        } else {
            // Loading the placeholder explicitly replaces any image a recycled view still held
            // from an earlier row.
            Glide.with(picView)
                    .load(R.drawable.picture_no)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(picView);
        }


        GameProgressView gamePs = (GameProgressView) helper.getView(R.id.gamePs);


        // meetCounts is the maximum and betCounts the current value, e.g. 37 bets of 100 needed.
        gamePs.setMaxCount(item.getMeetCounts());
        gamePs.setCurrentCount(item.getBetCounts());

        // Every branch sets the name text, clearing it when there is no product or name, so
        // recycled rows do not keep an earlier item's name.
        if (item.getProductInfo() != null && item.getProductInfo().getProname() != null) {
            if (item.getProductInfo().getProname() != null)
                helper.setText(R.id.name, Name.getLangKey(item.getProductInfo().getProname()));
            else
                helper.setText(R.id.name, "");
        } else helper.setText(R.id.name, "");


    }
}
