/*
 * Lists ad images in a RecyclerView, one holder per AdBean, showing the ad's image. When the ad's
 * url is non-empty, tapping the image opens PublicWebViewAct with that url; otherwise any earlier
 * listener is removed. Holders find their image view through ButterKnife when constructed.
 */
package com.selralix.abp.other.weather.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.setting.act.PublicWebViewAct;
import com.selralix.abp.other.weather.bean.AdBean;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.List;

public class BrandBottomAdapter  extends RecyclerView.Adapter<BrandBottomAdapter.AdBottomViewHolder>{

    private List<AdBean> listBottomBrand;
    Activity activity;
    public BrandBottomAdapter(List<AdBean> listBottomBrand,Activity activity){
        this.listBottomBrand = listBottomBrand;
        this.activity = activity;
    }

    /**
     * Only swaps the list reference; the RecyclerView sees the change when a notify method is
     * called.
     */
    public void setListBottomBrand(List<AdBean> listBottomBrand) {
        this.listBottomBrand = listBottomBrand;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so onBindViewHolder is not called on it.
        return listBottomBrand==null?0:listBottomBrand.size();
    }

    @Override
    public AdBottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        View view = View.inflate(Global.CONTEXT, R.layout.item_ad_bottom,null);
        return new AdBottomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdBottomViewHolder holder, int position) {
        final AdBean adBean = listBottomBrand.get(position);
        // The image comes from the ad's paras; the ad's own url decides only the click behavior.
        holder.ivAd.setImageURI(adBean.getParas().getImage());
        holder.ivAd.setScaleType(ImageView.ScaleType.FIT_XY);
        final  String url = adBean.getUrl();
        if(!StringUtils.isStringNull(url)) {
            holder.ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
        } else {
            // Holders are recycled, so without clearing, a holder that once showed a linked ad
            // would keep opening that old url.
            holder.ivAd.setOnClickListener(null);
        }
    }

    /**
     * The constructor binds ivAd immediately, so every holder has its image view set before
     * onBindViewHolder runs.
     */
    static class AdBottomViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.ivAd)
        SimpleDraweeView ivAd;
        public AdBottomViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
