/*
 * Shows a String array of image paths as grid thumbnails and opens a full-screen gallery when one
 * is tapped. getView inflates one of two cell layouts, chosen by numColumns. It loads a square
 * thumbnail through the shared ImageLoader, sized by the column count. On click it wraps every
 * path as an ImageModel and starts PictureGalleryActivity at the tapped position. The field
 * loadsize is shared by all cells: each bind that loads an image overwrites it, and every click
 * handler reads its current value.
 */
package com.selralix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.model.ImageModel;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;

public class CommunityGridviewAdapter extends BaseAdapter {
    private String tag = "CommunityGridviewAdapter";
    private Context context;
    private LayoutInflater layoutInflater;
    String[] images;
    ImageLoader mImageLoader;
    ImageLoadingListener animateFirstListener;
    DisplayImageOptions options;
    /**
     * Only the values 2 and 3 select a cell layout and a thumbnail size in getView.
     */
    private int numColumns;
    /**
     * Holds the size suffix of the most recently loaded thumbnail, for example "_120x120" for
     * three columns, and is passed to the gallery as "loadsize".
     */
    private String loadsize;

    public CommunityGridviewAdapter(Context context, String images[],
                                    ImageLoader mImageLoader, ImageLoadingListener animateFirstListener, int numColumns) {
        this.context = context;
        this.images = images;
        this.mImageLoader = mImageLoader;
        this.animateFirstListener = animateFirstListener;
        layoutInflater = LayoutInflater.from(context);
        this.numColumns = numColumns;

        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(0);

    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new cell stores its holder in the view tag so that recycled cells skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (numColumns == 2) {
                convertView = layoutInflater.inflate(R.layout.community_grid_item2, null);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.community_release_picture2);
            } else if (numColumns == 3) {
                convertView = layoutInflater.inflate(R.layout.community_grid_item3, null);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.community_release_picture3);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both an empty value and the literal text "null" count as no image. The pending load is
        // cancelled first, so a recycled ImageView does not later receive the previous row's
        // picture.
        if (StringUtil.isStringNull(images[position]) || images[position].equals("null")){
            mImageLoader.cancelDisplayTask(viewHolder.img);
            viewHolder.img.setImageDrawable(null);
        }else{
            // The thumbnail edge is 200 for two columns and 120 for three, and it is passed as
            // both width and height to getImageWH. Any other column count leaves it at 0.
            int size = 0;
            if (numColumns == 2) {
                size = 200;
            } else if (numColumns == 3) {
                size = 120;
            }
            if (images.length > 0 && !StringUtil.isStringNull(images[position])) {
                String picName = DisPlayImageOption.getInstance().getImageWH(images[position], size, size, false);
                mImageLoader.displayImage(picName,
                        viewHolder.img, options, animateFirstListener);
                loadsize = "_" + size + "x" + size;
            }
        }
        // The listener is replaced on every bind, so it always captures the position the cell
        // currently shows.
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The gallery list is rebuilt from all paths on each click, and every entry is
                // tagged with the key "old".
                ArrayList<ImageModel> data = new ArrayList<>();
                for (int i = 0; i < images.length; i++) {
                    ImageModel imageModel = new ImageModel();
                    imageModel.setKey("old");
                    imageModel.setPath(images[i]);
                    data.add(imageModel);
                }

                Intent intent=new Intent(context, PictureGalleryActivity.class);
                intent.putExtra("data",data);
                intent.putExtra("position",position);
                intent.putExtra("isTopicImg", true);
                intent.putExtra("loadsize",loadsize);

                // The context must be an Activity, because it is cast to one to apply the zoom
                // transition.
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public ImageView img;
    }
}
