/*
 * Lists Equip entries, each row showing the brand text and the first image of the item. getView
 * reuses or inflates a row and then always calls initData. initData fills the text and starts an
 * image load through the global ImageLoader when the data allows. The list size is logged at
 * construction and on every getCount call.
 */
package com.selralix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.Equip;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;

import java.util.List;

public class PersonalEquipAdapter extends BaseAdapter {
    private List<Equip> equipList;
    private Context context;
    private DisplayImageOptions options;

    public PersonalEquipAdapter(Context context, List<Equip> equipList) {
        this.context = context;
        this.equipList = equipList;
        // equipList must be non-null here, since size() is called on it at once.
        Log.i("personal", "equipList size:" + equipList.size());
        options = DisPlayImageOption.getInstance()
                .initImageLoaderDisplay(
                        R.drawable.camera_friends_sends_pictures_no,
                        R.drawable.camera_friends_sends_pictures_no, 0);
    }

    @Override
    public int getCount() {
        // The framework calls getCount repeatedly, so this log line fires many times per layout
        // pass.
        Log.i("personal", "count:" + equipList.size());
        return equipList.size();
    }

    @Override
    public Object getItem(int position) {
        return equipList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Equip equip = equipList.get(position);
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.personal_equip_item, null);
            holder = initHolder(convertView);
            convertView.setTag(holder);
        }

        initData(holder, position, equip, convertView);

        return convertView;
    }

    private void initData(ViewHolder holder, int position, Equip equip, View convertView) {
        // The brand is written only for a non-null equip whose brand StringUtil reports as
        // non-empty.
        if (equip != null && !StringUtil.isStringNull(equip.getBrand())) {
            holder.tvEquip.setText(equip.getBrand());
        }
        // Only the first image id is used. It must exist in a non-null, non-empty array and pass
        // the StringUtil check before a URL is built.
        if (equip != null && equip.getImageIds() != null && equip.getImageIds().length > 0
                && !StringUtil.isStringNull(equip.getImageIds()[0])) {
            // A fixed 100 by 100 size is requested, unlike the screen-based cell sizes of the
            // other adapters.
            String imageUrl = DisPlayImageOption.getInstance().getImageWH(equip.getImageIds()[0], 100, 100, false);
            ImageLoader.getInstance().displayImage(imageUrl, holder.ivEquip,
                    options);
        }
    }


    /**
     * Looks up both row views once so later binds reuse them from the tag.
     */
    private ViewHolder initHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.ivEquip = (ImageView) convertView.findViewById(R.id.ivEquip);
        holder.tvEquip = (TextView) convertView.findViewById(R.id.tvEquip);

        return holder;
    }


    /**
     * Cached image and brand views for one equipment row.
     */
    public class ViewHolder {
        ImageView ivEquip;
        TextView tvEquip;
    }

}
