/*
 * Shows a list of prizes. Each row gets an image, a price and a title from the prize's product
 * info, read one of two ways depending on the prize's support type. setData replaces the whole
 * list and redraws every row. A tap on a row opens that prize's detail screen. A tap on the row's
 * show button goes to the CallBack set through setCallBack, if there is one.
 */
package com.fenvirio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.selralix.R;
import com.selralix.abp.other.game.model.BaseInfo;
import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.model.ProductInfo;
import com.selralix.abp.other.game.util.GameUtil;
import com.selralix.db.publicDB.model.Name;

import java.util.ArrayList;
import java.util.List;

public class DBShowPrizeListAdapter extends RecyclerView.Adapter<DBShowPrizeListAdapter.DBShowPrizeListViewHolder>{

    /**
     * The adapter owns this copy of the rows; setData swaps its contents but never replaces the
     * list object itself.
     */
    private final List<PrizeInfo> mDataList=new ArrayList<>();
    /**
     * May stay null, and then a tap on the show button does nothing.
     */
    private CallBack mCallBack;


    @NonNull
    @Override
    public DBShowPrizeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.db_item_show_prize, parent, false);
        return new DBShowPrizeListViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull DBShowPrizeListViewHolder holder, int position) {
        // With no product info, the image, price and title are cleared so this recycled holder does
        // not show what it showed last.
        PrizeInfo prizeInfo = mDataList.get(position);
        ProductInfo productInfo = prizeInfo.getProductInfo();
        if(productInfo!=null){
            // Support type 4 reads the picture, price and name straight from the product info. Any
            // other type reads the image and price from its base info and the name from the show
            // name or product name.
            if(prizeInfo.getSupportType() == 4){
                Glide.with(holder.ivIcon.getContext()).load(productInfo.getPictUrlFormat()).into(holder.ivIcon);
                // An isShowPrice of 1 picks the show price; any other value, 0 included, falls
                // back to the plain formatted price.
                if(productInfo.getIsShowPrice()==1){
                    holder.tvPrice.setText(productInfo.getShowPriceFormat());
                }else {
                    holder.tvPrice.setText(productInfo.getPriceFormat());
                }

                if(!TextUtils.isEmpty(productInfo.getSelfName())){
                    holder.tvTitle.setText(productInfo.getSelfName());
                }else{
                    holder.tvTitle.setText( productInfo.getTitle());
                }
            }else{
                BaseInfo baseInfo = productInfo.getBase();
                // With no base info, the image and price are not set here and keep whatever this
                // holder was last bound with.
                if(baseInfo!=null){
                    if(baseInfo.getImgUrl()!=null&&baseInfo.getImgUrl().size()>0){
                        // Only the first URL is loaded, and that element must be a String, as it
                        // is read into a String.
                        String imgUrl = prizeInfo.getProductInfo().getBase().getImgUrl().get(0);
                        Glide.with(holder.ivIcon.getContext()).load(imgUrl).into(holder.ivIcon);
                    }else{
                        Glide.with(holder.ivIcon.getContext()).clear(holder.ivIcon);
                        holder.ivIcon.setImageDrawable(null);
                    }
                    String text="";
                    if(productInfo.getIsShowPrice() == 1){
                        text = productInfo.getShowPriceFormat();
                    }else {
                        text = baseInfo.getCnyFormat();
                    }
                    holder.tvPrice.setText(text);
                }
                // The show name comes first. Otherwise the product name is turned into a display
                // string through Name.getLangKey. If both are missing, the title keeps its last
                // bound text.
                if(!TextUtils.isEmpty(productInfo.getShowName())){
                    holder.tvTitle.setText(productInfo.getShowName());
                }else if(prizeInfo.getProductInfo()!=null &&prizeInfo.getProductInfo().getProname()!=null ){
                    String name = Name.getLangKey(prizeInfo.getProductInfo().getProname());

                    holder.tvTitle.setText(name);
                }
            }
        }else{
            Glide.with(holder.ivIcon.getContext()).clear(holder.ivIcon);
            holder.ivIcon.setImageDrawable(null);
            holder.tvPrice.setText("");
            holder.tvTitle.setText("");
        }

        holder.itemView.setOnClickListener(v->{
            // The tapped view's context is cast to Activity, so it must be an Activity for this
            // cast to succeed.
            GameUtil.getInstance().gotoPrizeDetails((Activity) v.getContext(),prizeInfo.getPrizeId());
        });
        holder.tvShow.setOnClickListener(v->{
            if(mCallBack!=null){
                mCallBack.clickShow(prizeInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    /**
     * A null or empty list is ignored and the rows already shown stay. Only a non-empty list
     * replaces them, after which notifyDataSetChanged rebinds every row.
     */
    public void setData(List<PrizeInfo> dataList) {
        if (dataList == null || dataList.size() == 0) return;
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public static class DBShowPrizeListViewHolder extends RecyclerView.ViewHolder {


        public final ShapeableImageView ivIcon;
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvShow;

        public DBShowPrizeListViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle=itemView.findViewById(R.id.tvTitle);
            tvPrice=itemView.findViewById(R.id.tvPrice);
            tvShow=itemView.findViewById(R.id.tvShow);
        }
    }

    public interface CallBack{
        void clickShow(PrizeInfo prizeInfo);
    }
}
