/*
 * Shows catch records as image tiles, each with the fish's name. A tile shows the first action's
 * image. A tap opens a preview of all the record's action images, starting at the first one.
 * Padding depends on layout position, so the first three tiles get extra top space.
 */
package com.fenvirio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.model.FishDynamicModel;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.Media.MediaPreview;

import java.util.ArrayList;
import java.util.List;

public class FishCatchesAdapter extends BaseQuickAdapter<FishDynamicModel.DataBean, FishCatchesAdapter.FishCatchesMultipleViewHolder> {



    public FishCatchesAdapter() {
        super(R.layout.item_map_catches);
    }

    @Override
    protected void convert(@NonNull FishCatchesMultipleViewHolder helper, FishDynamicModel.DataBean item) {
        // Every record must have at least one action; an empty list throws
        // IndexOutOfBoundsException here.
        String image = item.getActions().get(0).getImage();
        Glide.with(helper.ivIcon.getContext()).load(image).into(helper.ivIcon);

        helper.itemView.setOnClickListener(v->{
            ArrayList<LocalMedia> localMedia = imageToImageModel(item.getActions());
            MediaPreview.previewLocalPicture((Activity) v.getContext(),localMedia,0);
        });

        // Layout positions 0, 1 and 2 get a 12dp top inset and every later position gets none; for
        // example, position 4 gets top 0. All tiles get 3dp sides and 6dp bottom, converted to
        // pixels for this screen.
        int layoutPosition = helper.getLayoutPosition();
        int Botinde = ScreenUtils.dip2px(helper.itemView.getContext(),6);
        int Vdinde = ScreenUtils.dip2px(helper.itemView.getContext(),3);
        int Tpinde = ScreenUtils.dip2px(helper.itemView.getContext(),12);
        int po = layoutPosition%3;
        if(layoutPosition<3){
            if(po==0){
                helper.itemView.setPadding(Vdinde,Tpinde,Vdinde,Botinde);
            }else if(po==1){
                helper.itemView.setPadding(Vdinde,Tpinde,Vdinde,Botinde);
            }else {
                helper.itemView.setPadding(Vdinde,Tpinde,Vdinde,Botinde);
            }
        }else {
            helper.itemView.setPadding(Vdinde,0,Vdinde,Botinde);
        }

        // The Latin name is looked up in the local fish table. An unknown name shows the Latin
        // string itself, and an empty one clears the text.
        if(!TextUtils.isEmpty(item.getFishLatin())){
            Fish fish = FishDBHelper.getInstance().queryFishByLatin(item.getFishLatin());
            if(fish!=null){
                helper.tvFishName.setText(fish.getFishName());
            }else {
                helper.tvFishName.setText(item.getFishLatin());
            }
        }else {
            helper.tvFishName.setText("");
        }
    }

    /**
     * Turns each action's image path, in order, into a LocalMedia marked as not local, so the
     * preview index 0 matches the first action shown on the tile.
     */
    private ArrayList<LocalMedia> imageToImageModel(List<FishDynamicModel.DataBean.ActionsBean> itemImage) {
        ArrayList<LocalMedia> data = new ArrayList<>();
        for (int d = 0; d < itemImage.size(); d++) {
            LocalMedia mediaModel = new LocalMedia();
            mediaModel.setPath( itemImage.get(d).getImage());
            mediaModel.setLocal(false);
            data.add(mediaModel);
        }
        return data;
    }

    public static class FishCatchesMultipleViewHolder extends BaseViewHolder {

        private final TextView tvFishName;
        private final ShapeableImageView ivIcon;
        public FishCatchesMultipleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFishName = itemView.findViewById(R.id.tvFishName);
            ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }
}
