/*
 * Sizes and fills a grid of square cells for picked media in a report, with an optional
 * add-picture cell and a cap on how many cells are visible. setMaxRol turns the list size, the
 * pick limit and the grid's columns and rows into the item count and the positions of the add cell
 * and of a cell that stands for hidden extra images. onBindViewHolder reruns it on every bind,
 * then shows either the add icon or the item's path loaded through Glide at w by w pixels. Every
 * comparison uses the list size minus one.
 */
package com.selralix.abp.other.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class ReportImgAdapter extends RecyclerView.Adapter<ReportImgAdapter.MyViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<LocalMedia> mDatas;
    int count;
    int addPicItem = -1;
    int coverPos = -1;
    int w;
    public static final int SPACES = 8;
    private int showColNum;
    int maxSelectNum;
    int gridViewCount;

    public ReportImgAdapter(Context context, List<LocalMedia> mDatas) {
        this.mDatas = mDatas;
        // Before setMaxRol runs, a null list still yields one cell, the add cell at position 0;
        // otherwise count is the raw list size.
        count = mDatas == null ? 1 : mDatas.size();
        addPicItem = mDatas == null ? 0 : mDatas.size() - 1;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    /**
     * getItemCount returns count as last set here or in the constructor, so this must run before
     * the grid is laid out. With colNum 4, rolNum 2, maxCount 9 and ten entries: 9 equals maxCount
     * and 9 > 8, so count is 8, moreCount 1, morePos 7, and there is no add cell. With five
     * entries: 4 is not above 7, so count is 5 and the add cell is at 4.
     */
    public void setMaxRol(int maxCount, int colNum, int rolNum) {
        showColNum = rolNum;
        maxSelectNum = maxCount;
        gridViewCount = colNum;
        // Square cell side in pixels: the screen width minus colNum+1 gaps of SPACES dp, split
        // over colNum columns. For example, 1080 px wide with 24 px gaps and 4 columns gives (1080
        // - 120) / 4 = 240.
        w = (DensityUtils.getScreenW(mContext) - DensityUtils.dip2px(mContext, SPACES) * (colNum + 1)) / colNum;

        if (mDatas == null || mDatas.size() - 1 == 0) {
            count = 1;
            addPicItem = 0;
            moreCount = 0;
            coverPos = -1;
            morePos = -1;
        } else if (mDatas.size() - 1 == maxCount) {

            if (mDatas.size() - 1 > colNum * rolNum) {
                moreCount = mDatas.size() - 1 - colNum * rolNum;
                count = colNum * rolNum;
                morePos = count - 1;
            } else {
                count = mDatas.size() - 1;
                moreCount = 0;
                morePos = -1;
            }
            addPicItem = -1;
            coverPos = 0;
        } else {
            // Here the last cell is kept for the add picture, so only colNum*rolNum-1 images fit
            // and morePos lands on the cell just before the add cell.
            if (mDatas.size() - 1 > colNum * rolNum - 1) {
                moreCount = mDatas.size() - 1 - (colNum * rolNum - 1);
                count = colNum * rolNum;
                addPicItem = count - 1;
                coverPos = 0;
                morePos = count - 2;
            } else {
                moreCount = 0;
                count = mDatas.size();
                addPicItem = count - 1;
                coverPos = 0;
                morePos = -1;
            }
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.layout_addfish_itemv3_3, viewGroup, false));
    }

    int moreCount = 0;
    int morePos = -1;

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Recomputes the layout fields from the stored limits so that a changed list is reflected.
        // Those limits start at 0, so setMaxRol must have been called with a nonzero column count
        // before any bind.
        setMaxRol(maxSelectNum, gridViewCount, showColNum);
        if (position == addPicItem) {
            // Cancels any load still bound to this recycled view so that it cannot replace the add
            // icon.
            Glide.with(mContext).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.ic_notes_pic_add);
            holder.setType(1, position, false);
            holder.firstRel.setVisibility(View.GONE);
        } else if (position < mDatas.size()) {
            RequestOptions options = new RequestOptions();
            options.override(w, w);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.centerCrop();
            options.placeholder(com.luck.picture.lib.R.drawable.image_placeholder);
            Glide.with(mContext).asBitmap()
                    .load(mDatas.get(position).getPath())
                    .apply(options)
                    .transition(new BitmapTransitionOptions().crossFade(500))
                    .into(holder.imageView);

            // The cell that stands for hidden extra images gets isMove false, as the add cell
            // does; every other image cell gets true.
            if (position == morePos && moreCount > 0) {
                holder.setType(0, position, false);
            } else holder.setType(0, position, true);
            holder.firstRel.setVisibility(View.GONE);
        }
        holder.rootRel.getLayoutParams().height = w;
        ((RelativeLayout.LayoutParams) holder.rootRel.getLayoutParams()).topMargin = DensityUtils.dip2px(mContext, SPACES);
        ((RelativeLayout.LayoutParams) holder.rootRel.getLayoutParams()).rightMargin = DensityUtils.dip2px(mContext, SPACES) / 2;
        ((RelativeLayout.LayoutParams) holder.rootRel.getLayoutParams()).leftMargin = DensityUtils.dip2px(mContext, SPACES) / 2;
        holder.rootRel.getLayoutParams().width = w;
    }


    @Override
    public int getItemCount() {
        return count;
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout rootRel;
        RelativeLayout firstRel;
        int type;
        int pos;
        boolean isMove;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivPicFive);
            rootRel = (RelativeLayout) itemView.findViewById(R.id.rootRel);
            firstRel = (RelativeLayout) itemView.findViewById(R.id.firstRel);
        }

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
    }
}
