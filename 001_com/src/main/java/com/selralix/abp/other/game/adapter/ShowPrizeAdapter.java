/*
 * Binds winner story entries into items that show the story's first image and the poster's avatar
 * and nickname. The thumbnail falls back to a placeholder when the story has no images, while the
 * avatar is requested from the network on every bind.
 */
package com.selralix.abp.other.game.adapter;

import android.app.Activity;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.game.model.SunLotteryStories;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;

import java.util.List;

public class ShowPrizeAdapter extends BaseQuickAdapter<SunLotteryStories, BaseViewHolder> {
    /**
     * 80 dp in pixels, the requested width for the story thumbnail.
     */
    int imageWidth = DensityUtils.dip2px(Global.CONTEXT, 80);
    Activity activity;
    public ShowPrizeAdapter(@Nullable List<SunLotteryStories> data,Activity context) {
        super(R.layout.game_showprize_item, data);
        this.activity=context;
    }

    @Override
    protected void convert(final BaseViewHolder helper,final SunLotteryStories item) {
        SimpleDraweeView gameBg = helper.getView(R.id.gameBg);
        if (item.getImages() != null && item.getImages().size() > 0) {
            String poto = DisPlayImageOption.getInstance().getImageWH(item.getImages().get(0), imageWidth, 0);
            DisplayImage.getInstance().displayImageFromNet(gameBg, poto);
        }else{
            DisplayImage.getInstance().displayResImage(gameBg, R.drawable.picture_no);
        }

        SimpleDraweeView image = helper.getView(R.id.userAvatar);
        // The avatar is requested at a width of 60 passed as is, unlike the thumbnail width, which
        // is converted from dp.
        String url= DisPlayImageOption.getInstance().getImageWH(item.getAvatar(),60,0);
        DisplayImage.getInstance().displayNetworkImage(image,url);
        helper.setText(R.id.userName,item.getNickname());
    }
}
