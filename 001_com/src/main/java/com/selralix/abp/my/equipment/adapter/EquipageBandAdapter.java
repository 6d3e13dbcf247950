/*
 * Lists equipment brands, one row per EquipmentBean, with a letter header shown only on flagged
 * rows, the brand name and an 80 by 60 dp image. The list is handed in through setmDataBeans and
 * read by position in getView. Rows reuse a ViewHolder kept in the view's tag.
 */
package com.selralix.abp.my.equipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.LinkedList;

public class EquipageBandAdapter extends BaseAdapter {

    /**
     * Null until setmDataBeans is called; getCount then reports zero, so getView is not asked for
     * any rows.
     */
    LinkedList<EquipmentBean> mDataBeans;
    private LayoutInflater mInflater;

    public void setmDataBeans(LinkedList<EquipmentBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        if (mDataBeans != null){

        }
    }

    public EquipageBandAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (mDataBeans == null)
            return 0;
        return mDataBeans.size();
    }

    /**
     * Returns null here and 0 from getItemId, so items and stable ids cannot be fetched through
     * the adapter; getView reads mDataBeans directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled view brings its
        // holder along in its tag.
        if (contentView == null) {
            contentView = mInflater.inflate(R.layout.item_bait_brand, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) contentView.findViewById(R.id.tvName);
            holder.ivBand = (SimpleDraweeView) contentView.findViewById(R.id.ivBand);
            holder.textCatalog = (TextView) contentView.findViewById(R.id.textCatalog);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        // The letter text is set on every row; only its visibility depends on isShowLetter.
        if (mDataBeans.get(position).isShowLetter()) {
            holder.textCatalog.setVisibility(View.VISIBLE);
        } else {
            holder.textCatalog.setVisibility(View.GONE);
        }

        holder.textCatalog.setText(mDataBeans.get(position).getSortLetters());
        holder.tvName.setText(Utility.getInfoName(mDataBeans.get(position).getName()));
        // The image is sized to 80 by 60 dp, converted to pixels on every bind, and the same pixel
        // width is passed to getImageWH when building the URL.
        int widthPx = DensityUtil.dip2px(holder.ivBand.getContext(), 80);
        holder.ivBand.getLayoutParams().width = widthPx;
        holder.ivBand.getLayoutParams().height =DensityUtil.dip2px(holder.ivBand.getContext(), 60);
        if (!StringUtils.isStringNull(mDataBeans.get(position).getImage())) {
            final String url = DisPlayImageOption.getInstance().getImageWH(mDataBeans.get(position).getImage(), widthPx,0);
            DisplayImage.getInstance().displayNetworkImage(holder.ivBand, url);
        }else{
            DisplayImage.getInstance().displayResImage(holder.ivBand,R.drawable.place_holder);
        }
        return contentView;
    }


    public final class ViewHolder {
        public TextView tvName;
        public SimpleDraweeView ivBand;
        public TextView textCatalog;
    }
}
