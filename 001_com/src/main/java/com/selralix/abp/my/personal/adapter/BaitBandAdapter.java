/*
 * Binds bait brand rows for a ListView from a LinkedList of BaitBean. Each row shows a name, a
 * catalog letter header shown or hidden by isShowLetter, and a fixed-size brand image loaded over
 * the network or replaced by a placeholder. setmDataBeans supplies the list, getCount reports zero
 * while it is null, and getView reads it by position. Rows are recycled through ViewHolder tags,
 * so every bind resets each property it touches.
 */
package com.selralix.abp.my.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.personal.model.BaitBean;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.LinkedList;

public class BaitBandAdapter extends BaseAdapter {
    /**
     * Holds the caller's list reference itself, so changes the caller makes show up on the next
     * getCount or getView.
     */
    LinkedList<BaitBean> mDataBeans;
    private LayoutInflater mInflater;

    public void setmDataBeans(LinkedList<BaitBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        if(this.mDataBeans==null){
            return;
        }

    }

    public BaitBandAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataBeans==null?0:mDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and looks up its children; a recycled row gets its
        // cached holder back from the tag set below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bait_brand, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView
                    .findViewById(R.id.tvName);
            holder.ivBand = (SimpleDraweeView) convertView
                    .findViewById(R.id.ivBand);

            holder.textCatalog=(TextView) convertView.findViewById(R.id.textCatalog);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches are needed because a recycled row may arrive with the header shown or
        // hidden from its previous item.
        if(mDataBeans.get(position).isShowLetter()){
            holder.textCatalog.setVisibility(View.VISIBLE);
        }else{
            holder.textCatalog.setVisibility(View.GONE);
        }
        holder.textCatalog.setText(mDataBeans.get(position).getSortLetters());

        holder.tvName.setText(Utility.getInfoName(mDataBeans.get(position).getName()));
        // The image box is forced to 80 by 60 dp, converted to pixels, on each bind. The same
        // pixel width is passed to getImageWH with a height of 0 to build the image URL.
        final int width = DensityUtil.dip2px(holder.ivBand.getContext(), 80);
        holder.ivBand.getLayoutParams().width = width;
        holder.ivBand.getLayoutParams().height=DensityUtil.dip2px(holder.ivBand.getContext(), 60);

        if (!StringUtils.isStringNull(mDataBeans.get(position).getImage())) {
            String url = DisPlayImageOption.getInstance().getImageWH(mDataBeans.get(position).getImage(), width,0);
            DisplayImage.getInstance().displayNetworkImage(holder.ivBand, url);
        } else {
            DisplayImage.getInstance().displayResImage(holder.ivBand, R.drawable.place_holder);
        }


        return convertView;
    }


    public final class ViewHolder {
        public TextView tvName;
        public SimpleDraweeView ivBand;
        public TextView textCatalog;
    }
}
