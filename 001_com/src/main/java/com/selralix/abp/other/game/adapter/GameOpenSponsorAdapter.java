/*
 * Shows sponsor brand logos in a list that loops without end once there are more than three
 * brands. In that case getItemCount reports Integer.MAX_VALUE, and each adapter position is
 * wrapped onto the data with a modulo. Each logo loads from its URL, resized to a fixed box, or
 * falls back to a placeholder. Tapping a logo opens that brand through GameUtil, using the brand's
 * id and name.
 */
package com.selralix.abp.other.game.adapter;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.game.model.SponsorBrands;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GameOpenSponsorAdapter extends RecyclerView.Adapter<GameOpenSponsorAdapter.ViewHolder> {
    List<SponsorBrands> data=new ArrayList<>();
    Activity activity;
    /**
     * Logo box of 100dp by 45dp and a 1dp line width, all in pixels.
     */
    int w,h,lineW;
    public GameOpenSponsorAdapter(List<SponsorBrands> data, Activity activity) {
        this.activity=activity;
        this.data=data;
        w= DensityUtils.dip2px(Global.CONTEXT,100);
        h=DensityUtils.dip2px(Global.CONTEXT,45);
        lineW=DensityUtils.dip2px(Global.CONTEXT,1);
    }

    @NonNull
    @Override
    public GameOpenSponsorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.game_open_sponsor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GameOpenSponsorAdapter.ViewHolder holder, int position) {

        // The bind is skipped for a null or empty list, which also keeps the modulo below from
        // dividing by zero.
        if(data!=null&&data.size()>0) {
            // Maps the virtual position onto a real item. For example, with 5 brands, position 12
            // gives 12 % 5 = 2, the third brand.
            int size =position%data.size();
            final SponsorBrands item= data.get(size);
            SimpleDraweeView brandImage=holder.brandImage;
            if(!StringUtils.isStringNull(item.getBrandLogo())){
                // The URL is requested at the w by h box. The extra true flag is passed through to
                // getImageWH as it stands.
                String url =DisPlayImageOption.getInstance().getImageWH(item.getBrandLogo(),w,h,true);
                DisplayImage.getInstance().dislayImg(brandImage,url);
            }else {
                DisplayImage.getInstance().displayResImage(brandImage,R.drawable.place_holder4);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this bind's item, so a recycled holder always opens
                    // the brand it currently shows.
                    GameUtil.getInstance().gotoBrand(activity,item.getBrandId(),item.getBrandName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // More than three brands gives an effectively endless count so scrolling can wrap around.
        // Three or fewer are shown once each, without looping.
        if (data.size() > 3) {
            return Integer.MAX_VALUE;
        } else {
            return data.size();
        }
    }

    /**
     * Holds the logo view, which ButterKnife injects by id when the holder is built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.brandImage)
        SimpleDraweeView brandImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
