/*
 * Binds a fish species row with its icon, name and count, looking the fish up in the local
 * database by the item's Latin name. When a matching fish is found, tapping either the name or the
 * icon opens FishDetailAct with that Fish. onStartAc builds the intent from the tapped view's
 * context. The count is bound on every path.
 */
package com.selralix.abp.other.catchesMap.adapter;

import android.content.Intent;
import androidx.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.catchesMap.bean.MapFishTypeBean;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;

import java.util.List;

public class FishAdapter extends BaseQuickAdapter<MapFishTypeBean.DataBean, BaseViewHolder> {
    public FishAdapter(@Nullable List<MapFishTypeBean.DataBean> data) {
        super(R.layout.item_map_fish, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapFishTypeBean.DataBean item) {
        // This is final so the click listeners can capture it. If no Fish matches (the lookup then
        // gives a Fish with no latin), the name, image and click listeners left from a recycled row
        // are cleared and only the count is bound.
        final Fish fish = FishDBHelper.getInstance().queryFishByLatin(item.getFishLatin());
        if (fish != null && !StringUtils.isStringNull(fish.getLatin())) {
            SimpleDraweeView ivAvatar = helper.getView(R.id.ivAvatar);
            String logo = fish.getImg();
            if (!StringUtils.isStringNull(logo)) {
                // The URL is built from the fish's Latin name passed through StringUtils.toHtml,
                // not from the img field. img only decides whether an icon is requested at all.
                String imageUrl = String.format("https://images.example/fish/icon/%1$s.png", StringUtils.toHtml(fish.getLatin()));
                DisplayImage.getInstance().displayNetworkImage(ivAvatar, imageUrl);
            }

            String fishName = fish.getFishName();
            if (!StringUtils.isStringNull(fishName)) {
                helper.setText(R.id.tvName, fishName);
            }
            helper.getView(R.id.tvName).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStartAc(v, fish);
                }
            });
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStartAc(v, fish);
                }
            });
        } else {
            SimpleDraweeView ivAvatar = helper.getView(R.id.ivAvatar);
            // Setting a null controller drops whatever image the recycled view was showing.
            ivAvatar.setController(null);
            ivAvatar.setOnClickListener(null);
            helper.setText(R.id.tvName, "");
            helper.getView(R.id.tvName).setOnClickListener(null);
        }

        helper.setText(R.id.tvCount, String.valueOf(item.getCount()));
    }

    /**
     * Called from both click listeners. Using the tapped view's context lets it start the activity
     * from any row. putExtra accepts the Fish only because Fish is Serializable or Parcelable, and
     * the Fish is stored under the key "fish".
     */
    void onStartAc(View view, Fish fish) {
        Intent intent = new Intent(view.getContext(), FishDetailAct.class);
        intent.putExtra("fish", fish);
        view.getContext().startActivity(intent);
    }
}
