/*
 * Fills a grid with one group of album photos. Each cell shows a square thumbnail imageW pixels on
 * a side, a name and a check icon. Selection lives in the static
 * SelectAlbumActivity.allSelectList, which holds ImageModel entries whose path is the image id.
 * checkForIsChecked scans that list and writes the shared isChecked field, which is read right
 * after each call. Tapping the check toggles the image's place in that list, adding only while the
 * list holds fewer than maxNum entries, then refreshes the activity's counter text. Tapping the
 * picture opens PhotoGalleryActivity at that image's index in dataForSelect.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selralix.PhotoGalleryActivity;
import com.selralix.R;
import com.selralix.SelectAlbumActivity;
import com.selralix.model.ImageModel;
import com.selralix.model.PhotoDetail;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectAlbumGridviewAdapter extends BaseAdapter {

	private String tag = "AlbumGridviewAdapter";
	ArrayList<ImageModel> dataForShow = new ArrayList<>();
	private LayoutInflater layoutInflater;
	private List<PhotoDetail> list;
	private Context context;
	/**
	 * Scratch result of checkForIsChecked, shared by every cell; it is only valid right after a
	 * call.
	 */
	private boolean isChecked;
	/**
	 * Side length in pixels, used both for the cell's size and for the size of image it asks for.
	 */
	int imageW;

	ImageLoader mImageLoader;
	ImageLoadingListener animateFirstListener;
	DisplayImageOptions options;
	/**
	 * Image ids from every group, flattened in order; used to turn a tapped image into an index in
	 * the gallery.
	 */
	private ArrayList<String> dataForSelect;

	public SelectAlbumGridviewAdapter(Context context,
			List<PhotoDetail> list, ImageLoader mImageLoader, ImageLoadingListener animateFirstListener,int imageW ,ArrayList<String> dataForSelect) {
		this.imageW = imageW;
		this.context = context;
		this.list = list;
		this.mImageLoader = mImageLoader;
		this.animateFirstListener = animateFirstListener;
		layoutInflater = LayoutInflater.from(context);
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(0);
		this.dataForSelect=dataForSelect;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = layoutInflater.inflate(
					R.layout.photo_album_grid_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView
					.findViewById(R.id.album_griditem_picture);

			// Sizes are set only when a view is inflated; recycled views keep their square size.
			ViewGroup.LayoutParams para;
			para = holder.img.getLayoutParams();
			para.height = imageW;
			para.width = imageW;
			holder.img.setLayoutParams(para);

			holder.text = (TextView) convertView
					.findViewById(R.id.album_griditem_text);
			holder.check = (ImageView) convertView
					.findViewById(R.id.album_griditem_check);
			holder.check.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Rows with an empty image id are shown blank, with no click listeners.
		if(list.size()>0){
			if(!StringUtil.isStringNull(list.get(position).getImageId())){
				if (list.get(position).getImageId() != null) {
					String showUrl = DisPlayImageOption.getInstance().getImageWH(list.get(position).getImageId(), imageW, imageW, false);
					mImageLoader.displayImage(showUrl, holder.img, options,animateFirstListener);
				}
				
				holder.text.setText(list.get(position).getName());
				// The id is captured so the listeners built on this bind act on this cell's image,
				// even after other cells are bound.
				final String imageId=list.get(position).getImageId();
				// Refreshes isChecked for this id before the icon is chosen.
				checkForIsChecked(imageId);
				if (isChecked) {// 显示已选
					holder.check
							.setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_selected);
				} else {// 显示未选
					holder.check
							.setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_unselected);
				}
				holder.check.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Once maxNum images are chosen, a tap can only deselect. With maxNum 9
						// and 9 chosen, tapping an unchosen cell changes nothing.
						int num = SelectAlbumActivity.allSelectList.size();
						if (num >= SelectAlbumActivity.maxNum) {// 已经选满
							// Scans again, because binding other cells may have overwritten
							// isChecked since this cell was drawn.
							checkForIsChecked(imageId);
							if (isChecked) {// 已选--取消
								holder.check
										.setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_unselected);
								// Removes only the first entry with a matching path; the break
								// stops the loop before shifted indexes are read.
								for (int i = 0; i < SelectAlbumActivity.allSelectList
										.size(); i++) {
									if (SelectAlbumActivity.allSelectList.get(i).getPath()
											.equals(imageId)) {
										SelectAlbumActivity.allSelectList.remove(i);
										break;
									}
								}
								
							}
							
						} else {

							checkForIsChecked(imageId);
							if (isChecked) {// 已选--取消
								holder.check
										.setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_unselected);
								for (int i = 0; i < SelectAlbumActivity.allSelectList
										.size(); i++) {
									if (SelectAlbumActivity.allSelectList.get(i).getPath()
											.equals(imageId)) {
										SelectAlbumActivity.allSelectList.remove(i);
										break;
									}
								}
							} else {// 未选--选中
								// Plays the pop animation only when an image is newly selected.
								addAnimation(holder.check);
								holder.check
										.setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_selected);
								ImageModel imageModel=new ImageModel();
								imageModel.setKey("old");
								imageModel.setPath(imageId);
								SelectAlbumActivity.allSelectList.add(imageModel);
							}
						}
						// The counter is refreshed after every tap, even one that changed nothing.
						getCheckedNum();
					}
				});
				
				holder.img.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// If the id is not found in dataForSelect, pos stays 0 and the gallery
						// opens at the first image.
						int pos=0;
						for(int i=0;i<dataForSelect.size();i++){
							if(dataForSelect.get(i).equals(list.get(position).getImageId())){
								pos=i;
								break;
							}
						}
						
						Intent intent = new Intent(context,PhotoGalleryActivity.class);
						intent.putExtra("intenter", "albums");
						intent.putExtra("position", pos);
						// With imageW 200, for example, this passes "_200x200.jpg".
						intent.putExtra("loadsize", "_"+imageW+"x"+imageW+".jpg");
						intent.putExtra("maxNum", SelectAlbumActivity.maxNum);
						intent.putStringArrayListExtra("data", dataForSelect);
						context.startActivity(intent);
					}
				});
			} else {
				// Cancelling the pending load keeps an earlier image from landing in a reused
				// cell. Clearing both listeners makes a blank cell ignore taps.
				mImageLoader.cancelDisplayTask(holder.img);
				holder.img.setImageDrawable(null);
				holder.text.setText("");
				holder.check.setImageResource(R.drawable.camera_friends_sends_pictures_select_icon_unselected);
				holder.check.setOnClickListener(null);
				holder.img.setOnClickListener(null);
			}
			
		}

		return convertView;
	}

	public class ViewHolder {
		public ImageView check, img;
		public TextView text;

	}

	/**
	 * 选中之后添加的动画
	 */
	private void addAnimation(View view) {
		// Scale keyframes grow from 0.5 to 1.3 and settle back to 1.0 on both axes together within
		// 150 ms.
		float[] vaules = new float[] { 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f,
				1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f };
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", vaules),
				ObjectAnimator.ofFloat(view, "scaleY", vaules));
		set.setDuration(150);
		set.start();
	}

	/**
	 * 显示已经选中的图片数量
	 */
	private void getCheckedNum() {
		int num = SelectAlbumActivity.allSelectList.size();

		// Text is the selected label, the count, "-", maxNum and the picture label, so 3 of 9
		// shows 3-9 between the labels.
		SelectAlbumActivity.checkNumText.setText(context.getResources().getString(
						R.string.camera_selected)
						+ num
						+ "-"
						+ SelectAlbumActivity.maxNum
						+ context.getResources().getString(
								R.string.camera_pic));
	}

	/**
	 * 判断是否已经选中
	 * 
	 * @param imageId
	 */
	private void checkForIsChecked(String imageId) {
		// Reset to false first so a result from an earlier id does not carry over; the scan stops
		// at the first matching path.
		isChecked = false;
		for (int i = 0; i < SelectAlbumActivity.allSelectList.size(); i++) {
			if (SelectAlbumActivity.allSelectList.get(i).getPath().equals(imageId)) {
				isChecked = true;
				return;
			}
		}
	}

}
