/*
 * Shows one RecyclerView row per fish-type entry, resolving each entry's Latin name through the
 * local fish database to get a species name, count and icon. onBindViewHolder queries FishDBHelper
 * on every bind. When no species matches, it falls back to blank text and no image. It then
 * attaches a click handler that reports the bound position to the listener set through
 * setOnItemListener.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.fishfield.model.FishFieldTypeModel;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;

import java.util.List;

public class FishFieldTypeAdapter extends RecyclerView.Adapter<FishFieldTypeAdapter.ViewHolder> {


    private List<FishFieldTypeModel.DataBean> mList;
    private Context mContext;


    public FishFieldTypeAdapter(Context context, List<FishFieldTypeModel.DataBean> list) {
        mContext = context;
        mList = list;
    }


    /**
     * Every row click calls this listener without a null check, so it has to be set before rows
     * can be clicked.
     */
    public void setOnItemListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to add the view itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.field_type_item, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String fishLatinName = mList.get(position).getFishLatin();
        Fish mFish=FishDBHelper.getInstance().queryFishByLatin(fishLatinName);
        if(mFish!=null){
            String fishImg = mFish.getImg();
            String fishName = mFish.getFishName();
            holder.fishNameTv.setText(fishName);
            // In both branches the Latin name text is set but the view is kept hidden.
            holder.fishLatinNameTv.setVisibility(View.GONE);
            holder.fishLatinNameTv.setText(fishLatinName);
            holder.tvCount.setText(mList.get(position).getCounts()+"");
            // The stored image value only decides whether an icon is shown; the address is built
            // from the species' Latin name, passed through StringUtils.toHtml, not from that
            // value.
            if (fishImg != null) {
                String fishImgStr = String.format("https://cdn.example/fish/icon/%1$s.png", StringUtils.toHtml(mFish.getLatin()));
                DisplayImage.getInstance().displayNetworkImage(holder.ivFish,fishImgStr);
            } else {
                // Clearing the image is needed because holders are recycled and would otherwise
                // keep the previous row's icon.
                holder.ivFish.setImageURI((Uri) null);
            }
        } else {
            // Every view is reset here for the same reason, so a recycled holder shows no stale
            // species data.
            holder.fishNameTv.setText("");
            holder.fishLatinNameTv.setVisibility(View.GONE);
            holder.fishLatinNameTv.setText("");
            holder.tvCount.setText("");
            holder.ivFish.setImageURI((Uri) null);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }




    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivFish)
        SimpleDraweeView ivFish;
        @Bind(R.id.fishNameTv)
        TextView fishNameTv;
        @Bind(R.id.fishLatinNameTv)
        TextView fishLatinNameTv;
        @Bind(R.id.tv_count)
        TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }



}
