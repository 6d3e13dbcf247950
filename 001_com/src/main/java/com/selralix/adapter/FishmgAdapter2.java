/*
 * Backs a grid that shows one cell per ImageModel, with no add cell and no delete buttons. getView
 * loads each image into its cell and marks the cell in hasImg. The click listener reads that mark
 * and opens PictureGalleryActivity at the tapped position with the whole list. Local entries keyed
 * "new" are decoded directly, while other paths go through the shared ImageLoader, fading in on
 * first display.
 */
package com.selralix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selralix.PictureGalleryActivity;
import com.selralix.R;
import com.selralix.model.ImageModel;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.FitImgSize;
import com.selralix.util.tool.StringUtil;
import com.selralix.view.ScrollGridView;
import com.selralix.view.SelectPicPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FishmgAdapter2 extends BaseAdapter {

    private Context context;
    private Handler handler;
    ArrayList<ImageModel> data;
    private String tag = "TopicImgAdapter";
    SelectPicPopupWindow menuWindow;
    ScrollGridView topicList;


    /**
     * Holds per-position marks that getView sets and the click listener reads; entries are only
     * ever set to true, never cleared.
     */
    private boolean hasImg[] = new boolean[3];

    public FishmgAdapter2(Context context, ArrayList<ImageModel> data,
                          Handler handler, SelectPicPopupWindow menuWindow,
                          ScrollGridView topicList) {
        this.context = context;
        this.data = data;
        this.handler = handler;
        this.menuWindow = menuWindow;
        this.topicList = topicList;

        // Uses the process-wide ImageLoader singleton rather than a loader passed in by the
        // caller.
        mImageLoader = ImageLoader.getInstance();
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.topic_default, R.drawable.topic_default, R.drawable.community_release_icon_fail, 5);
        animateFirstListener = new AnimateFirstDisplayListener();
    }

    private ImageLoadingListener animateFirstListener;

    private DisplayImageOptions options;
    ImageLoader mImageLoader;

    @Override
    public int getCount() {
        int size;
            // Cells correspond one to one with data entries, and data must not be null here, since
            // size() is called on it directly.
            size = data.size();

        return size;
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * 图片设置处理
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.topic_item, null);
        }

        ImageView image = (ImageView) convertView.findViewById(R.id.image);

        // Scans for the matching index, so the cell at position p shows data[p]; for example,
        // three images give cells 0, 1 and 2 showing data[0], data[1] and data[2].
        for (int i = 0; i < data.size(); i++) {
            if (position == i) {
                loadImg(data.get(i), image);
                hasImg[position] = true;
                break;
            }
        }

        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the gallery only for a cell that getView has marked, and passes the
                // position unchanged because no add cell shifts the indexes.
                if (hasImg[position]) {
                    Intent it = new Intent(context,
                            PictureGalleryActivity.class);
                    it.putExtra("position", position);
                    it.putExtra("data", data);
                    // Along with the whole list, the gallery gets the same "_100x100.jpg" loadsize
                    // string that the editable grid sends.
                    it.putExtra("loadsize", "_100x100.jpg");
                    context.startActivity(it);
                    ((Activity) context).overridePendingTransition(
                            R.anim.zoomin, R.anim.zoomout);

                }
            }
        });
        return convertView;
    }

    /**
     * Entries keyed "new" hold a local path, which is decoded through FitImgSize with 340. Other
     * entries with a non-empty path are converted by getImageWH into a 100x100 URL and fetched
     * asynchronously with the options and the fade-in listener.
     */
    private void loadImg(ImageModel img, ImageView image) {
        String imageUrl;
        if (img.getKey().equals("new")) {
            String path = img.getPath();
            image.setImageBitmap(new FitImgSize().fitSizeImg(path, 340));

        } else {
            if (img != null) {
                if (!StringUtil.isStringNull(img.getPath())) {
                    imageUrl = DisPlayImageOption.getInstance().getImageWH(
                            img.getPath(), 100, 100, false);
                    mImageLoader.displayImage(imageUrl, image, options,
                            animateFirstListener);
                }

            }
        }
    }

    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * The static field is shared by every instance of this adapter, so a URI faded in by one
         * grid appears without animation in any later grid of this type.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                // The 200 ms fade runs only the first time a URI finishes loading; later
                // completions skip it because the URI stays recorded.
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 200);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
