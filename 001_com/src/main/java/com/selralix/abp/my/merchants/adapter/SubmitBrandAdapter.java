/*
 * Feeds a list widget with one ImageView cell per EquipmentBeanV3 and loads each logo through
 * Glide. The cell size is computed once in the constructor and placed in an OSS image-processing
 * query, so the server returns a resized WebP that fits the box. Callers swap data through
 * setValue, which replaces the list reference and refreshes. getView reuses inflated cells through
 * a ViewHolder stored in the view tag.
 */
package com.selralix.abp.my.merchants.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.equipment.model.EquipmentBeanV3;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class SubmitBrandAdapter extends BaseAdapter {
    private List<EquipmentBeanV3> list;
    private Context context;
    private int screenW;
    private int w, h;

    public SubmitBrandAdapter(Context context, List<EquipmentBeanV3> list) {
        this.context = context;
        this.list = list;
        // Integer math multiplies before it divides, so a 1080 px screen gives 1080*7/9 = 840 px
        // of usable width.
        screenW = DensityUtils.getScreenW(context) * 7 / 9;

        // Two columns after 16 dp of padding on each side: at density 3 this is (840 - 96) / 2 =
        // 372 px. h is a fixed 45 dp, which is 135 px at the same density. Both values are read
        // only when the resize query is built.
        w = (screenW - DensityUtils.dip2px(context, 16 * 2)) / 2;
        h = DensityUtils.dip2px(Global.CONTEXT, 45);

    }

    @Override
    public int getCount() {
        // A null list is shown as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    public void setValue(List<EquipmentBeanV3> list) {
        this.list = list;
        this.notifyDataSetChanged();
        this.notifyDataSetInvalidated();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_brand, null);
            holder.image = convertView.findViewById(R.id.brandImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Guards against indexing an empty list; the cell is then returned without its image being
        // touched.
        if (list.size() > 0) {
            EquipmentBeanV3 brand = list.get(position);
            if (!StringUtils.isStringNull(brand.getLogo())) {
                String iconUrl = "";
                if (!TextUtils.isEmpty(brand.getLogo())) {
                    // Relative logo paths are resolved against the image host and resized via OSS processing
                    String url = brand.getLogo().trim().contains("http") ? "" : "http://images.example/";
                    // The "?" test runs on the untrimmed logo while the trimmed logo is
                    // concatenated. A logo that already has a query gets "&", so the processing
                    // parameter joins that query.
                    String oss = brand.getLogo().trim().concat(brand.getLogo().contains("?") ? "&" : "?");

                    String wstr = "";
                    // Picks the most specific resize. With both sizes set, m_lfit scales the image
                    // to fit inside w×h and keeps its aspect ratio, giving for example
                    // "/resize,m_lfit,w_372,h_135".
                    if (w > 0 && h > 0) {
                        wstr = "/resize,m_lfit,w_" + w + ",h_" + h;
                    } else if (w > 0) {
                        wstr = "/resize,w_" + w;
                    } else if (h > 0) {
                        wstr = "/resize,h_" + h;
                    }

                    iconUrl = url + oss + "x-oss-process=image" + wstr + "/format,webp";

                }
                Glide.with(holder.image)
                        .load(iconUrl)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(holder.image);
            } else {
                // When StringUtils.isStringNull flags the logo, a bundled drawable is shown
                // instead of a network load.
                Glide.with(holder.image)
                        .load(R.drawable.place_holder4)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(holder.image);
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView image;
    }
}
