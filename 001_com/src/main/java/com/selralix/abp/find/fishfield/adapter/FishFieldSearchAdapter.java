package com.selralix.abp.find.fishfield.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.find.areaquery.act.NewAreaHomeAct;
import com.selralix.abp.find.fishfield.model.FishListModel;
import com.selralix.util.HascUtil;
import com.selralix.util.StringUtils;

import java.util.List;

/**
 * Fishing fields found by name: name and region of each; a tap opens the field's page, as in the
 * field list.
 */
public class FishFieldSearchAdapter extends RecyclerView.Adapter<FishFieldSearchAdapter.ViewHolder> {

    private final Context mContext;
    private final List<FishListModel.DataBean> mList;

    public FishFieldSearchAdapter(Context context, List<FishListModel.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_fish_place, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FishListModel.DataBean item = mList.get(position);
        holder.tvName.setText(StringUtils.isStringNull(item.getName()) ? String.valueOf(item.getId()) : item.getName());
        holder.tvLocation.setText(HascUtil.hascToStrAllSPC(item.getHasc()));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, NewAreaHomeAct.class);
            intent.putExtra("type", "place");
            intent.putExtra("id", item.getHasc());
            intent.putExtra("string", String.valueOf(item.getId()));
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvLocation;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvLocation = itemView.findViewById(R.id.tvLocation);
        }
    }
}
