/*
 * Lays out a user's submitted fish photos in a three-column grid and shows each one's review
 * state. It shows the identified fish name once approved. Every cell height is set to a third of
 * the screen width minus a 10dp margin. The image URL gets an image-processing query that asks for
 * that width in webp format.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.model.ParticipateBean;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class ParticipateAdapter extends BaseQuickAdapter<ParticipateBean.DataBean.ImagesBean, BaseViewHolder> {

    private final int imageWidth;

    public ParticipateAdapter(List<ParticipateBean.DataBean.ImagesBean> data) {
        super(R.layout.item_participate, data);
        int with=SystemTool.getScreenWidth(Global.CONTEXT);
         // Example: a 1080px screen at density 3 gives (1080 - 30) / 3 = 350px per cell.
         imageWidth=(with- DensityUtils.dip2px(Global.CONTEXT,10))/3;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParticipateBean.DataBean.ImagesBean item) {
        // Looked up by the item's Latin name in the local fish database; only the status 1 branch
        // reads it.
        Fish fish = FishDBHelper.getInstance().queryFishByLatin(item.getFishLatin());
        // Status 0 shows the review tip, 1 shows the fish name panel, and 2 and 3 both show the
        // review-failed text. Any other status changes neither view, so a recycled row keeps what
        // it last showed.
        if (item.getStatus()==0){
            helper.setVisible(R.id.tvType,true)
                    .setText(R.id.tvType, com.selralix.util.StringUtils.getString(R.string.MyTopic_PostList_ReviewTip))
                    .setVisible(R.id.llFish,false);
        }else if (item.getStatus()==1){
            helper.setVisible(R.id.llFish,true)
                    .setText(R.id.tvName,fish.getFishName())
                    .setVisible(R.id.tvType,false);
        }else if (item.getStatus()==2){
            helper.setVisible(R.id.tvType,true)
                    .setText(R.id.tvType, com.selralix.util.StringUtils.getString(R.string.TopicsHome_VideoPost_ReviewFail))
                    .setVisible(R.id.llFish,false);
        }else if (item.getStatus()==3){
            helper.setVisible(R.id.tvType,true)
                    .setText(R.id.tvType, com.selralix.util.StringUtils.getString(R.string.TopicsHome_VideoPost_ReviewFail))
                    .setVisible(R.id.llFish,false);
        }

        ImageView ivImage = helper.getView(R.id.ivImage);
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // Only the height is set; the width is left to the item layout.
        layoutParams.height=imageWidth;
        ivImage.setLayoutParams(layoutParams);

        if (!com.selralix.util.StringUtils.isStringNull(item.getImage())) {
            String url = "";
            if (!TextUtils.isEmpty(item.getImage())) {
                // Relative paths get the fixed image host prefixed. Then "?" or "&" is chosen by
                // whether the path already has a query. For example, "a.jpg" becomes host +
                // "a.jpg?x-oss-process=image/resize,w_350/format,webp".
                url += item.getImage().trim().contains("http") ? "" : "http://images.fishapp.example/";
                url += item.getImage().trim();
                url += item.getImage().contains("?") ? "&" : "?";
                url += "x-oss-process=image";
                url += (imageWidth > 0 ? "/resize,w_" + imageWidth : "");
                url += "/format,webp";
            }
            RequestBuilder<Drawable> load = Glide.with(ivImage).load(url).timeout(30 * 1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no);
            load.into(ivImage);
        }
    }
}
