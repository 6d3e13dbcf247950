/*
 * Displays selected local images as a square-tile grid with an add tile, a cover badge on the
 * first photo and a count overlay on the overflow tile. `setMaxRol` turns the list size and grid
 * shape into the item count and the positions of the add, cover and overflow tiles;
 * `setCover(false)` removes the cover position. Each bind and each count query recalculates these
 * fields first, so the grid follows changes to the shared list. `onBindViewHolder` then loads
 * photos through Glide and switches the overlays.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.MyViewHolder> {

    /**
     * A 2 dp gap: it is subtracted `gridViewRows + 9` times from the screen width and used as the
     * tile margins.
     */
    public static final int SPACES = 2;

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    int count;
    private List<LocalMedia> mDatas;
    int addPicItem = -1;
    int maxSelectNum;
    /**
     * Position that shows the cover badge: 0 once any photo exists, and -1 when empty or when the
     * cover is turned off.
     */
    int coverPos = -1;
    int moreCount = 0;
    /**
     * Tile that shows the hidden-photo count instead of behaving as a normal photo, or -1 when
     * nothing overflows.
     */
    int morePos = -1;
    int gridViewCount;
    private int showColNum;
    int w;
    public ImgAdapter(Context context, List<LocalMedia> mDatas) {
        this.mDatas = mDatas;
        this.count = mDatas != null ? mDatas.size() : 1;
        addPicItem = mDatas != null ? mDatas.size() - 1 : 0;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    /**
     * Controls the cover badge; it takes effect on the next `setMaxRol`, which every bind calls.
     */
    private boolean isCover = true;
    public void setCover(boolean isCover) {
        this.isCover = isCover;
    }

    /**
     * The trailing list element is not counted as a photo. With 4 per row and 2 rows (8 cells), 9
     * entries below the maximum give count 8, the add tile at 7, the overflow tile at 6 and more
     * 1. At a maximum of 9 with 10 entries: count 8, no add tile, overflow at 7 and more 1.
     */
    public void setMaxRol(int maxSelectNum, int gridViewRows, int showColNum) {
        // 可展示行数
        this.showColNum = showColNum;
        // 最大选择数
        this.maxSelectNum = maxSelectNum;
        // 每行展示个数
        this.gridViewCount = gridViewRows;

        // Example: if `dip2px(2)` is 6 px on a 1080 px screen with 4 per row, then (1080 − 30 −
        // 48) / 4 = 250 px.
        w = (DensityUtils.getScreenW(mContext)-(DensityUtils.dip2px(mContext, SPACES)*(gridViewRows+1))
                -(DensityUtils.dip2px(mContext, SPACES)*8))/gridViewRows;

        // A null list or one holding only the trailing entry yields a lone add tile with no cover.
        if(mDatas == null || mDatas.size() - 1 == 0) {
            count = 1;
            addPicItem = 0;
            moreCount = 0;
            coverPos = -1;
            morePos = -1;
        }else {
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
                // One cell is kept for the add tile, so overflow begins once photos exceed
                // `capacity - 1`.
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
        // Applied after the layout branches so turning the cover off wins over every `coverPos =
        // 0` above.
        if(!isCover){
            coverPos = -1;
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.layout_gridview_itemv3_3, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {
        // Refreshes the counts before choosing what this position shows; it requires a nonzero row
        // count from an earlier `setMaxRol` call.
        setMaxRol(maxSelectNum, gridViewCount, showColNum);
        if(i == addPicItem) {
            // Stops a pending photo load from landing on this recycled view after the add icon is
            // set.
            Glide.with(mContext).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.ic_notes_pic_add);
            holder.setType(1, i, false);
            holder.fraMore.setVisibility(View.GONE);
        } else if (i < mDatas.size()) {
            RequestOptions options = new RequestOptions();
            options.override(w,w);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.centerCrop();
            options.placeholder(com.luck.picture.lib.R.drawable.image_placeholder);
            Glide.with(mContext).asBitmap().load(mDatas.get(i).getPath()).apply(options).transition(new BitmapTransitionOptions().crossFade(500)).into(holder.imageView);

            // The overflow tile still shows its photo, with the number of hidden photos over it,
            // and is marked unmovable.
            if(i == morePos && moreCount > 0) {
                holder.setType(0, i, false);
                holder.fraMore.setVisibility(View.VISIBLE);
                // Concatenated into a String because `setText(int)` would treat the number as a
                // resource id.
                holder.tvMore.setText(""+moreCount);
            }else {
                holder.setType(0, i, true);
                holder.fraMore.setVisibility(View.GONE);
            }
        }
        // The badge is set or hidden on every bind because holders are reused across positions.
        if(isCover){
            if(i==coverPos){
                holder.firstRel.setVisibility(View.VISIBLE);
            }else{
                holder.firstRel.setVisibility(View.GONE);
            }
        }else{
            holder.firstRel.setVisibility(View.GONE);
        }

        // The `RelativeLayout.LayoutParams` casts rely on `rootRel` sitting inside a
        // `RelativeLayout` in the item layout.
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
        LinearLayout fraMore;
        TextView tvMore;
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
            fraMore= (LinearLayout) itemView.findViewById(R.id.fraMore);
            tvMore= (TextView) itemView.findViewById(R.id.tvMore);
        }

    }
}
