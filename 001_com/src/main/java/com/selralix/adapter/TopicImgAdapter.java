/*
 * Backs the image grid on the topic-publishing screen: up to nine chosen images, plus a leading
 * "add" cell while fewer than nine exist. The cell index maps to the data index with an offset of
 * one while the add cell is present, and with no offset once the grid is full. The same mapping
 * feeds the delete messages and the gallery start position. Tapping the add cell sends code 4 to
 * the Handler and opens the picker popup over the grid. Tapping a delete badge sends code 3 with
 * the image's data index. Tapping an image opens PictureGalleryActivity. Newly picked local files
 * are decoded on the spot, and the rest load by URL through ImageLoader.
 */
package com.selralix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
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
import com.selralix.util.CameraBitmapUtils;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.FitImgSize;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.view.ScrollGridView;
import com.selralix.view.SelectPicPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 发布话题添加图片适配器
 *
 */
public class TopicImgAdapter extends BaseAdapter {

    private Context context;
    private String tag = "TopicImgAdapter";
    ArrayList<ImageModel> data;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener;
    ImageLoader mImageLoader;

    private Handler handler;
    /**
     * Records, per cell, whether the cell currently shows an image. It is sized for the nine-cell
     * cap. The click listeners read it when the click happens, so it reflects the latest bind of
     * that index.
     */
    private boolean hasImg[] = new boolean[9];

    SelectPicPopupWindow menuWindow;
    ScrollGridView topicList;


    public TopicImgAdapter(Context context, ArrayList<ImageModel> data, Handler handler, SelectPicPopupWindow menuWindow, ScrollGridView topicList) {
        this.context = context;
        this.data = data;
        this.handler = handler;
        this.menuWindow = menuWindow;
        this.topicList = topicList;

        mImageLoader = ImageLoader.getInstance();

        // Two drawables are given here: one shown while a remote image loads and one used when
        // loading fails.
        options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no, R.drawable.community_release_icon_default, 0);

        animateFirstListener = new AnimateFirstDisplayListener();
    }

    @Override
    public int getCount() {
        // Examples: no list or 0 images gives 1 cell (only the add cell); 3 images give 4 cells; 9
        // images give 9 cells, with the add cell dropped.
        int count;
        if (data != null) {
            if (data.size() == 9)
                count = 9;
            else
                count = data.size() + 1;
        } else
            count = 1;

        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.topic_item, null);
        } else
            view = convertView;

        ImageView image = (ImageView) view.findViewById(R.id.image);
        ImageView imageDel = (ImageView) view.findViewById(R.id.image_del);
        // Reset before binding, so a recycled view never inherits the previous index's state.
        hasImg[index] = false;
        if (index == 0) {
            image.setImageResource(R.drawable.addimg);
        }
        if (data != null) {
            // With a full grid there is no add cell, so cell i shows data[i]. Cell 0 first gets
            // the add icon, and loadImg then replaces it.
            if (data.size() >= 9) {
                for (int i = 0; i < data.size(); i++) {
                    if (index == i) {
                        loadImg(data.get(i), image);
                        hasImg[index] = true;
                        break;
                    }
                }
            } else {
                // With fewer than nine images, cell n shows data[n-1]. For example, cell 3 shows
                // data[2], and cell 0 stays the add icon.
                if (index != 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (index == i + 1) {
                            loadImg(data.get(i), image);
                            hasImg[index] = true;
                            break;
                        }
                    }
                } else
                    image.setImageResource(R.drawable.addimg);
            }

        }

        if (hasImg[index]) {
            imageDel.setVisibility(View.VISIBLE);
        } else {
            imageDel.setVisibility(View.GONE);
        }


        // The cell index is converted back to a data index before sending. With 4 images, the
        // delete badge on cell 2 sends "1". With 9 images, it sends "2".
        imageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position;
                if (data.size() == 9)
                    position = index;
                else
                    position = index - 1;
                SendMessageUtil.sendMessage(position + "", handler, 3);
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cell 0 is an image only when the grid is full, and then it opens the gallery at
                // 0. Otherwise it is the add cell: code 4 goes out first, then the popup is shown
                // at the bottom centre of the grid.
                if (index == 0) {
                    if (hasImg[index]) {
//图片详情


                        Intent intent = new Intent(context, PictureGalleryActivity.class);
                        intent.putExtra("position", index);
                        intent.putExtra("data", data);
                        intent.putExtra("loadsize", "_100x100.jpg");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

                    } else {
                        SendMessageUtil.sendMessage("", handler, 4);
                        menuWindow.showAtLocation(topicList, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }

                } else {
                    // Other cells open the gallery only if they hold an image, using the same
                    // offset as the delete badge. Empty cells ignore the tap.
                    if (hasImg[index]) {
//图片详情

                        Intent intent = new Intent(context, PictureGalleryActivity.class);

                        int position;
                        if (data.size() == 9)
                            position = index;
                        else
                            position = index - 1;
                        intent.putExtra("position", position);
                        intent.putExtra("data", data);
                        intent.putExtra("loadsize", "_100x100.jpg");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

                    }
                }

            }
        });


        return view;
    }


    /**
     * Images keyed "new" are local paths. They are decoded through FitImgSize with a size argument
     * of 100 on the calling thread, then rotated by the degree CameraBitmapUtils reads from the
     * file. All other images are requested as 100x100 URLs and loaded asynchronously.
     */
    private void loadImg(ImageModel file, ImageView image) {

        if (file.getKey().equals("new")) {
            String path=file.getPath();

            Bitmap bitmap = new FitImgSize().fitSizeImg(path,100);

           int degree= CameraBitmapUtils.readPictureDegree(path);

            bitmap=CameraBitmapUtils.rotaingImageView(degree, bitmap);

            Log.i(tag, "W:" + bitmap.getWidth() + "H:" + bitmap.getHeight());
            image.setImageBitmap(bitmap);
        } else {

            if (file != null && !StringUtil.isStringNull(file.getPath())) {
                String imgpath = DisPlayImageOption.getInstance().getImageWH(file.getPath(), 100, 100, false);
                mImageLoader.displayImage(imgpath, image, options, animateFirstListener);
            }

        }

    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * The list is static, so it is shared by every adapter instance. An image URI fades in
         * only the first time it finishes loading while the process lives.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades in over 200 ms, and the URI is then recorded so later binds show it
                    // without animation.
                    FadeInBitmapDisplayer.animate(imageView, 200);
                    displayedImages.add(imageUri);
                }
            }

        }
    }

}
