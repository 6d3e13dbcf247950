/*
 * Shows one thumbnail per VideoEditInfo by loading each item's path from local storage with Glide.
 * Each image gets a fixed width of one fifth of the usable screen width. The list is filled either
 * one entry at a time with addItemVideoInfo, which animates only the new row, or all at once with
 * setLists; it is emptied with delItemVideoInfo, and these last two redraw every row. The width is
 * computed once in the constructor and applied when each holder is created, so every row shares
 * it.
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
import com.selralix.R;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import videoedit.VideoEditInfo;

public class LongPicVideoAdapter extends RecyclerView.Adapter {
    private List<VideoEditInfo> lists = new ArrayList<>();
    private LayoutInflater inflater;
    private int itemW;
    private Context context;
    private int selectPos;
    CallBack mCallBack;

    public LongPicVideoAdapter (Context context,CallBack mCallBack) {
        this.context=context;
        this.mCallBack=mCallBack;
        inflater = LayoutInflater.from(context);
        // Screen width minus dip2px(30), split five ways with integer division; e.g. if those
        // calls return 1080 and 90, each cell is (1080 - 90) / 5 = 198 px.
        itemW = (DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 30)) / 5;
    }

    public void setmSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.long_pic_item, viewGroup, false);
        return new EditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EditViewHolder  mViewHolder = (EditViewHolder) viewHolder;
        Glide.with(context)
                .load("file://" + lists.get(i).path)
                .into(mViewHolder.img);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public void addItemVideoInfo(VideoEditInfo info) {
        lists.add(info);
        notifyItemInserted(lists.size() - 1);
    }

    /**
     * Keeps the caller's list object rather than a copy, so a later delItemVideoInfo clears that
     * same list for the caller too.
     */
    public void setLists(List<VideoEditInfo> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public void delItemVideoInfo() {
        lists.clear();
        notifyDataSetChanged();
    }

    private final class EditViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public RelativeLayout rootRel;

        EditViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.id_image);
            rootRel = view.findViewById(R.id.rootRel);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = itemW;
            img.setLayoutParams(layoutParams);
        }
    }
    public interface CallBack{
        void onSelectPos(int pos);
    }
}
