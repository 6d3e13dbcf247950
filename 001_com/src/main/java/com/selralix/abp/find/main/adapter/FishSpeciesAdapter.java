/*
 * Binds per-species catch statistics rows. Each row's Latin name is looked up in the local fish
 * database to get a common name and a network icon, and these are shown with the count and maximum
 * length from the server bean. Tapping the name or the icon opens the species detail screen with
 * the looked-up Fish. Tapping the row opens the tag query screen, filtered by the context set
 * through setDefualtData. That context is held in fields shared by all rows, so the owner sets it
 * before any row is clicked.
 */
package com.selralix.abp.find.main.adapter;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.QueryTagsAct;
import com.selralix.abp.find.areaquery.model.AreaFishSpeciesBean;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;

import java.util.ArrayList;

public class FishSpeciesAdapter extends BaseQuickAdapter<AreaFishSpeciesBean.DataBean,BaseViewHolder> {
    private String hasc;
    private String type;
    private String placeId;
    /**
     * Distance sent with the "nearby" query until setDefualtData replaces it.
     */
    private int distance=50;
    public FishSpeciesAdapter(@Nullable ArrayList<AreaFishSpeciesBean.DataBean> strList) {
        super(R.layout.list_item_analysis_fishspecies,strList);

    }
    /**
     * Replaces the whole query context in one call; type selects which of the other three values
     * onItemClick forwards.
     */
    public void setDefualtData(String hasc,String type,String placeId,int distance){
        this.hasc=hasc;
        this.type=type;
        this.placeId=placeId;
        this.distance=distance;
    }
    @Override
    protected void convert(BaseViewHolder helper, AreaFishSpeciesBean.DataBean item) {
        SimpleDraweeView ivBand =  helper.getView(R.id.ivBand);
        final View tvName =  helper.getView(R.id.tvName);
        View rootRel =  helper.getView(R.id.rootRel);
        // The lookup runs on every bind, and all three click listeners below capture the same Fish
        // instance.
        final Fish fish = FishDBHelper.getInstance().queryFishByLatin(item.getFishLatin());
        if(!StringUtils.isStringNull(fish.getLatin())) {
            helper.setText(R.id.tvName, fish.getFishName());
            if(!StringUtils.isStringNull(fish.getLatin())) {
                DisplayImage.getInstance().displayNetworkImage(ivBand,String.format("https://images.example/fish/icon/%1$s.png",StringUtils.toHtml(fish.getLatin())));
            }
        }else {
            helper.setText(R.id.tvName,StringUtils.getString(R.string.Mine_CatchAnalysis_Other));
            // Clearing the URI keeps a recycled row from showing the previous species' icon.
            ivBand.setImageURI((String) null);
        }
        // Both values are built by string concatenation, e.g. count 7 and max length 42 give "7"
        // and "42cm".
        helper.setText(R.id.tvCount,""+item.getCount());
        helper.setText(R.id.tvLength,""+item.getMaxLength()+"cm");
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartAc(view,fish);
            }
        });
        ivBand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartAc(view,fish);
            }
        });
        rootRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(view,fish);
            }
        });

    }

    /**
     * Opens the query screen for one species. "fishlatin" is added only when the record has a
     * Latin name, and "name" then carries the common name instead of the Latin value. The filter
     * extra depends on type: "area" adds catchrecordHasc, "place" adds catchRecordPlaceId,
     * "nearby" adds distance, and any other value adds no filter.
     */
    void onItemClick(View view, Fish fish){
        Intent it = new Intent(view.getContext(), QueryTagsAct.class);
        Bundle bundle = new Bundle();
        String fishName = fish.getLatin();
        if(fish!=null&&!StringUtils.isStringNull(fish.getLatin())){
            fishName = fish.getFishName();
            bundle.putString("fishlatin",fish.getLatin());
        }
        switch (type){
            case "area":
                bundle.putString("catchrecordHasc",hasc);
                break;
            case "place":
                bundle.putString("catchRecordPlaceId",placeId);
                break;
            case "nearby":
                bundle.putInt("distance",distance);
                break;
        }
        bundle.putString("name",fishName);
        it.putExtras(bundle);
        view.getContext().startActivity(it);
    }

    void onStartAc(View view, Fish fish) {
        Intent intent = new Intent(view.getContext(), FishDetailAct.class);
        // The whole Fish record travels in the intent under the key "fish".
        intent.putExtra("fish", fish);
        view.getContext().startActivity(intent);
    }
}
