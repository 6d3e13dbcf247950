/*
 * Lists NearAddressBean places as rows with a title, an optional address line and a check mark.
 * The check mark and the first row's colour both follow selectPos, which the caller sets. A
 * selectPos of 0 is handled specially: it moves the check mark to a later row and keeps the first
 * row's title black. setmDataBeans swaps the list and redraws, while setSelectPos only stores the
 * value until the next redraw.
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

import androidx.core.content.ContextCompat;

import com.selralix.R;
import com.selralix.library.nearlist.model.NearAddressBean;

import java.util.List;

public class NewSelectPlaceAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    List<NearAddressBean> mDataBeans;

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    int selectPos;

    public NewSelectPlaceAdapter(Context context, List<NearAddressBean> mDataBeans) {
        mInflater = LayoutInflater.from(context);
        this.mDataBeans = mDataBeans;
    }

    public void setmDataBeans(List<NearAddressBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mDataBeans == null)
            return 0;
        return mDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item_selectprivacy, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty title shows as blank instead of falling back to the address.
        if (TextUtils.isEmpty(mDataBeans.get(position).getTitle())) {
            holder.tvTitle.setText("");
        } else {
            holder.tvTitle.setText(mDataBeans.get(position).getTitle() );
        }
         // Row 0 is black only when selectPos is 0 and is otherwise drawn in black_50, while every
         // other row stays black.
         if (position == 0) {
             if (selectPos == 0) {
                 holder.tvTitle.setTextColor(ContextCompat.getColor(holder.tvTitle.getContext(), R.color.black));
             }else{
                 holder.tvTitle.setTextColor(ContextCompat.getColor(holder.tvTitle.getContext(), R.color.black_50));
             }
         }else{
             holder.tvTitle.setTextColor(ContextCompat.getColor(holder.tvTitle.getContext(), R.color.black));
         }

        // When selectPos is 0, the marked row shifts: one row or none keeps row 0, exactly 2 rows
        // mark row 1, and 3 or more rows mark row 2. For example, selectPos 0 with 5 rows marks
        // row 2, while selectPos 3 marks row 3 whatever the count.
        int selColor = selectPos;
         if(selColor == 0){
             if(getCount()<=2){
                 if(getCount() > 1){
                     selColor = 1;
                 }
             }else{
                 selColor = 2;
             }
         }

        if (selColor == position) {
            holder.selectPos.setVisibility(View.VISIBLE);
        } else {
            holder.selectPos.setVisibility(View.GONE);

        }
        // The address line is hidden when empty, so the row shows only its title.
        if (TextUtils.isEmpty(mDataBeans.get(position).getAddress())) {
            holder.tvContext.setVisibility(View.GONE);
        } else {
            holder.tvContext.setVisibility(View.VISIBLE);
            holder.tvContext.setText(mDataBeans.get(position).getAddress());
        }



        return convertView;
    }

    /**
     * Looks up the three row views once per inflated row; kept as the view's tag for reuse.
     */
    static class ViewHolder {
        private final TextView tvTitle;
        private final TextView tvContext;
        private final ImageView selectPos;

        ViewHolder(View view) {

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvContext = (TextView) view.findViewById(R.id.tvContext);
            selectPos = (ImageView) view.findViewById(R.id.selectPos);


        }
    }

}
