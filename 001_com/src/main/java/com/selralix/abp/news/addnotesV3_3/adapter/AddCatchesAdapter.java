/*
 * Shows catch records as a square-tile grid of photos, with an "add" tile that opens no screen of
 * its own here. `setMaxRol` stores the grid shape and derives the tile side `w`, the item `count`
 * and the add-tile position from the list size. `onBindViewHolder` and `getItemCount` both call
 * `setMaxRol` again, so those values follow the list as it changes. `setMaxRol` must first be
 * called with a nonzero `gridViewRows`, because the width is divided by it. Each holder records a
 * type, position and move flag for code that reads them later.
 */
package com.selralix.abp.news.addnotesV3_3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.selralix.R;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;

public class AddCatchesAdapter extends RecyclerView.Adapter<AddCatchesAdapter.MyViewHolder> {

    /**
     * Gap between tiles in dp, converted with `dip2px` for both the width formula and the margins.
     */
    public static final int SPACES = 2;

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Number of positions reported to the RecyclerView, which can be smaller than the list when
     * the grid is full.
     */
    int count;
    ArrayList<CatchRecordModel> mCatchRecordModels;
    /**
     * Position of the add tile, or -1 when the list already holds `maxSelectNum` records and no
     * add tile is shown.
     */
    int addPicItem = -1;
    int maxSelectNum;
    int coverPos = -1;
    /**
     * Records that do not fit in the grid, counting only list entries before the last one.
     */
    int moreCount = 0;
    int morePos = -1;
    int gridViewCount;
    private int showColNum;
    /**
     * Side of one square tile in pixels, set by `setMaxRol`.
     */
    int w;
    /**
     * Until `setMaxRol` runs, `count` is the list size (1 for a null list) and the add tile sits
     * on the last element.
     */
    public AddCatchesAdapter(Context context, ArrayList<CatchRecordModel> mCatchRecordModels) {
        this.mCatchRecordModels = mCatchRecordModels;
        this.count = mCatchRecordModels != null ? mCatchRecordModels.size() : 1;
        addPicItem = mCatchRecordModels != null ? mCatchRecordModels.size() - 1 : 0;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * `setMaxRol` treats `size - 1` entries as records and the last element as the add slot. It
     * caps the grid at `gridViewRows * showColNum` cells. Example with 4 × 2 = 8 cells: 10 entries
     * at max 9 gives count 8, no add tile and 1 more; 9 entries at max 20 gives count 8, the add
     * tile at 7 and more 1; 5 entries gives count 5 with the add tile at 4.
     */
    public void setMaxRol(int maxSelectNum, int gridViewRows, int showColNum) {
        // 可展示行数
        this.showColNum = showColNum;
        // 最大选择数
        this.maxSelectNum = maxSelectNum;
        // 每行展示个数
        this.gridViewCount = gridViewRows;

        // Screen width minus `gridViewRows + 1` gaps and eight more gaps, split evenly across
        // `gridViewRows`. If `dip2px` gives 6 px on a 1080 px screen with 4 per row: (1080 − 30 −
        // 48) / 4 = 250 after integer division.
        w = (DensityUtils.getScreenW(mContext)-(DensityUtils.dip2px(mContext, SPACES)*(gridViewRows+1))
                -(DensityUtils.dip2px(mContext, SPACES)*8))/gridViewRows;

        // A null list, or a list holding only the trailing entry, shows just the add tile.
        if(mCatchRecordModels == null || mCatchRecordModels.size() - 1 == 0) {
            count = 1;
            addPicItem = 0;
            moreCount = 0;
            coverPos = -1;
            morePos = -1;
        }else {
            // The list is full, so every cell holds a record and no add tile is placed.
            if(mCatchRecordModels.size() - 1 == maxSelectNum) {
                if(mCatchRecordModels.size() - 1> gridViewRows * showColNum) {
                    moreCount = mCatchRecordModels.size() - 1 - gridViewRows * showColNum;
                    count = gridViewRows * showColNum;
                    morePos=count-1;
                }else {
                    count = mCatchRecordModels.size() - 1;
                    moreCount = 0;
                    morePos = -1;
                }
                addPicItem = -1;
                coverPos = 0;
            }else {
                // One cell is kept for the add tile, so only `capacity - 1` records fit before the
                // overflow starts.
                if(mCatchRecordModels.size() - 1 > gridViewRows * showColNum - 1) {
                    moreCount = mCatchRecordModels.size() - 1 - (gridViewRows * showColNum-1);
                    count = gridViewRows * showColNum ;
                    addPicItem = (gridViewRows * showColNum-1);
                    coverPos = 0;
                    morePos = (gridViewRows * showColNum-2);
                }else {
                    moreCount = 0;
                    count = mCatchRecordModels.size();
                    addPicItem = count-1;
                    coverPos = 0;
                    morePos = -1;
                }
            }
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.layout_catches_itemv3_3, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {
        // Recomputed on every bind so `w` and `addPicItem` match the list's current size.
        setMaxRol(maxSelectNum, gridViewCount, showColNum);
        if(i == addPicItem) {
            // Clearing the pending Glide load stops a recycled holder from later receiving a photo
            // meant for another record.
            Glide.with(mContext).clear(holder.ivPic);
            holder.ivPic.setImageResource(R.drawable.ic_catches_fish);
            holder.textView.setVisibility(View.VISIBLE);
            holder.fishlengthIv.setVisibility(View.GONE);
            holder.fishlengthTV.setVisibility(View.GONE);
            holder.ivPic.getLayoutParams().height = w;
            holder.ivPic.getLayoutParams().width = w;
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.c9c9c9c));
            holder.addLin.setBackground(null);
            holder.setType(1, i, false);
        } else if (i < mCatchRecordModels.size()) {
            holder.ivPic.getLayoutParams().height = w;
            holder.ivPic.getLayoutParams().width = w;
            String photoURL = mCatchRecordModels.get(i).getOriginImg();
            RequestOptions options = new RequestOptions();
            options.override(DensityUtils.sp2px(mContext, w),DensityUtils.sp2px(mContext, w));
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.centerCrop();
            options.placeholder(com.luck.picture.lib.R.drawable.image_placeholder);
            Glide.with(mContext).asBitmap().load(photoURL).apply(options).transition(new BitmapTransitionOptions().crossFade(500)).into(holder.ivPic);
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.addLin.setBackgroundResource(R.color.black_50);
            holder.textView.setVisibility(View.GONE);
            holder.fishlengthTV.setVisibility(View.GONE);
            holder.fishlengthTV.setText(mCatchRecordModels.get(i).getCurLenght());
            // Record type 1 and type 2 get different badge images and sizes; any other type hides
            // the badge.
            if(mCatchRecordModels.get(i).getRecordType()==1){//普通记录
                holder.fishlengthIv.setVisibility(View.VISIBLE);
                holder.fishlengthIv.setImageResource(R.drawable.ic_fish_new);
                holder.fishlengthIv.getLayoutParams().width = DensityUtils.sp2px(mContext,30.599998F);
                holder.fishlengthIv.getLayoutParams().height = DensityUtils.sp2px(mContext,17.099998F);
            }else if(mCatchRecordModels.get(i).getRecordType()==2){//新纪录
                holder.fishlengthIv.setVisibility(View.VISIBLE);
                holder.fishlengthIv.setImageResource(R.drawable.ic_fish_new_record);
                holder.fishlengthIv.getLayoutParams().width = DensityUtils.sp2px(mContext,21);
                holder.fishlengthIv.getLayoutParams().height = DensityUtils.sp2px(mContext,21);
            }else{
                holder.fishlengthIv.setVisibility(View.GONE);
            }
            // Record tiles are type 0 and are flagged as movable, unlike the add tile.
            holder.setType(0,i,true);
        }
        // Both the outer view and `rootLin` are forced to `w` × `w` on each bind, with half a gap
        // on each side and a full gap on top.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w,w);
        layoutParams.topMargin = DensityUtils.dip2px(mContext, SPACES);
        layoutParams.rightMargin = DensityUtils.dip2px(mContext, SPACES)/2;
        layoutParams.leftMargin = DensityUtils.dip2px(mContext, SPACES)/2;
        holder.rootView.getLayoutParams().width=w;
        holder.rootView.getLayoutParams().height=w;

        holder.rootLin.setLayoutParams(layoutParams);
        holder.rootLin.invalidate();
        holder.rootLin.getRootView().invalidate();

    }

    @Override
    public int getItemCount() {
        // Recomputed here too so the count follows the current list size once setMaxRol has run.
        if (gridViewCount != 0) setMaxRol(maxSelectNum, gridViewCount, showColNum);
        return count;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        RelativeLayout rootView;
        LinearLayout rootLin;
        ImageView textView;
        ImageView fishlengthIv;
        TextView fishlengthTV;
        TextView tvName;
        LinearLayout addLin;

        int type;
        int pos;
        boolean isMove;
        /**
         * Stores what this holder was last bound as; the getters below only return these values.
         */
        public void setType(int type, int pos, boolean isMove) {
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
        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
            ivPic = (ImageView) itemView.findViewById(R.id.ivPic);
            rootLin= (LinearLayout) itemView.findViewById(R.id.rootLin);
            textView= (ImageView) itemView.findViewById(R.id.addIv);
            fishlengthIv = itemView.findViewById(R.id.fishlengthIv);
            tvName = itemView.findViewById(R.id.tvName);
            fishlengthTV=itemView.findViewById(R.id.fishlengthTV);
            addLin=itemView.findViewById(R.id.addLin);
        }

    }


}
