/*
 * Feeds a list of fishing places into a ListView row by row, with one row marked as chosen by a
 * check icon. The data list and a geohash string come in together through setmDataBeans, and
 * getView reads the stored list by position on each redraw. Row 0 is drawn differently from the
 * rest: it shows the place name with the lake picture and no distance, while later rows show a
 * fallback title, a network or built-in image and a distance. The selectPos field, read by getView
 * and exposed through its getter and setter, decides which row shows the check icon.
 */
package com.selralix.abp.news.addnotes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.addnotes.model.FishingPlaceModel;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.DensityUtils;
import com.selralix.util.StringUtils;

import java.util.ArrayList;

public class SelectFishingPlaceAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Copies the static default when the adapter is constructed, so changing SELECT_POS later
     * affects only adapters created afterwards; with the default of 1, row 1 starts checked.
     */
    private int selectPos=SELECT_POS;
    public static int SELECT_POS=1;
    String mGeohash;
    ArrayList<FishingPlaceModel.DataBean> mDataBeans=new ArrayList<>();
    public SelectFishingPlaceAdapter(Context context ){
        this.mInflater=LayoutInflater.from(context);
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }



    /**
     * Replaces the list reference without notifying the view, so rows redraw only after the caller
     * calls notifyDataSetChanged; passing null makes getCount report 0.
     */
    public void setmDataBeans(  ArrayList<FishingPlaceModel.DataBean> dataBeans, String mGeohash) {
        this.mGeohash = mGeohash;
        this.mDataBeans = dataBeans;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row keeps its looked-up child views in a ViewHolder tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item_selectprivacy, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.tvContext = (TextView) convertView.findViewById(R.id.tvContext);
            viewHolder.selectPos = (ImageView) convertView.findViewById(R.id.selectPos);
            viewHolder.ivSimpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.ivSimpleDraweeView);
            viewHolder.rootLin =convertView.findViewById(R.id.rootLin);
            viewHolder.lookMorelin =convertView.findViewById(R.id.lookMorelin);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Row 0 hides the distance line; the check icon is set further down for every row.
        if(position==0){
            String title=mDataBeans.get(position).getName();
            viewHolder.tvTitle.setText(title);
            viewHolder.ivSimpleDraweeView.setVisibility(View.VISIBLE);
            DisplayImage.getInstance().displayResImage(viewHolder.ivSimpleDraweeView, R.drawable.type_lakes);

            viewHolder.tvContext.setVisibility(View.GONE);

        }else {
            viewHolder.tvContext.setVisibility(View.VISIBLE);
            String title=mDataBeans.get(position).getEnname();
            // The title falls back from the English name to the name, then to the numeric id; for
            // example, an empty enname and name with id 57 shows "57".
            if(TextUtils.isEmpty(title))
                title=mDataBeans.get(position).getName();
            if(TextUtils.isEmpty(title)){
                title=""+mDataBeans.get(position).getId();
            }
            viewHolder.tvTitle.setText(title);

            String url=mDataBeans.get(position).getImageUrl();
            viewHolder.ivSimpleDraweeView.setVisibility(View.VISIBLE);
            viewHolder.selectPos.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(url)){
                // The URL is rewritten by getImageWH with width 0 and a height of 40dp converted
                // to pixels before the image loads.
                url= DisPlayImageOption.getInstance().getImageWH(url,0, DensityUtils.dip2px(viewHolder.ivSimpleDraweeView.getContext(),40f));

                DisplayImage.getInstance().displayNetworkImage(viewHolder.ivSimpleDraweeView, url);

            }else {
                // Without an image URL a built-in picture stands in: lakes for waters, harbor
                // otherwise.
                if(mDataBeans.get(position).isWaters()){
                    DisplayImage.getInstance().displayResImage(viewHolder.ivSimpleDraweeView, R.drawable.type_lakes);
                }else {
                    DisplayImage.getInstance().displayResImage(viewHolder.ivSimpleDraweeView, R.drawable.type_harbor);

                }

            }
            String disS= StringUtils.getString(R.string.Home_StoryReview_DistanceNum);


            // The distance is read as kilometres; below 1 it is multiplied by 1000 and given an m
            // suffix, so 0.35 gives format(disS, 350.0)+"m" while 2.5 gives format(disS,
            // 2.5)+"km".
            double distance=mDataBeans.get(position).getDistance();
            String distanceStr=String.format(disS, distance)+"km";


            if(distance*1000<1000){
                distanceStr=String. format(disS, distance*1000)+"m";
            }
            viewHolder.tvContext.setText(distanceStr);

        }
        // Both branches set the visibility, so a recycled view that showed the check for another
        // row gets cleared.
        if(selectPos==position){
            viewHolder.selectPos.setVisibility(View.VISIBLE);
        }else {
            viewHolder.selectPos.setVisibility(View.GONE);
        }


        return convertView;
    }

    public final class ViewHolder {
        public TextView tvTitle;
        public TextView tvContext;
        public ImageView selectPos;
        public SimpleDraweeView ivSimpleDraweeView;
        public View rootLin;
        public View lookMorelin;
    }
}
