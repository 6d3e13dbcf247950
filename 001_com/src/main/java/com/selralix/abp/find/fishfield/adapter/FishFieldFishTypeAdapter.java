/*
 * Lists fish-type entries, each holding a Latin name and a count. For each row the adapter asks
 * FishDBHelper for the matching Fish to get the display name and icon. The holder's fields are
 * filled by the generated ButterKnife binder, and row taps go to a listener with the row index.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.content.Context;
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

public class FishFieldFishTypeAdapter extends RecyclerView.Adapter<FishFieldFishTypeAdapter.ViewHolder> {
    private Context mContext;
    private List<FishFieldTypeModel.DataBean> mList;
    private OnItemClickListener mOnItemClickListener;


    public FishFieldFishTypeAdapter(Context context, List<FishFieldTypeModel.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemListener(OnItemClickListener onItemListener) {
        this.mOnItemClickListener = onItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.field_type_item2, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // With no Fish row for this Latin name, the row shows an empty name and no icon, but
        // still shows the entry's count.
        String latin = mList.get(position).getFishLatin();
        Fish fish = FishDBHelper.getInstance().queryFishByLatin(latin);
        String name = "";
        // Clears any image a recycled holder still shows, so rows with no Fish or no img don't
        // keep the previous row's icon.
        holder.ivFish.setController(null);
        if (fish!=null){
            String url = fish.getImg();
            name = fish.getFishName();
            // img is only checked for null. The icon address is built from the Latin name passed
            // through StringUtils.toHtml.
            if (url!=null){
                DisplayImage.getInstance().displayNetworkImage(holder.ivFish,String.format("https://images.example/fish/icon/%1$s.png",StringUtils.toHtml(fish.getLatin())));
            }
        }
        holder.fishNameTv.setText(name);
        // Joining with "" turns the count into text.
        holder.tvCount.setText(""+mList.get(position).getCounts());


        // Calls the listener without a null check, using the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * The fields are not private so that the generated binder in this package can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivFish)
        SimpleDraweeView ivFish;
        @Bind(R.id.fishNameTv)
        TextView fishNameTv;
        @Bind(R.id.tv_count)
        TextView tvCount;




        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the generated binder, which fills the three @Bind fields from itemView.
            ButterKnife.bind(this,itemView);

        }
    }

    public interface OnItemClickListener{
        void onItemClick(int i);
    }
}
