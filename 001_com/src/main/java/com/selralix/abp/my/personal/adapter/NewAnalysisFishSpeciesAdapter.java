/*
 * Shows fish species counts from the catch analysis. Each row's Latin name is resolved against the
 * local fish database to get a display name and an icon URL. Rows whose record has no Latin name
 * show a generic "other" label and no image. Tapping the name or the icon opens FishDetailAct with
 * the Latin name from that record.
 */
package com.selralix.abp.my.personal.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.abp.other.fishwiki.act.FishDetailAct;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.util.StringUtils;

import java.util.List;

public class NewAnalysisFishSpeciesAdapter extends BaseQuickAdapter<FishAnalysisModel.DataBean.FishSpeciesBean, BaseViewHolder> {

    List<FishAnalysisModel.DataBean.FishSpeciesBean>  mDataBeans;

    public NewAnalysisFishSpeciesAdapter(List<FishAnalysisModel.DataBean.FishSpeciesBean> data) {
        super(R.layout.list_item_analysis_fishspecies,data);
        mDataBeans = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, FishAnalysisModel.DataBean.FishSpeciesBean item) {
        // The database is queried each time a row is bound. The record's own Latin name, not the
        // row's fishLatin, decides whether the row counts as known or as "other".
        Fish fish = FishDBHelper.getInstance().queryFishByLatin(item.getFishLatin());
        if (!StringUtils.isStringNull(fish.getLatin())) {
            helper.setText(R.id.tvName,  fish.getFishName());
            if (!StringUtils.isStringNull(fish.getLatin())) {
                ImageView ivBand = helper.getView(R.id.ivBand);
                // The icon URL is built by putting the Latin name, passed through
                // StringUtils.toHtml, into a fixed path pattern.
                Glide.with(ivBand)
                        .load(String.format("https://bj.img.example/fish/icon/%1$s.png", StringUtils.toHtml(fish.getLatin())))
                        .timeout(30 * 1000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(ivBand);
            }
        }else {
            helper.setText(R.id.tvName,  StringUtils.getString(R.string.Mine_CatchAnalysis_Other));
            ImageView ivBand = helper.getView(R.id.ivBand);
            // Clearing cancels any pending Glide load, and the image is set to null, so a reused
            // row cannot show another species' icon.
            Glide.with(ivBand).clear(ivBand);
            ivBand.setImageDrawable(null);
        }
        helper.setText(R.id.tvCount,  String.valueOf(item.getCount()));

        // Listeners are replaced on every bind, and each lambda captures the fish record of the
        // row it was bound for.
        helper.getView(R.id.tvName).setOnClickListener(v->{
            FishDetailAct.start(v.getContext(),fish.getLatin());
        });
        helper.getView(R.id.ivBand).setOnClickListener(v->{
            FishDetailAct.start(v.getContext(),fish.getLatin());
        });



    }
}
