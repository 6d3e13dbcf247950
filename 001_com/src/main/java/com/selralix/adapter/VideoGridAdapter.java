/*
 * Supplies grid cells for a list of VideoInfo entries, each showing a video thumbnail and its
 * duration as minutes:seconds. getView reuses cells through a ViewHolder and shows any drawable
 * already stored on the item. It then calls addImage, which starts a thread that fetches the
 * MediaStore micro thumbnail, stores it on the VideoInfo and sends the holder and position to the
 * handler. The handler applies the drawable only if the cell's image view is still tagged with
 * that position, so a recycled cell keeps the right picture.
 */
package com.selralix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.act.video.VideoInfo;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.SendMessageUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoGridAdapter extends BaseAdapter {
	String tag = "VideoGridAdapter";
	private Context mContext;
	private ArrayList<VideoInfo> videoList;
	private int mWidth, mHight;
	
	public VideoGridAdapter(Context context, ArrayList<VideoInfo> videoList) {
		this.videoList = videoList;
		this.mContext = context;
		// Each cell is a third of the screen width with a 4:3 height; integer division runs first,
		// e.g. 1080px gives 360 wide and (360/4)*3 = 270 tall.
		mWidth = DensityUtils.getScreenW(mContext) / 3;
		mHight = (mWidth / 4) * 3;
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public VideoInfo getItem(int position) {
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.video_chooser_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);

			viewHolder.ivImage.setDrawingCacheEnabled(true);

			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.ivImage.getLayoutParams();
			viewHolder.ivImage.setLayoutParams(params);
			params.width = mWidth;
			params.height = mHight;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A cached drawable is shown at once so the cell is not blank while the thread below
		// fetches the thumbnail again.
		if (videoList.get(position).getDrawable() != null) {
			viewHolder.ivImage.setBackground(videoList.get(position).getDrawable());
		}
		// The position tag marks which item this view currently shows; the handler compares
		// against it before drawing.
		viewHolder.ivImage.setTag(position);
		addImage(viewHolder, position);
		viewHolder.tvName.setText(getMS(videoList.get(position).getVideoDuration()));
		return convertView;
	}

	// Loads the thumbnail off the UI thread and posts it back through the handler
	private void addImage(final ViewHolder viewHolder, final int position) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap bitmap = getVideoThumbnail(videoList.get(position).getPath(), position);
				if (bitmap != null) {
					videoList.get(position).setDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
					SendMessageUtil.sendMessage(viewHolder, position, handler, HANDLER_VIDEOIMAGE);
				}else{
					Log.i(tag, "bitmap!=null");
				}

			}
		}).start();

	}

	class ViewHolder implements Serializable {
		private static final long serialVersionUID = 1L;
		ImageView ivImage;
		TextView tvName;
	}

	/**
	 * Takes milliseconds, e.g. 125000 gives 125 seconds, m=2, s=5 and "2:05"; a negative input
	 * such as -5000 has its seconds forced to 0 and yields "0:00".
	 */
	String getMS(int m) {
		int mm = m / 1000;
		m = mm / 60;
		int s = mm % 60;
		if (s <= 0) {
			s = 0;
		}
		StringBuilder sbuilder = new StringBuilder();
		sbuilder.append(m).append(":");
		if (s < 10) {
			sbuilder.append("0").append(s);
		} else {
			sbuilder.append(s);
		}
		return sbuilder.toString();

	}

	/**
	 * The handler reads the holder under the key "object" and the position under "type" from the
	 * message bundle.
	 */
	final int HANDLER_VIDEOIMAGE = 1;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == HANDLER_VIDEOIMAGE) {
				ViewHolder viewHolder = (ViewHolder) msg.getData().getSerializable("object");
				int pos = msg.getData().getInt("type");

				// Boxing pos lets equals compare with the Integer tag set in getView; if the view
				// was recycled for another position, the update is dropped.
				if (Integer.valueOf(pos).equals(viewHolder.ivImage.getTag())) {
					viewHolder.ivImage.setBackground(videoList.get(pos).getDrawable());
				}

			}
		};
	};

	private Bitmap getVideoThumbnail(String videoPath, int pos) {
		// The thumbnail is looked up by the item's MediaStore id; a null result makes addImage log
		// and skip the update.
		Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), videoList.get(pos).getId(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
		return bitmap;
	}
}
