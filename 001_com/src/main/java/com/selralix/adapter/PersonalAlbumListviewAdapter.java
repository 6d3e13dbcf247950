/*
 * Lists photos grouped by date: each row shows a date and a nested GridView backed by a new
 * OtherAlbumGridviewAdapter. differentDate and photoClassifyList are parallel, with the date at
 * index i labelling the photo list at index i. The count comes from differentDate alone, so
 * photoClassifyList needs at least as many entries.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selralix.R;
import com.selralix.model.PhotoDetail;

import java.util.List;

public class PersonalAlbumListviewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> differentDate;
    private List<List<PhotoDetail>> photoClassifyList;
    ImageLoader mImageLoader;
    private ImageLoadingListener animateFirstListener;
    /**
     * Holds only the nested adapter built by the latest getView call; each bind replaces it.
     */
    OtherAlbumGridviewAdapter otherGridviewAdapter;
    /**
     * Passed unchanged to every nested adapter as its cell size.
     */
    private int imageW;

    public PersonalAlbumListviewAdapter(Context context, List<String> differentDate, List<List<PhotoDetail>> photoClassifyList, ImageLoader mImageLoader, ImageLoadingListener animateFirstListener, int imageW) {
        this.imageW = imageW;
        this.context = context;
        this.mImageLoader = mImageLoader;
        layoutInflater = LayoutInflater.from(context);
        this.differentDate = differentDate;
        this.photoClassifyList = photoClassifyList;
        this.animateFirstListener = animateFirstListener;
    }

    @Override
    public int getCount() {
        return differentDate.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the date string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.photo_album_list_item, null);
            holder = new ViewHolder();
            holder.albumDate = (TextView) convertView.findViewById(R.id.album_date);
            holder.albumGrid = (GridView) convertView.findViewById(R.id.album_grid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if (differentDate.size() > 0) {
            holder.albumDate.setText(differentDate.get(position));
        }

        if (photoClassifyList.size() > 0) {
            // A new nested adapter per bind lets a recycled row show the current date's photos.
            // Its dataForShow holds only this date's photos, so the gallery opened from a cell
            // pages within that group.
            otherGridviewAdapter = new OtherAlbumGridviewAdapter(context, photoClassifyList.get(position), mImageLoader, animateFirstListener, imageW);
            holder.albumGrid.setAdapter(otherGridviewAdapter);
        }

        return convertView;
    }

    /**
     * Cached date label and nested grid, found once at inflation.
     */
    public class ViewHolder {
        private TextView albumDate;
        private GridView albumGrid;

    }

}
