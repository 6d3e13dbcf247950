/*
 * Shows a short horizontal gallery of user avatars in a RecyclerView, capped at four items
 * whatever the list length. Each row is inflated from gallery_item and wrapped in a
 * GalleryViewHolder, whose two views are filled by ButterKnife in its constructor. On bind, the
 * entry's avatar value is used twice: once to build an image URL sized to a fixed 34 dp square for
 * the Fresco view, and once to decide the VIP icon through Utility.showVip. The list is held by
 * reference, so later changes to it show up only after the adapter is notified.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.fishfield.model.FishFieldDetailModel;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;
import com.selralix.util.Utility;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String tag="GalleryAdapter";
    Context context;

    private List<FishFieldDetailModel.DataBean.SignInUsersEntity> mDatas;
    private LayoutInflater mInflater;

/**
 * Pixel size of 34 dp, computed once in the constructor and used as both width and height of every
 * requested avatar.
 */
int  imageW;
    public GalleryAdapter(Context context, List<FishFieldDetailModel.DataBean.SignInUsersEntity> mDatas)
    {
        this.context=context;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(context);
        imageW= DensityUtils.dip2px(context,34);
    }

    @Override
    public int getItemCount()
    {
        Loger.i(tag,"getItemCount:"+mDatas.size());
        // Shows at most four rows, for example 6 entries give 4 and 3 entries give 3; mDatas must
        // be non-null here.
        return mDatas.size()<=4?mDatas.size():4;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        Loger.i(tag,"onCreateViewHolder");
        View view = mInflater.inflate(R.layout.gallery_item,
                viewGroup, false);
        GalleryViewHolder viewHolder = new GalleryViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Loger.i(tag,"onBindViewHolder:"+mDatas.get(i).getAvatar());

        GalleryViewHolder mholder = (GalleryViewHolder) holder;
        // Asks for the avatar at imageW by imageW, so the image is square whatever its source
        // size.
        String url=DisPlayImageOption.getInstance().getImageWH(mDatas.get(i).getAvatar(),imageW,imageW);
        DisplayImage.getInstance().displayAvatarImage(mholder.mImg,url);
        // The VIP icon state comes from the same avatar value used for the image.
        Utility.showVip(mholder.vipIcon,mDatas.get(i).getAvatar());

    }

    /**
     * Fields are public so the ButterKnife binder can assign them directly.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder
    {

        @Bind(R.id.mImg)
        public SimpleDraweeView mImg;
        @Bind(R.id.vipIcon)
        public ImageView vipIcon;

        public GalleryViewHolder(View arg0)
        {
            super(arg0);
            // Must run before onBindViewHolder touches mImg or vipIcon, which stay null until this
            // binding fills them.
            ButterKnife.bind(this,arg0);
        }


    }
}
