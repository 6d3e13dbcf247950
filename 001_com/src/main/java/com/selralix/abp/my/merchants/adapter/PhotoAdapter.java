/*
 * Shows a grid of picked photos followed by an "add" tile until the maximum count is reached. Tile
 * size comes from the screen width and column count. getCount decides whether the extra add tile
 * exists, and getView decides per position whether to show a photo or the add tile. A photo's
 * delete button removes it from the shared list and refreshes the grid.
 */
package com.selralix.abp.my.merchants.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.util.Loger;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is used directly, not copied, so deletions here also change the caller's list.
     */
    private List<LocalMedia> list;
    private int screenW;
    private boolean isDel;

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Until setMaxCount is called this is 0. An empty list then has size equal to maxCount, so
     * getCount returns 0.
     */
    private int maxCount;
    /**
     * Square tile side in pixels. It is the screen width minus 40dp, split evenly between the
     * columns.
     */
    private int w;
    PhotoAdapterEvent event;
    private String tag = getClass().getName();


    public void setPhotoAdapterEvent(PhotoAdapterEvent adapterEvent){
        this.event = adapterEvent;
    }


    public PhotoAdapter(Context context, List<LocalMedia> list, int spanCount, boolean isDel) {
        this.context = context;
        this.list = list;
        screenW = DensityUtils.getScreenW(context);
        // For example, a 1080px screen at density 3 loses 120px, and four columns give 960 / 4 =
        // 240px tiles.
        w = (screenW - DensityUtils.dip2px(context, 40)) / spanCount;
        this.isDel = isDel;
    }


    @Override
    public int getCount() {
        // With no list, there is a single add tile.
        if (list == null) {
            return 1;
        }
        // When the list is full, no add tile is appended. Otherwise the add tile follows the last
        // photo.
        if (list.size() == maxCount)
            return list.size();

        return list.size() + 1;
    }

    public void setEvent(PhotoAdapterEvent event) {
        this.event = event;

    }

    /**
     * Replaces the list by reference and tells the AdapterView both that the data changed and that
     * it is invalid.
     */
    public void setValue(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
        notifyDataSetInvalidated();

    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rate_image_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.imageSdv);
            holder.del = convertView.findViewById(R.id.imageDelIv);
            holder.cardView = (CardView) convertView.findViewById(R.id.cardView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The image's layout params are resized and then given to the card as well, so both use
        // the same square size.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = w;
        holder.cardView.setLayoutParams(layoutParams);
        // The last position, equal to the list size, is the add tile, unless it also equals
        // maxCount. In that case showImage still runs and falls back to the add tile because the
        // position is past the end.
        if (list != null && (position != list.size() || position == getMaxCount())) {
            showImage(position, holder);
        } else {
            Loger.i(tag,"-------pos:"+position+"-显示添加图片  position != getMaxCount()");
            Glide.with(holder.image)
                    .load(R.drawable.rate_pic)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(holder.image);
            holder.del.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    private void showImage(int pos, ViewHolder holder) {
        // Positions inside the list show the photo with its delete button and hide the card.
        // Anything else shows the add tile image with the card.
        if (list.size() > 0 && list.size() > pos) {
            LocalMedia media = list.get(pos);
            Loger.i(tag, "-------pos:" + pos + "-----------显示图片:" + media.toString());
            Glide.with(holder.image)
                    .load(list.get(pos).getPath())
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(holder.image);
            holder.del.setVisibility(View.VISIBLE);
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click uses the position captured at bind time, and the range check
                    // prevents an out-of-bounds removal.
                    if (pos < list.size())
                        list.remove(pos);
                    notifyDataSetChanged();
                }
            });
            holder.cardView.setVisibility(View.GONE);
        } else {
            holder.del.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);
            Glide.with(holder.image)
                    .load(R.drawable.rate_pic)
                    .timeout(30000)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .into(holder.image);
        }

        // isDel is applied last and overrides the visibility set above. When isDel is false no
        // delete button shows, and when it is true one shows even on an add tile drawn here.
        if (!isDel) {
            holder.del.setVisibility(View.GONE);
        } else {
            holder.del.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change after a deletion.
        return position;
    }

    class ViewHolder {
        ImageView image;

        ImageView del;

        CardView cardView;


    }

    public interface PhotoAdapterEvent {
        void del(int position);
    }
}
