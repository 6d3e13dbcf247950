/*
 * Shows a grid of picked media followed by one placeholder LocalMedia kept last in the list, which
 * is drawn as the "add" cell. The constructor inserts the placeholder, addData inserts before it,
 * and getData returns everything except it. A picture's delete button removes it and then notifies
 * the callback. Taps on a picture, on a delete button and on the add cell are reported through
 * CallBack.
 */
package com.fenvirio.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;

import java.util.ArrayList;
import java.util.List;

public class YQAddPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<LocalMedia> mDataList = new ArrayList<>();
    /**
     * The number of trailing placeholder entries. getData and addData use it to keep the
     * placeholder out of the result and at the end.
     */
    private final int LAST_NUM = 1;

    public YQAddPictureAdapter() {
        // The placeholder means the list is never empty and its last index is always the add cell.
        mDataList.add(new LocalMedia());
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last index gets type 1, the add cell. For example, with two pictures the size
        // is 3: positions 0 and 1 are pictures and 2 is the add cell.
        if (position == mDataList.size() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_yq_add_picture_empty, parent, false);
            return new YQAddPictureEmptyViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_yq_add_picture, parent, false);
        return new YQAddPictureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LocalMedia item = mDataList.get(position);
        if (holder instanceof YQAddPictureViewHolder) {
            YQAddPictureViewHolder vh = (YQAddPictureViewHolder) holder;
            Glide.with(vh.ivIcon.getContext())
                    .load(item.getPath())
                    .into(vh.ivIcon);
            vh.ivDel.setOnClickListener(v -> {
                // The captured item is removed, and then onRemove tells the callback that the
                // picture count has changed.
                remove(item);
                if (mCallBack != null) {
                    mCallBack.onRemove();
                }
            });
            holder.itemView.setOnClickListener(v -> {
                if (mCallBack != null) {
                    mCallBack.onClick(position);
                }
            });
        } else if (holder instanceof YQAddPictureEmptyViewHolder) {
            YQAddPictureEmptyViewHolder vh = (YQAddPictureEmptyViewHolder) holder;

            // The add cell has no data of its own, so a tap on it only reports onAdd.
            vh.ivAdd.setOnClickListener(v -> {
                if (mCallBack != null) {
                    mCallBack.onAdd();
                }
            });
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void remove(LocalMedia media) {
        // List.remove(Object) deletes the first element equal to media. A full refresh follows
        // because every later position shifts.
        mDataList.remove(media);
        notifyDataSetChanged();
    }

    public List<LocalMedia> getData() {
        // subList returns a view backed by the adapter's list, not a copy.
        return mDataList.subList(0, mDataList.size() - LAST_NUM);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addData(List<LocalMedia> media) {
        // Inserts at size minus one, which is just before the placeholder. For example, adding two
        // items to a size-3 list puts them at positions 2 and 3 and moves the placeholder to 4.
        mDataList.addAll(mDataList.size() - LAST_NUM, media);
        notifyDataSetChanged();
    }

    public interface CallBack {
        void onClick(int position);

        void onRemove();

        void onAdd();
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }


    public static class YQAddPictureViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final ImageView ivDel;

        public YQAddPictureViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            ivDel = itemView.findViewById(R.id.ivDel);
        }
    }

    public static class YQAddPictureEmptyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivAdd;

        public YQAddPictureEmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAdd = itemView.findViewById(R.id.ivAdd);
        }
    }
}
