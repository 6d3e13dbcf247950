/*
 * Lists fish species with their catch count and maximum length, each resolved by Latin name
 * against the local fish table. setDefualtData supplies the query scope (hasc, type, placeId,
 * distance) that onItemClick forwards to QueryTagsAct. It must be called before any row is tapped,
 * because a switch on a null type throws NullPointerException. Tapping the name or icon opens
 * FishDetailAct, and tapping elsewhere on the row opens QueryTagsAct.
 */
package com.selralix.abp.find.areaquery.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.find.areaquery.act.QueryTagsAct;
import com.selralix.abp.find.areaquery.model.AreaFishSpeciesBean;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.StringUtils;

import java.util.ArrayList;

public class FishSpeciesAdapter extends BaseQuickAdapter<AreaFishSpeciesBean.DataBean, BaseViewHolder> {
    private String hasc;
    private String type;
    private String placeId;
    /**
     * The distance stays at 50 until setDefualtData replaces it.
     */
    private int distance = 50;

    public FishSpeciesAdapter(ArrayList<AreaFishSpeciesBean.DataBean> data) {
        super(R.layout.new_list_item_analysis_fishspecies, data);

    }

    public void setDefualtData(String hasc, String type, String placeId, int distance) {
        this.hasc = hasc;
        this.type = type;
        this.placeId = placeId;
        this.distance = distance;


    }

    @Override
    protected void convert(BaseViewHolder helper, AreaFishSpeciesBean.DataBean item) {

        final ImageView ivBand = (ImageView) helper.getView(R.id.ivBand);
        final View tvName = helper.getView(R.id.tvName);
        final View rootRel = helper.getView(R.id.rootRel);


        final Fish fish = FishDBHelper.getInstance().queryFishByLatin(item.getFishLatin());

        // A missing row or an empty Latin name clears the recycled icon and shows the "Other"
        // label instead.
        if (fish != null && !StringUtils.isStringNull(fish.getLatin())) {

            helper.setText(R.id.tvName, fish.getFishName());

            if (!StringUtils.isStringNull(fish.getLatin())) {

                    Glide.with(ivBand).load(String.format("https://img.fishapp.example/fish/icon/%1$s.png", StringUtils.toHtml(fish.getLatin())))
                            .timeout(30 * 1000)
                            .placeholder(R.drawable.picture_no)
                            .error(R.drawable.picture_no)
                            .into(ivBand);
            }


        } else {
            Glide.with(ivBand).clear(ivBand);
            helper.setText(R.id.tvName, StringUtils.getString(R.string.Mine_CatchAnalysis_Other));
        }


        helper.setText(R.id.tvCount, item.getCount() + "");
        // For example, a maxLength of 42 is shown as "42cm".
        helper.setText(R.id.tvLength, item.getMaxLength() + "cm");


        // The listeners are attached again on every bind so that they capture this row's fish and
        // not a recycled one.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartAc(v, fish);
            }
        });
        ivBand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartAc(v, fish);
            }
        });
        rootRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, fish);

            }
        });


    }


    void onItemClick(View v, Fish fish) {
        Intent intent = new Intent(v.getContext(), QueryTagsAct.class);

        Bundle bundle = new Bundle();
        // If fish is null, name stays null and no "fishlatin" key is added. With a Latin name, the
        // display name replaces it and the Latin name goes in "fishlatin".
        String name = fish != null ? fish.getLatin() : null;
        if (fish != null && !StringUtils.isStringNull(fish.getLatin())) {
            name = fish.getFishName();
            bundle.putString("fishlatin", fish.getLatin());
        }
        // Exactly one scope key is added: "place" adds the place id, "nearby" adds the distance,
        // "area" adds the hasc, and any other type adds none.
        switch (type) {
            case "place":
                bundle.putString("catchRecordPlaceId", placeId);
                break;
            case "nearby":
                bundle.putInt("distance", distance);
                break;
            case "area":
                bundle.putString("catchrecordHasc", hasc);
                break;

            default:
                break;

        }

        bundle.putString("name", name);

        intent.putExtras(bundle);
        v.getContext().startActivity(intent);
    }

    void onStartAc(View v, final Fish fish) {
        // Rows with no fish table match get no detail screen.
        if (fish == null) {
            return;
        }
        FishDetailAct.start(v.getContext(), fish.getLatin());
    }
}
