/*
 * Feeds a grid of report photos where the LocalMedia list is followed by one "add" cell until the
 * list reaches maxCount. Each photo cell loads either a remote image, with its URL rewritten by
 * DisPlayImageOption, or a local file, and shows a delete button. Tapping delete removes the item
 * from the list the caller passed in, tells the PhotoAdapterEvent listener, and refreshes the
 * grid.
 */
package com.selralix.abp.other.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selnoto.ease.utils.DensityUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Loger;

import java.util.List;

public class AddReportPhotoAdapter extends BaseAdapter {
    private String tag = getClass().getName();
    private Context context;
    private List<LocalMedia> list;
    private int screenW;
    /**
     * Cell width in pixels: the screen width minus 40dp, split across 4 columns, or num columns in
     * the second constructor. For example, a 1080px screen with 40dp converting to 120px gives
     * (1080-120)/4 = 240.
     */
    private int w;
    PhotoAdapterEvent event;

    /**
     * Stays 0 until setMaxCount is called. With maxCount 0, an empty list has size == maxCount, so
     * getCount returns 0 and not even the add cell shows.
     */
    private int maxCount;

    public AddReportPhotoAdapter(Context context, List<LocalMedia> list) {
        this.context = context;

        this.list = list;
        screenW = DensityUtil.getScreenW(context);
        w = (screenW - DensityUtil.dip2px(context, 40)) / 4;
    }

    public AddReportPhotoAdapter(Context context, List<LocalMedia> list, int num) {
        this.context = context;

        this.list = list;
        screenW = DensityUtil.getScreenW(context);
        w = (screenW - DensityUtil.dip2px(context, 40)) / num;
    }

    public void setPhotoAdapterEvent(PhotoAdapterEvent e) {
        this.event = e;
    }


    @Override
    public int getCount() {
        // Works out the cell count: a null list shows only the add cell; a full list shows just
        // its photos; otherwise one extra cell is added for "add". With maxCount 9, 3 photos give
        // 4 cells and 9 photos give 9.
        if (list == null) {
            return 1;
        } else if (list.size() == maxCount) {
            return list.size();
        } else {
            return list.size() + 1;
        }
    }

    /**
     * Sets the same listener field as setPhotoAdapterEvent.
     */
    public void setEvent(PhotoAdapterEvent event) {
        this.event = event;
    }


    /**
     * Swaps in a new list reference; later deletions change this new list.
     */
    public void setValue(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Refreshes because the limit decides whether the trailing add cell exists.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        // Only valid for photo positions below list.size(); the add cell's position has no item.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int pos, View view, ViewGroup vg) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.rate_image_item, null);
            holder.image = (SimpleDraweeView) view.findViewById(R.id.imageSdv);
            holder.del = (ImageView) view.findViewById(R.id.imageDelIv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The add cell is the position just past the last photo, and only while that position is
        // not maxCount. With maxCount 9, pos 3 of a 3-photo list shows the add image.
        if (list == null || (pos == list.size() && pos != getMaxCount())) {  // 显示添加图片
            Loger.i(tag, "-------pos:" + pos + "-" + "显示添加图片  position != getMaxCount()");
            DisplayImage.getInstance().displayResImage(holder.image, R.drawable.rate_pic);
            holder.del.setVisibility(View.GONE);
        } else {
            showImage(pos, holder);
        }
        return view;
    }

    private void showImage(final int pos, ViewHolder holder) {
        // Guard for an out-of-range position; such a cell gets the add placeholder.
        if (list.size() > 0 && list.size() > pos) {
            LocalMedia localMedia = list.get(pos);
            Loger.i(tag, "-------pos:" + pos + "-----------" + "显示图片:" + localMedia.toString());

            // Remote paths go through getImageWH with 0, 0 before display; local paths are shown
            // as files.
            if (!localMedia.isLocal()) {
                //加图片接口参数
                String url = DisPlayImageOption.getInstance().getImageWH(localMedia.getPath(), 0, 0);
                DisplayImage.getInstance().displayNetworkImage(holder.image, url);
            } else {
                DisplayImage.getInstance().displayLocFileImage(holder.image, list.get(pos).getPath());
            }

            holder.del.setVisibility(View.VISIBLE);

            // pos is captured when the cell is bound. notifyDataSetChanged rebinds the cells after
            // each removal, so later taps use the updated positions.
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes from the shared list before notifying, so the listener sees the list
                    // without the deleted item.
                    list.remove(pos);
                    if (event != null) {
                        event.del(pos);
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            DisplayImage.getInstance().displayResImage(holder.image, R.drawable.rate_pic);
        }

    }

    class ViewHolder {
        SimpleDraweeView image;
        ImageView del;
    }

    public interface PhotoAdapterEvent {
        public void del(int position);
    }

}
