/*
 * Lists bait entries in item_bait_class rows, sorted by their sort value, showing a name, a header
 * image and a trailing icon. The mType passed to the constructor picks the row style for the whole
 * adapter: 1 shows an add icon, any other value shows a right arrow, and 0 also hides the header
 * image. setmDataBeans stores and sorts the list, and getView reads it by position through
 * recycled ViewHolder tags.
 */
package com.selralix.abp.my.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.my.personal.model.BaitBean;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaitFishListAdapter extends BaseAdapter {
    List<BaitBean> mDataBeans;
    private LayoutInflater mInflater;
    /**
     * Fixed at construction, so every row of one adapter uses the same value; recycled rows stay
     * consistent even though ivHeader is only ever hidden here.
     */
    private int mType;

    public void setmDataBeans(List<BaitBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        if(this.mDataBeans!=null){
            // Sorts in place by ascending getSort; the sort is stable, so equal values keep the
            // caller's order.
            Collections.sort(this.mDataBeans, new Comparator<BaitBean>() {
                @Override
                public int compare(BaitBean o1, BaitBean o2) {
                    if(o1.getSort()>o2.getSort()){
                        return 1;
                    }else if(o1.getSort()<o2.getSort()){
                        return -1;
                    }else{
                        return 0;
                    }
                }
            });
        }

    }


    public BaitFishListAdapter(Context context,int type) {
        mInflater = LayoutInflater.from(context);
        this.mType=type;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bait_class, null);
            holder = new ViewHolder();
            holder.tvClass = (TextView) convertView
                    .findViewById(R.id.tvClass);
            holder.tvName=(TextView) convertView
                    .findViewById(R.id.tvName);
            holder.tvcontent=(TextView) convertView
                    .findViewById(R.id.tvcontent);
            holder.ivAdd=(ImageView) convertView
                    .findViewById(R.id.ivAdd);
            holder.ivHeader=(SimpleDraweeView) convertView
                    .findViewById(R.id.ivHeader);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The shared layout also carries the class and content texts that MyBaitAdapter fills;
        // this list hides both on every bind.
        holder.tvClass.setVisibility(View.GONE);
        holder.tvcontent.setVisibility(View.GONE);

        // For example, mType 0 gives a right arrow with no header image, 1 gives an add icon with
        // the image, and 2 gives a right arrow with the image.
        if(mType==1){
            holder.ivAdd.setImageResource(R.drawable.ic_bait_add);
        }else{
            holder.ivAdd.setImageResource(R.drawable.right);
        }
        if(mType==0){
            holder.ivHeader.setVisibility(View.GONE);
        }

        holder.tvName.setText(Utility.getInfoName(mDataBeans.get(position).getName()));
        if (!StringUtils.isStringNull(mDataBeans.get(position).getImage())) {
            // The URL uses the header's current width and a zero height. Entries with no image get
            // the placeholder, which also replaces the image left by a recycled row.
            String url = DisPlayImageOption.getInstance().getImageWH(mDataBeans.get(position).getImage(),
                    holder.ivHeader.getWidth(), 0);
            DisplayImage.getInstance().displayAvatarImage(holder.ivHeader, url);
        } else {
            DisplayImage.getInstance().displayResImage(holder.ivHeader, R.drawable.place_holder);
        }

        return convertView;
    }


    public final class ViewHolder {
        public TextView tvClass;
        public TextView tvName;
        public ImageView ivAdd;
        public SimpleDraweeView ivHeader;
        private TextView tvcontent;

    }

}
