/*
 * Shows picked local images as a grid of square cells in a RecyclerView. Each cell's side is
 * worked out from the screen width and the column count given to setMaxRol. onBindViewHolder works
 * the size out again on every bind, loads the media path through Glide cropped to that square, and
 * shows the cover marker on the cell at coverPos. setCover and setMaxRol both write coverPos from
 * the shared isCover flag, and setMaxRol must have been given a positive count before any bind.
 */
package com.selralix.abp.news.interlocution.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class DescriptImgAdapter extends RecyclerView.Adapter<DescriptImgAdapter.MyViewHolder>{
    /**
     * Spacing in dp, converted to pixels both for the cell-width formula and for each cell's
     * margins.
     */
    public final static int SPACES =2;

    private final Context mContext;
    private List<LocalMedia> mDatas;
    private final LayoutInflater mLayoutInflater;
    int gridViewCount;
    private boolean isCover = true;
    int itemWidth;
    /**
     * -1 means no cell shows the cover marker; 0 marks the first cell.
     */
    private int coverPos = -1;//封面

    public DescriptImgAdapter(Context context,List<LocalMedia> datas) {
        this.mDatas = datas;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setCover(boolean cover){
        isCover = cover;
        if(isCover) {
            coverPos = 0;
        }else {
            coverPos = -1;
        }
    }

    /**
     * Stores the column count and works out the square cell width; it also puts the cover back on
     * position 0 while isCover is set, but leaves coverPos alone when it is cleared.
     */
    public void setMaxRol(int num){
        gridViewCount=num;
        int margin = DensityUtils.dip2px(mContext, SPACES);
        // Takes num+1 gaps plus eight more margins off the screen width and splits the rest
        // evenly, e.g. a 1080 px screen with a 4 px margin and 3 columns gives (1080 - 16 - 32) /
        // 3 = 344 px; num is the divisor, so it must not be 0.
        itemWidth = (DensityUtils.getScreenW(mContext)-(margin*(num+1))-(margin*8))/num;
        if(isCover) {
            coverPos = 0;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.layout_gridview_itemv3_3,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Runs on every bind, so itemWidth follows the current screen width and coverPos goes back
        // to 0 while isCover holds.
        setMaxRol(gridViewCount);
        int size = itemWidth;
        if(position < mDatas.size()) {
            RequestOptions options = new RequestOptions();
            options = options.override(size, size);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.centerCrop();
            options.placeholder(com.luck.picture.lib.R.drawable.image_placeholder);
            Glide.with(mContext)
                    .asBitmap()
                    .load(mDatas.get(position).getPath())
                    .apply(options)
                    .transition(new BitmapTransitionOptions().crossFade(500))
                    .into(holder.imageView);
            // Records the bound position on the holder with type 0 and isMove true; the fraMore
            // area stays hidden for image cells.
            holder.setType(0, position,true);
            holder.fraMore.setVisibility(View.GONE);
        }
        if(position ==coverPos){
            holder.firstRel.setVisibility(View.VISIBLE);
        }else {
            holder.firstRel.setVisibility(View.GONE);
        }

        // Makes the root cell an itemWidth square with a full-spacing top margin and half spacing
        // on each side, so two neighbouring cells leave one full gap between them.
        holder.rootRel.getLayoutParams().height = itemWidth;
        ((RelativeLayout.LayoutParams) holder.rootRel.getLayoutParams()).topMargin = DensityUtils.dip2px(mContext, SPACES);
        ((RelativeLayout.LayoutParams) holder.rootRel.getLayoutParams()).rightMargin = DensityUtils.dip2px(mContext, SPACES)/2;
        ((RelativeLayout.LayoutParams) holder.rootRel.getLayoutParams()).leftMargin = DensityUtils.dip2px(mContext, SPACES)/2;
        holder.rootRel.getLayoutParams().width = itemWidth;
    }


    @Override
    public int getItemCount() {
        // A null list reports zero items instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout rootRel;
        RelativeLayout firstRel;
        TextView tvMore;
        LinearLayout fraMore;
        int type;
        int pos;
        boolean isMove;


        public MyViewHolder(View view) {
            super(view);
            imageView =  view.findViewById(R.id.ivPicFive);
            rootRel =  view.findViewById(R.id.rootRel);
            firstRel =  view.findViewById(R.id.firstRel);
            fraMore =  view.findViewById(R.id.fraMore);
            tvMore =  view.findViewById(R.id.tvMore);


        }


        public void setType(int type, int pos,boolean isMove) {
            this.type = type;
            this.pos = pos;
            this.isMove = isMove;
        }


        public int getType() {
            return type;
        }

        public int getPos() {
            return pos;
        }

        public boolean isMove() {
            return isMove;
        }
    }
}
