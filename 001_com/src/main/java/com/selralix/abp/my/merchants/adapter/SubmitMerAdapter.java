/*
 * Drives a grid of square image cells for a list of LocalMedia, followed by one trailing "add"
 * cell until maxCount items are present. Remote paths are loaded through Glide with an OSS
 * resize-to-fill query, while local files are loaded directly as center-cropped bitmaps. The
 * adapter changes the very list it was given: the delete icon removes entries in place and
 * refreshes the grid, so the caller's list changes too. maxCount starts at 0 until setMaxCount is
 * called.
 */
package com.selralix.abp.my.merchants.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.util.Loger;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class SubmitMerAdapter extends BaseAdapter {
    private List<LocalMedia> list;
    private Context context;
    private int screenW;
    private int w;
    /**
     * When false, the delete icon is hidden on every image cell, overriding the visibility that
     * showImage chose earlier.
     */
    private boolean isDel;
    /**
     * Cap on the number of image cells; once the list reaches it, the add cell disappears.
     */
    private int maxCount;
    private String tag = getClass().getName();

    public SubmitMerAdapter(Context context, List<LocalMedia> list, int columnCount, boolean isDel) {
        this.context = context;
        this.list = list;
        screenW = DensityUtils.getScreenW(context) * 7 / 9;

        // Side length of a square cell: with a 1080 px screen at density 3 and 3 columns, (840 -
        // 96) / 3 = 248 px. A columnCount of 0 throws ArithmeticException.
        w = (screenW - DensityUtils.dip2px(context, 16 * 2)) / columnCount;
        this.isDel = isDel;

    }

    @Override
    public int getCount() {
        // With no list, only the add cell is shown.
        if (list == null) return 1;
        // Adds one extra cell unless the list is full. With maxCount 9, 3 items give 4 cells and 9
        // items give 9 cells. While maxCount is still 0, an empty list gives 0 cells.
        return list.size() == maxCount ? list.size() : (list.size() + 1);
    }

    Event event;

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setValue(List<LocalMedia> list) {
        this.list = list;
        this.notifyDataSetChanged();
        this.notifyDataSetInvalidated();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Refreshes at once because the cell count depends on the cap.
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.rate_image_item, null);
            holder.del = convertView.findViewById(R.id.imageDelIv);
            holder.cardView = convertView.findViewById(R.id.cardView);
            // Sizing happens only when a view is inflated, since w never changes after
            // construction. The cast requires cardView and the image to sit in a RelativeLayout.
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.cardView.getLayoutParams();
            rl.width = w;
            rl.height = w;
            holder.cardView.setLayoutParams(rl);
            holder.image = convertView.findViewById(R.id.imageSdv);
            RelativeLayout.LayoutParams rl1 = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            rl1.width = w;
            rl1.height = w;
            holder.image.setLayoutParams(rl1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The extra trailing cell is the "add" card
        if (list == null || (position == list.size() && position != getMaxCount())) {
            holder.del.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);

        } else {
            showImage(position, holder);
        }

        return convertView;
    }

    private void showImage(final int pos, final ViewHolder holder) {


        // The bounds check makes a stray position, such as one left after a deletion shrank the
        // list, show the add card instead of throwing.
        if (list.size() > 0 && list.size() > pos) {
            LocalMedia media = list.get(pos);
            // isLocal separates device files from server paths, and only server paths get the URL
            // rewrite.
            if (!media.isLocal()) {
                String iconUrl = "";
                if (!TextUtils.isEmpty(media.getPath())) {
                    // Relative paths are resolved against the image host and resized via OSS processing
                    String url = media.getPath().trim().contains("http") ? "" : "http://images.example/";
                    String oss = media.getPath().trim().concat(media.getPath().contains("?") ? "&" : "?");

                    String wstr = "";
                    // Uses m_fill so the server crops to an exact w×w square that matches the
                    // cell, for example "/resize,m_fill,w_248,h_248".
                    if (w > 0 && w > 0) {
                        wstr = "/resize,m_fill,w_" + w + ",h_" + w;
                    } else if (w > 0) {
                        wstr = "/resize,w_" + w;
                    } else if (w > 0) {
                        wstr = "/resize,h_" + w;
                    }

                    iconUrl = url + oss + "x-oss-process=image" + wstr + "/format,webp";
                }
                Glide.with(holder.image)
                        .load(iconUrl)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(holder.image);

                Loger.i(tag, "-------pos:" + pos + "-----------显示图片:" + media.toString());
            } else {
                RequestOptions options = new RequestOptions();
                // Local bitmaps are decoded at a fixed override size, cached on disk in all forms
                // and center-cropped, then cross-faded in over 500 ms.
                options.override(DensityUtils.sp2px(context, w), DensityUtils.sp2px(context, w));
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                options.centerCrop();
                options.placeholder(com.luck.picture.lib.R.drawable.image_placeholder);
                Glide.with(context)
                        .asBitmap()
                        .load(list.get(pos).getPath())
                        .apply(options)
                        .transition(new BitmapTransitionOptions().crossFade(500))
                        .into(holder.image);

            }

            holder.del.setVisibility(View.VISIBLE);
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // pos was captured when the cell was bound, so it is checked against the
                    // current size before removal.
                    if (pos < list.size()) {
                        list.remove(pos);
                    }

                    // Rebinding moves later items down by one position and can bring back the add
                    // cell.
                    notifyDataSetChanged();
                }
            });
            holder.cardView.setVisibility(View.GONE);
        } else {
            holder.del.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);
        }

        // Runs last so the isDel setting overrides any visibility chosen above, including when
        // showImage falls back to the add card.
        if (!isDel) {
            holder.del.setVisibility(View.GONE);
        } else {
            holder.del.setVisibility(View.VISIBLE);
        }
    }

    class ViewHolder {
        ImageView del;
        ImageView image;
        LinearLayout cardView;

    }

    /**
     * Callback that takes a single int position; setEvent stores the instance in event.
     */
    public interface Event {
        void del(int pos);
    }

}
