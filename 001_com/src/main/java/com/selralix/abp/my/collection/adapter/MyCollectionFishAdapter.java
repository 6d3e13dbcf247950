/*
 * Binds each collected fish entry to a list row. The entry's relation id is read as a Latin name
 * and shown at once, then looked up in the local fish database to swap in the fish name and load
 * an icon through Glide.
 */
package com.selralix.abp.my.collection.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.db.imDB.model.CollectionModel;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.StringUtils;

import java.util.List;

public class MyCollectionFishAdapter extends BaseQuickAdapter<CollectionModel.DataBean, BaseViewHolder> {
    public MyCollectionFishAdapter(List<CollectionModel.DataBean> data) {
        super(R.layout.item_my_collection_fish, data);
    }

    @Override
    protected void convert(BaseViewHolder v, CollectionModel.DataBean item) {
        ImageView ivImage = v.getView(R.id.ivImage);
        TextView tvName = v.getView(R.id.tvName);
        // The relation id is shown first, so the row keeps the Latin text when the database record
        // has an empty fish name.
        String latin = item.getRelationId();
        tvName.setText(latin);
        if (!StringUtils.isStringNull(latin)) {
            Fish fish = FishDBHelper.getInstance().queryFishByLatin(latin);
            String fishName = fish.getFishName();
            if (!StringUtils.isStringNull(fishName)) {
                tvName.setText(fishName);
            }

            // An icon is requested only when the record has an img value, yet the URL is built
            // from the record's Latin name run through StringUtils.toHtml.
            if (!StringUtils.isStringNull(fish.getImg())) {
                RequestManager requestManager = Glide.with(ivImage);
                // Loading gives up after 30 seconds and shows picture_no both while waiting and on
                // error.
                requestManager.load(String.format("https://img.fishcdn.example/fish/icon/%1$s.png", StringUtils.toHtml(fish.getLatin())))
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivImage);
            }
        }
    }
}
