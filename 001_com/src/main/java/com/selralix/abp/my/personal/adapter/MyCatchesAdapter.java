package com.selralix.abp.my.personal.adapter;

import android.content.Intent;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.personal.model.UserCatchrecordsBean;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;

import java.util.List;

/**
 * Shows one row per caught species with its maximum length and catch count; rows whose latin name
 * has no local fish record show no image and no name.
 */
public class MyCatchesAdapter extends BaseQuickAdapter<UserCatchrecordsBean.DataBean, BaseViewHolder> {

    public MyCatchesAdapter(@Nullable List<UserCatchrecordsBean.DataBean> data) {
        super(R.layout.item_my_catches, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserCatchrecordsBean.DataBean item) {
        // Looked up on every bind. A latin name with no local record gives an empty Fish, whose row
        // shows no image and no name rather than a recycled row's earlier ones.
        final Fish fish = FishDBHelper.getInstance().queryFishByLatin(item.getFishLatin());
        if(fish != null){
            SimpleDraweeView ivAvatar = helper.getView(R.id.ivAvatar);
            String url = fish.getImg();
            if (!StringUtils.isStringNull(url)) {
                // The image address comes from the latin name, escaped with StringUtils.toHtml;
                // getImg only decides whether anything loads.
                DisplayImage.getInstance().displayNetworkImage(ivAvatar,
                        String.format("https://images.example/fish/icon/%1$s.png", StringUtils.toHtml(fish.getLatin())));
            } else {
                ivAvatar.setImageURI((String) null);
            }

            TextView tvName = helper.getView(R.id.tvName);
            String fishName = fish.getFishName();
            if (!StringUtils.isStringNull(fishName)) {
                tvName.setText(fishName);
            } else {
                tvName.setText("");
            }

            // A maximum length of 45 shows as "45cm".
            helper.setText(R.id.tvLength, item.getMaxLength()+"cm");
            helper.setText(R.id.tvCount, String.valueOf(item.getCatchCounts()));

            // vRight goes to the adapter's child click listener, while vLeft is handled here and
            // opens the fish detail.
            helper.addOnClickListener(R.id.vRight);

            helper.getView(R.id.vLeft).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToFishDetailActivity(v, fish);
                }
            });
        }
    }

    private void goToFishDetailActivity(View v, Fish fish){
        Intent fishDetailIntent = new Intent(v.getContext(), FishDetailAct.class);
        // putExtra only compiles for a Fish that is Parcelable or Serializable.
        fishDetailIntent.putExtra("fish", fish);
        v.getContext().startActivity(fishDetailIntent);
    }
}
