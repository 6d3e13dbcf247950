/*
 * Lists OtherPersonal topics, each row showing the topic text and its first image. The image sits
 * in a square cell a third of the screen width after a fixed offset. getView reuses or inflates a
 * row and then always calls initData. initData sets the text and loads the image at the cell size
 * through the global ImageLoader.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.OtherPersonal;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalTopicAdapter extends BaseAdapter {
	private List<OtherPersonal.LastTopic> topicList = new ArrayList<>();
	private Context context;
	private int width;
	private int height;
	private DisplayImageOptions options;

	public PersonalTopicAdapter(Context context, List<OtherPersonal.LastTopic> topicList) {
		this.context = context;
		this.topicList = topicList;
		// Integer division into three columns, e.g. a screen width of 1080 and an offset of 120
		// from dip2px give 960 / 3 = 320.
		width = (DensityUtils.getScreenW(context) - DensityUtils.dip2px(
				context, 40)) / 3;
		height = width;
		options = DisPlayImageOption.getInstance()
				.initImageLoaderDisplay(
						R.drawable.camera_friends_sends_pictures_no,
						R.drawable.camera_friends_sends_pictures_no, 0);

	}

	@Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public Object getItem(int position) {
		return topicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Read before the recycling branch, so position must be below the list size.
		OtherPersonal.LastTopic lastTopic = topicList.get(position);

		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.personal_topic_item, null);
			holder = initHolder(convertView);
			convertView.setTag(holder);
		}

		initData(holder, position, lastTopic, convertView);

		return convertView;
	}

	private void initData(ViewHolder holder, int position,
						  OtherPersonal.LastTopic lastTopic, View convertView) {

		// Text is written only for a non-null topic whose content StringUtil reports as non-empty.
		if (lastTopic != null
				&& !StringUtil.isStringNull(lastTopic
						.getContent())) {
			holder.tvPersonalTopicContext.setText(lastTopic.getContent());
		}

		// Only the first image is shown, and only when the array is non-null, non-empty and its
		// first entry non-empty.
		if (lastTopic.getImages() != null
				&& lastTopic.getImages().length > 0
				&& !StringUtil.isStringNull(lastTopic.getImages()[0])) {
			String imageUrl = DisPlayImageOption.getInstance().getImageWH(
					lastTopic.getImages()[0], width, height, false);
			// The cast requires ivPersonalTopic's parent in personal_topic_item to be a
			// LinearLayout; the params are resized to the square cell before loading.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivPersonalTopic
					.getLayoutParams();
			params.width = width;
			params.height = height;
			holder.ivPersonalTopic.setLayoutParams(params);

			ImageLoader.getInstance().displayImage(imageUrl, holder.ivPersonalTopic,
					options);
		}
	}

	/**
	 * Finds both row views once so later binds reuse them from the tag.
	 */
	private ViewHolder initHolder(View convertView) {

		ViewHolder holder = new ViewHolder();

		holder.ivPersonalTopic = (ImageView) convertView.findViewById(R.id.ivPersonalTopic);
		holder.tvPersonalTopicContext = (TextView) convertView.findViewById(R.id.tvPersonalTopicContext);

		return holder;
	}

	/**
	 * Cached image and text views for one topic row.
	 */
	public class ViewHolder {
		ImageView ivPersonalTopic;
		TextView tvPersonalTopicContext;
	}
}
