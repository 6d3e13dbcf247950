/*
 * Shows a fixed list of sponsor brand logos and opens the tapped brand through GameUtil with its
 * id and localized name. The brands are copied into the adapter's own list once, in the
 * constructor, and are not changed afterwards. Item count therefore equals the size of the list
 * passed in.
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
import com.selralix.abp.other.game.model.SponsorBrands;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.db.publicDB.model.Name;

import java.util.ArrayList;
import java.util.List;

public class DBFooterSponsorAdapter extends RecyclerView.Adapter<DBFooterSponsorAdapter.DBFooterSponsorViewHolder> {

    /**
     * This is the adapter's own list. Later changes to the caller's list are not seen here.
     */
    private final List<SponsorBrands> mDataList = new ArrayList<>();

    /**
     * brandsList must be non-null, because ArrayList.addAll throws on null.
     */
    public DBFooterSponsorAdapter(List<SponsorBrands> brandsList){
        mDataList.clear();
        mDataList.addAll(brandsList);
    }
    @NonNull
    @Override
    public DBFooterSponsorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.db_item_footer_sponsor, parent, false);
        return new DBFooterSponsorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DBFooterSponsorViewHolder holder, int position) {
        SponsorBrands brands = mDataList.get(position);

        Glide.with(holder.ivIcon.getContext()).load(brands.getBrandLogo()).into(holder.ivIcon);

        // The localized name is resolved on every bind and captured by the click lambda. A tap
        // therefore passes the name computed for this position.
        String name = Name.getLangKey(brands.getBrandName());
        holder.itemView.setOnClickListener(v -> {
            GameUtil.getInstance().gotoBrand(v.getContext(),brands.getBrandId(),name);
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Holds only the logo view. The click listener is attached to itemView itself.
     */
    public static class DBFooterSponsorViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivIcon;

        public DBFooterSponsorViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }
}
