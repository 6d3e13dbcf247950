/*
 * Lays out selected local images as a grid of square tiles that ends in an add tile. The grid
 * bookkeeping is the same as in the catch-record adapter: `setMaxRol` fixes the grid shape and
 * recomputes the tile side, count, add-tile position and overflow from the list size on every bind
 * and count query. `onBindViewHolder` loads each path through Glide at `w` × `w` pixels. It also
 * marks the holder's type and movability, so the last visible photo becomes unmovable when photos
 * overflow.
 */
package com.selralix.abp.news.addnotesV3_3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class AddFishImgAdapter extends RecyclerView.Adapter<AddFishImgAdapter.MyViewHolder> {

    /**
     * An 8 dp gap, used for the tile margins and subtracted `gridViewRows + 1` times from the
     * screen width.
     */
    public static final int SPACES = 8;

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    int count;
    private List<LocalMedia> mDatas;
    int addPicItem = -1;
    int maxSelectNum;
    int coverPos = -1;
    int moreCount = 0;
    int morePos = -1;
    int gridViewCount;
    private int showColNum;
    /**
     * Tile side in pixels, shared by the Glide size override and the layout params.
     */
    int w;
    /**
     * The list is kept by reference, so changes made to it outside the adapter show up the next
     * time `setMaxRol` runs.
     */
    public AddFishImgAdapter(Context context, List<LocalMedia> mDatas) {
        this.mDatas = mDatas;
        this.count = mDatas != null ? mDatas.size() : 1;
        addPicItem = mDatas != null ? mDatas.size() - 1 : 0;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * The last list element is treated as the add slot, so `size - 1` is the photo count. With 3
     * per row and 2 rows (6 cells) and 7 entries below the maximum, the result is count 6, the add
     * tile at 5, the overflow tile at 4 and more = 6 − 5 = 1.
     */
    public void setMaxRol(int maxSelectNum, int gridViewRows, int showColNum) {
        // 可展示行数
        this.showColNum = showColNum;
        // 最大选择数
        this.maxSelectNum = maxSelectNum;
        // 每行展示个数
        this.gridViewCount = gridViewRows;

        // Example: if `dip2px(8)` is 24 px on a 1080 px screen with 3 per row, then (1080 − 96) /
        // 3 = 328 px.
        w = (DensityUtils.getScreenW(mContext)-(DensityUtils.dip2px(mContext, SPACES)*(gridViewRows+1)))/gridViewRows;

        if(mDatas == null || mDatas.size() - 1 == 0) {
            count = 1;
            addPicItem = 0;
            moreCount = 0;
            coverPos = -1;
            morePos = -1;
        }else {
            // When the maximum is reached, the add tile is dropped (position -1) so the whole grid
            // holds photos.
            if(mDatas.size() - 1 == maxSelectNum) {
                if(mDatas.size() - 1> gridViewRows * showColNum) {
                    moreCount = mDatas.size() - 1 - gridViewRows * showColNum;
                    count = gridViewRows * showColNum;
                    morePos=count-1;
                }else {
                    count = mDatas.size() - 1;
                    moreCount = 0;
                    morePos = -1;
                }
                addPicItem = -1;
                coverPos = 0;
            }else {
                // When not full, the last cell stays for the add tile, so overflow starts after
                // `capacity - 1` photos.
                if(mDatas.size() - 1 > gridViewRows * showColNum - 1) {
                    moreCount = mDatas.size() - 1 - (gridViewRows * showColNum-1);
                    count = gridViewRows * showColNum ;
                    addPicItem = (gridViewRows * showColNum-1);
                    coverPos = 0;
                    morePos = (gridViewRows * showColNum-2);
                }else {
                    moreCount = 0;
                    count = mDatas.size();
                    addPicItem = count-1;
                    coverPos = 0;
                    morePos = -1;
                }
            }
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.layout_addfish_itemv3_3, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {
        // Needs an earlier nonzero `gridViewRows`, since the width is divided by it on every bind.
        setMaxRol(maxSelectNum, gridViewCount, showColNum);
        if(i == addPicItem) {
            // Cancels any photo load still bound to this recycled view before the add icon is set.
            Glide.with(mContext).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.ic_notes_pic_add);
            holder.setType(1, i, false);
            holder.firstRel.setVisibility(View.VISIBLE);
        } else if (i < mDatas.size()) {
            RequestOptions options = new RequestOptions();
            // Decoding at tile size keeps Glide from holding full-resolution bitmaps for small
            // cells.
            options.override(w,w);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.centerCrop();
            options.placeholder(com.luck.picture.lib.R.drawable.image_placeholder);
            Glide.with(mContext).asBitmap().load(mDatas.get(i).getPath()).apply(options).transition(new BitmapTransitionOptions().crossFade(500)).into(holder.imageView);

            // The tile standing in for the hidden photos is flagged as not movable.
            if(i == morePos && moreCount > 0) {
                holder.setType(0, i, false);
            }else {
                holder.setType(0, i, true);
            }
            holder.firstRel.setVisibility(View.GONE);
        }

        // The casts need `rootRel`'s parent to give it `RelativeLayout.LayoutParams`.
        holder.rootRel.getLayoutParams().height = w;
        ((RelativeLayout.LayoutParams)holder.rootRel.getLayoutParams()).topMargin = DensityUtils.dip2px(mContext, SPACES);
        ((RelativeLayout.LayoutParams)holder.rootRel.getLayoutParams()).rightMargin = DensityUtils.dip2px(mContext, SPACES)/2;
        ((RelativeLayout.LayoutParams)holder.rootRel.getLayoutParams()).leftMargin = DensityUtils.dip2px(mContext, SPACES)/2;
        holder.rootRel.getLayoutParams().width=w;
    }

    @Override
    public int getItemCount() {
        if (gridViewCount != 0) setMaxRol(maxSelectNum, gridViewCount, showColNum);
        return count;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout rootRel;
        RelativeLayout firstRel;
        int type;
        int pos;
        boolean isMove;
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
            imageView = (ImageView) itemView.findViewById(R.id.ivPicFive);
            rootRel= (RelativeLayout) itemView.findViewById(R.id.rootRel);
            firstRel= (RelativeLayout) itemView.findViewById(R.id.firstRel);
        }

    }
}
