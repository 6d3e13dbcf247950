/*
 * Shows a list of image URLs, loading each into its row's ImageView with Glide. The URLs are
 * copied in at construction. getDataList returns that same list so callers can read or change it.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selralix.R;

import java.util.ArrayList;
import java.util.List;

public class DBImageAdapter extends RecyclerView.Adapter<DBImageAdapter.DBImageViewHolder> {

    private final List<String> mDataList = new ArrayList<>();

    /**
     * dataList must be non-null, because addAll throws on null.
     */
    public DBImageAdapter(List<String> dataList){
        mDataList.clear();
        mDataList.addAll(dataList);
    }

    @NonNull
    @Override
    public DBImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.db_item_image, parent, false);
        return new DBImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DBImageViewHolder holder, int position) {
        // The URL at this position is loaded into the holder's view. Glide's into replaces any
        // earlier request on that view.
        String url = mDataList.get(position);
        Glide.with(holder.ivIcon.getContext()).load(url).into(holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Returns the live list. Changes made through it need a matching notify call to appear.
     */
    public List<String> getDataList() {
        return mDataList;
    }

    public static class DBImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivIcon;

        public DBImageViewHolder(@NonNull View itemView) {
            super(itemView);

            ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }
}
