package com.selralix.abp.my.applyMer.adapter;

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
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Loger;

import java.util.List;

/**
 * Shows picked images in a grid, optionally followed by one "add" cell. getCount adds that cell
 * unless the list already holds maxCount items. getView draws the add placeholder at index
 * list.size() and passes every other cell to showImage, which loads the image from its path.
 * Delete buttons depend on isDel; tapping one removes the item from the list object the caller
 * passed in and refreshes the grid.
 */
public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private List<LocalMedia> list;
    /**
     * Stays 0 until setMaxCount is called, so until then a non-empty list always gets the extra
     * add cell.
     */
    private int maxCount;
    private int w;
    private int screenW;
    private String tag = getClass().getName();
    PhotoAdapterEvent event;
    private boolean isDel;
    public PhotoAdapter(Context context, List<LocalMedia> list){
        this.context = context;
        this.list = list;

        screenW = DensityUtil.getScreenW(context);
        // Splits the screen width, less 40dp, into four cells. If 40dp converts to 120px on a
        // 1080px screen, each cell is 240px.
        w = (screenW - DensityUtil.dip2px(context,40))/4;
    }
    public PhotoAdapter(Context context, List<LocalMedia> list,int numColumns,boolean isDel){
        this.context = context;
        this.list = list;

        screenW = DensityUtil.getScreenW(context);
        // Same width rule with a caller-chosen column count. This constructor also sets isDel; the
        // other one leaves it false.
        w = (screenW - DensityUtil.dip2px(context,40))/numColumns;
        this.isDel = isDel;
    }
    /**
     * Sets the same event field as setEvent.
     */
    public  void setPhotoAdapterEvent(PhotoAdapterEvent event){
        this.event = event;
    }

    @Override
    public int getCount() {
        // A null list still yields one cell, the add placeholder. With maxCount 9, 9 photos give 9
        // cells and 3 photos give 4.
        if (list == null){
            return 1;
        }else if (list != null && list.size() == maxCount){
            return list.size();
        }
        return list.size() + 1;
    }
    public void setEvent(PhotoAdapterEvent event){
        this.event = event;
    }
    /**
     * Replaces the list reference and then raises both the changed and the invalidated
     * notifications.
     */
    public void setValue(List<LocalMedia> list){
        this.list = list;
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }
    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rate_image_item,null);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.imageSdv);
            holder.del = (ImageView) convertView.findViewById(R.id.imageDelIv);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The add cell is the slot just past the last photo, unless that slot's index equals
        // maxCount. With maxCount 9 and 3 photos, position 3 is the add cell.
        if (list == null || (position == list.size() && (position != getMaxCount()))){
            Loger.i(tag,"-------pos:"+position+"-显示添加图片  position != getMaxCount()");

            DisplayImage.getInstance().displayResImage(holder.image, R.drawable.rate_pic);
            holder.del.setVisibility(View.GONE);
        }else {
            showImage(position,holder);
        }

        return convertView;
    }

    private void showImage(final int pos,ViewHolder holder) {

        // Falls back to the placeholder when pos is outside the list.
        if (list.size() > 0 && list.size() > pos) {
            LocalMedia localMedia = list.get(pos);
            Loger.i(tag,"-------pos:"+pos+"-----------显示图片:"+localMedia.toString());

            DisplayImage.getInstance().dislayImg(holder.image,
                    list.get(pos).getPath());
            holder.del.setVisibility(View.VISIBLE);
            // pos is fixed when the row is bound. The size check avoids removing an index the list
            // no longer has.
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pos < list.size()) {
                        // Removes from the list object passed into this adapter, so the caller's
                        // list shrinks too.
                        list.remove(pos);
                    }
                    notifyDataSetChanged();
                }
            });
        }else {
            holder.del.setVisibility(View.GONE);
            DisplayImage.getInstance().displayResImage(holder.image, R.drawable.rate_pic);
        }
        // isDel decides the final visibility and overrides the settings above. Built with the
        // two-argument constructor, no delete button is ever shown.
        if (!isDel){
            holder.del.setVisibility(View.GONE);
        }else {
            holder.del.setVisibility(View.VISIBLE);
        }
    }

    class ViewHolder{
        SimpleDraweeView image;
        ImageView del;
    }
    public interface PhotoAdapterEvent{
        void del(int pos);
    }
}
