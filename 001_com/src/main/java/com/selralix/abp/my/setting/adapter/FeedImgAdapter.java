/*
 * Lays out picked media as a grid of square cells of equal width, with an optional add-picture
 * cell and a cap on how many rows are shown. setMaxRol works out the cell side, the item count and
 * the positions of the add, cover and overflow cells from the list size. onBindViewHolder reruns
 * it on every bind. It then either shows the add icon or loads the picture through Glide, and tags
 * the holder with the cell's role.
 */
package com.selralix.abp.my.setting.adapter;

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

/**
 * 显示九宫格图片 的适配器
 */
public class FeedImgAdapter  extends RecyclerView.Adapter<FeedImgAdapter.MyViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private List<LocalMedia> mDatas;
   /**
    * Side length in pixels of each square cell, set by setMaxRol.
    */
   int w;
    int count;
    public static final int SPACES = 8;
    private final Context mContext;
    int maxSelectNum, gridViewCount;
    /**
     * A value of -1 means that role is absent; moreCount is how many pictures do not fit in the
     * shown rows.
     */
    int addPicItem=-1, coverPos=-1,moreCount=0,morePos=-1;//右上角加号的位置,封面的位置
    private int showColNum;
    /**
     * Until setMaxRol runs, the count is the list size (1 for a null list) and the add cell is the
     * last entry.
     */
    public FeedImgAdapter(Context context, List<LocalMedia> datas) {
        mDatas = datas;
        count=  mDatas!=null?mDatas.size():1;
        addPicItem=  mDatas!=null?mDatas.size()-1:0;

        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }
    /**
     * Treats the last list entry as the add-cell slot, so size()-1 is the picture count. A full
     * list hides the add cell, and pictures past gridViewCount*showColNum cells are counted in
     * moreCount. gridViewCount must be nonzero, because the width divides by it.
     */
    public void setMaxRol(int maxSelectNum,int gridViewCount ,int showColNum){
        this.showColNum=showColNum;
        this. maxSelectNum=maxSelectNum;
        this. gridViewCount=gridViewCount;
        // Screen width minus a SPACES gap before, between and after the columns, split evenly;
        // e.g. 1080 px wide, 8 dp = 24 px and 3 columns gives (1080-96)/3 = 328.
        w=(DensityUtils.getScreenW(mContext)- DensityUtils.dip2px(mContext,8)*(gridViewCount+1))/gridViewCount;
        // No pictures, so only the add cell is shown.
        if (mDatas==null||(mDatas.size()-1)==0){
            count=1;
            addPicItem=0;//右上角加号的位置,封面的位置
            moreCount=0;
            coverPos=-1;
            morePos=-1;
        }else{
            // Full, so the add cell is dropped and every cell can hold a picture.
            if((mDatas.size()-1)==maxSelectNum){
                // E.g. 3 columns, 3 rows and 12 of 12 pictures give count 9 and moreCount 3, with
                // the overflow mark on position 8.
                if ((mDatas.size()-1)>(gridViewCount*showColNum)){
                    moreCount=(mDatas.size()-1)-(gridViewCount*showColNum);
                    count=(gridViewCount*showColNum);
                    morePos=(gridViewCount*showColNum)-1;
                }else{
                    count=(mDatas.size()-1);
                    moreCount=0;
                    morePos=-1;
                }
                addPicItem=-1;
                coverPos=0;

            }else{
                // One cell is kept for the add icon, so the overflow threshold is one lower. E.g.
                // 10 of 12 pictures in a 3x3 grid give count 9, the add cell at 8 and moreCount
                // 10-8 = 2 on position 7, while 4 pictures give count 5 with the add cell at 4.
                if ((mDatas.size()-1)>((gridViewCount*showColNum)-1)){
                    moreCount=(mDatas.size()-1)-((gridViewCount*showColNum)-1);
                    count=(gridViewCount*showColNum);
                    addPicItem=(gridViewCount*showColNum)-1;
                    coverPos=0;
                    morePos=(gridViewCount*showColNum)-2;
                }else{
                    moreCount=0;
                    count=mDatas.size();
                    addPicItem=count-1;
                    coverPos=0;
                    morePos=-1;
                }

            }
        }

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.layout_addfish_itemv3_3,viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // Recomputes the layout from the current list on every bind, so changes to the shared list
        // show up when rows are rebound.
        setMaxRol(maxSelectNum,   gridViewCount,    showColNum);
        if(position == addPicItem){
            // Cancels any pending Glide load on the recycled view so that it cannot replace the
            // add icon.
            Glide.with(mContext).clear(myViewHolder.imageView);
            myViewHolder.imageView.setImageResource(R.drawable.ic_notes_pic_add);
            myViewHolder.setType(1,position,false);
            myViewHolder.firstRel.setVisibility(View.GONE);

        } else if(position < mDatas.size()){


            // Loads the picture scaled to the cell size and center-cropped, with a placeholder and
            // a 500 ms cross-fade.
            RequestOptions options = new RequestOptions();
            options.override(w, w);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.centerCrop();
            options.placeholder(  com.luck.picture.lib.R.drawable.image_placeholder);
            Glide.with(mContext)
                    .asBitmap()
                    .load(mDatas.get(position).getPath())
                    .apply(options)
                    .transition(new BitmapTransitionOptions().crossFade(500))
                    .into(myViewHolder.imageView);

            // The overflow cell and the add cell get isMove false; every other picture gets true.
            if(position == morePos && moreCount>0){
                myViewHolder.setType(0,position,false);
            }else{
                myViewHolder.setType(0,position,true);
            }
            myViewHolder.firstRel.setVisibility(View.GONE);

        }
        // Makes the cell square and gives it half a gap on each side, so neighbours end up one
        // full gap apart.
        myViewHolder.rootRel.getLayoutParams().height=w;
        ((RelativeLayout.LayoutParams)myViewHolder.rootRel.getLayoutParams()).topMargin=DensityUtils.dip2px(mContext,SPACES);
        ((RelativeLayout.LayoutParams)myViewHolder.rootRel.getLayoutParams()).rightMargin=DensityUtils.dip2px(mContext,SPACES)/2;
        ((RelativeLayout.LayoutParams)myViewHolder.rootRel.getLayoutParams()).leftMargin=DensityUtils.dip2px(mContext,SPACES)/2;
        myViewHolder.rootRel.getLayoutParams().width=w;
    }

    /**
     * Changes only when setMaxRol runs.
     */
    @Override
    public int getItemCount() {
        return count;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout rootRel,firstRel;
        int type,pos;
        boolean isMove;
        public MyViewHolder(View view) {
            super(view);

            imageView = (ImageView) view.findViewById(R.id.ivPicFive);
            rootRel=(RelativeLayout) view.findViewById(R.id.rootRel);
            firstRel=(RelativeLayout) view.findViewById(R.id.firstRel);


        }
        /**
         * Records the cell's role for other code: type 0 is a picture and 1 is the add cell, and
         * pos is the bound position.
         */
        public void setType(int type,int pos,boolean isMove) {
            this.type = type;
            this.pos=pos;
            this.isMove=isMove;
        }
        public  int getType() {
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
