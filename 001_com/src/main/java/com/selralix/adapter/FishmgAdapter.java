/*
 * Backs a grid of up to three image cells, in which one cell can act as an add-image button.
 * getCount and getView agree on a layout: with fewer than three images, cell 0 is the add cell and
 * image i sits in cell i+1; with three images, cells map straight to images and no add cell
 * appears. getView records in hasImg which cells hold an image, and the click listeners read it.
 * Depending on that, a tap opens PictureGalleryActivity, sends the handler a removal index with
 * code 3, or, when flag is set, sends code 4 and shows the picture menu.
 */
package com.selralix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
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

public class FishmgAdapter extends BaseAdapter {

	private Context context;
	private Handler handler;
	ArrayList<ImageModel> data;
	private String tag = "TopicImgAdapter";
	SelectPicPopupWindow menuWindow;
	ScrollGridView topicList;
	/**
	 * When true, delete buttons appear on image cells and tapping the empty add cell opens the
	 * picture menu; when false the grid only views images.
	 */
	private Boolean flag;

	/**
	 * Holds one entry per cell, written in getView and read later by that cell's click listeners.
	 */
	private boolean hasImg[] = new boolean[3];

	public FishmgAdapter(Context context, ArrayList<ImageModel> data,
			Handler handler, SelectPicPopupWindow menuWindow,
			ScrollGridView topicList,Boolean flag) {
		this.context = context;
		this.data = data;
		this.handler = handler;
		this.menuWindow = menuWindow;
		this.topicList = topicList;
		this.flag=flag;
		mImageLoader = ImageLoader.getInstance();
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.topic_default, R.drawable.topic_default, R.drawable.community_release_icon_fail,5);
		animateFirstListener = new AnimateFirstDisplayListener();
	}
	private ImageLoadingListener animateFirstListener;

	private DisplayImageOptions options;
	ImageLoader mImageLoader;
	@Override
	public int getCount() {
		// Example: null data gives 1 cell, which is only the add cell; 2 images give 3 cells;
		// exactly 3 images give 3 cells and no add cell.
		int size;
		if (data != null) {
			if(data.size()==3)
				size= data.size();
			else
				size= data.size() + 1;
		}
		else
			size= 1;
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
		ImageView image_del = (ImageView) convertView
				.findViewById(R.id.image_del);
		if(flag)
			image_del.setVisibility(View.VISIBLE);
		else
			image_del.setVisibility(View.GONE);
		// Cleared first because a cell is rebound on every refresh and may have held an image
		// before.
		hasImg[position] = false;
		if (position == 0) {
			// With null data this add icon stays; when data exists but has fewer than three
			// images, it is replaced below by fishingimg.
			image.setImageResource(R.drawable.addimg);
		} 
		if (data != null) {
			if (data.size() >= 3) {
				for (int i = 0; i < data.size(); i++) {
					if (position == i) {
						loadImg(data.get(i), image);

						hasImg[position] = true;
						break;
					}

				}

			} else {
				if (position == 0) {
					image.setImageResource(R.drawable.fishingimg);
				} else {
					// Example: with two images, cell 1 shows data[0] and cell 2 shows data[1].
					for (int i = 0; i < data.size(); i++) {
						// position 0 holds the add button, so images start at 1
						if (position == i + 1) {

							loadImg(data.get(i), image);
							hasImg[position] = true;
							break;
						}

					}
				}

			}

		}

		// Runs after the earlier flag-only setting, so the delete button ends up visible only on
		// cells that actually show an image, and only when flag is true.
		if (hasImg[position]&&flag)
			image_del.setVisibility(View.VISIBLE);
		else
			image_del.setVisibility(View.GONE);

		image_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int index;
				// Converts the cell back to a data index with the same offset getView uses: with
				// two images, deleting cell 2 sends "1".
				if(data.size()==3)
					index=position;
				else
					index=position-1;
SendMessageUtil.sendMessage(""+index,
										handler,
										3);
			}

		});

		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (position == 0) {
					// Cell 0 holds an image only when three images are present, and in that case a
					// tap opens the gallery at that image.
					if (hasImg[position]) {
						Intent it = new Intent(context,
								PictureGalleryActivity.class);
						it.putExtra("position", position);
						it.putExtra("data", data);
						// The gallery receives the start position, the whole list, and the
						// "_100x100.jpg" loadsize string.
						it.putExtra("loadsize", "_100x100.jpg");
						context.startActivity(it);
						((Activity) context).overridePendingTransition(
								R.anim.zoomin, R.anim.zoomout);

					} else {
						// An empty add cell reacts only in edit mode: it sends code 4 to the
						// handler, then shows the menu anchored at the bottom of topicList.
						if(flag){
							SendMessageUtil
									.sendMessage(
											"",
											handler,
											4);

							menuWindow.showAtLocation(topicList, Gravity.BOTTOM
									| Gravity.CENTER_HORIZONTAL, 0, 0);
						}
					}

				} else {

					if (hasImg[position]) {
						Intent it = new Intent(context,
								PictureGalleryActivity.class);
						int index;
						// Uses the same offset as the delete listener: with one image, cell 1
						// opens the gallery at index 0.
						if (data.size() == 3)
							index = position;
						else
							index = position - 1;
						it.putExtra("position", index);
						it.putExtra("data", data);
						it.putExtra("loadsize", "_100x100.jpg");
						context.startActivity(it);
						((Activity) context).overridePendingTransition(
								R.anim.zoomin, R.anim.zoomout);
					}

				}
			}
		});
		return convertView;
	}

	private void loadImg(ImageModel img, ImageView image) {
		String imageUrl;
		// Images keyed "new" are local files decoded through FitImgSize with 340. Other images
		// with a non-empty path become a 100x100 URL through getImageWH and are loaded
		// asynchronously with the fade-in listener.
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
		 * The list is static and synchronized, so every instance of this adapter shares one record
		 * of already-shown URIs, and it grows with each new URI.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first successful load of a given URI fades in, over 200 ms; later loads
				// of that URI appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 200);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
