/*
 * Shows a list of Fish entries, each with a theme image, a name passed through Utility.getFishName
 * and a Latin name. Every image gets the same fixed width of 150 dp in pixels. Its height is
 * scaled from the size Utility.buildWidthAndHight reports for the image name, and the image loads
 * through the ImageLoader passed in. setValue swaps in a whole new list and redraws, and rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.selralix.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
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
import com.selralix.model.Fish;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.util.ArrayList;

public class FishAdapter extends BaseAdapter {

	private Context ctx;
	private LayoutInflater inflater;
	private ArrayList<Fish> list;
	private ImageLoader mImageLoader;
	/**
	 * Target image width in pixels, computed once from 150 dp so that every row's image has the
	 * same width.
	 */
	private int imgW;
	private DisplayImageOptions options;

	public FishAdapter(Context ctx, ArrayList<Fish> list,
			ImageLoader mImageLoader) {
		super();
		this.ctx = ctx;
		this.inflater = LayoutInflater.from(ctx);
		this.list = list;
		this.mImageLoader = mImageLoader;
		imgW = DensityUtils.dip2px(ctx, 150);
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(
				R.drawable.default_fishicon, R.drawable.default_fishicon, 0);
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
	public int getCount() {
		return list.size();
	}

	/**
	 * Replaces the list reference, then calls notifyDataSetChanged so the list view reads getCount
	 * and getView again.
	 */
	public void setValue(ArrayList<Fish> value) {
		this.list = value;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.fish_item, null);
			holder = new ViewHolder();

			holder.fishicon_iv = (ImageView) view.findViewById(R.id.fishicon_iv);
			holder.fishnameTv = (TextView) view.findViewById(R.id.fishname_tv);
			holder.fishlatinnameTv = (TextView) view.findViewById(R.id.fishlatinname_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		Fish news = list.get(pos);

		if (!StringUtil.isStringNull(news.getThemeImgName())) {
			int[] w_h = Utility.buildWidthAndHight(ctx, news.getThemeImgName());
			// Keeps the original width, because w_h[0] is overwritten before the height is scaled
			// from it.
			int tempW = w_h[0];
			// scale the image to the fixed width, keeping its aspect ratio
			if (w_h[0] != imgW) {
				w_h[0] = imgW;
				// Integer arithmetic with the multiplication first. A 300 by 200 image with imgW
				// 450 becomes 450 by 300.
				w_h[1] = w_h[1] * imgW / tempW;
			}
			holder.fishicon_iv.setLayoutParams(new LinearLayout.LayoutParams(
					w_h[0], w_h[1]));
			// Requests the image at the scaled width and passes 0 for the height.
			String imgUrl = DisPlayImageOption.getInstance().getImageWH(
					news.getThemeImgName(), w_h[0], 0, false);

			mImageLoader.displayImage(imgUrl, holder.fishicon_iv, options);
		} else {
			// No image name, so any load still pending for this recycled view is cancelled. A late
			// result then cannot overwrite the default icon set below. The view returns to full
			// width with wrapped height.
			mImageLoader.cancelDisplayTask(holder.fishicon_iv);
			holder.fishicon_iv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			holder.fishicon_iv.setImageResource(R.drawable.default_fishicon);
		}

		// Clearing an empty Latin name stops a recycled row from keeping the previous fish's text.
		if (!StringUtil.isStringNull(news.getLatinName()))
			holder.fishlatinnameTv.setText(news.getLatinName());
		else
			holder.fishlatinnameTv.setText("");

		holder.fishnameTv.setText(Utility.getFishName(news.getName()));
		

		return view;
	}

	/**
	 * Holds the row's three child views in the view tag so they are looked up only once per
	 * inflated row.
	 */
	public class ViewHolder implements Parcelable {
		public ImageView fishicon_iv;
		public TextView fishnameTv;
		public TextView fishlatinnameTv;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

		}

	}

}
