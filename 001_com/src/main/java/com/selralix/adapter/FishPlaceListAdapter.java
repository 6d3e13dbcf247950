/*
 * Binds a list of FishingSpotInfo into fishplace_item rows, reusing inflated rows through a
 * ViewHolder kept in the view's tag. Each row shows the spot's name, creation time, distance from
 * the user's saved position and its coordinates, plus one thumbnail loaded by the shared
 * ImageLoader. The user settings are read once in the constructor, so a change of position or unit
 * shows only in a new adapter. The flag field picks whether the thumbnail comes from remote image
 * ids, local file paths, or one with the other as fallback.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.FishingSpotInfo;
import com.selralix.model.UserSet;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.Utility;
import com.selralix.util.tool.UtilityDateTime;
import com.selralix.util.UtilityConversion;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FishPlaceListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater layoutInflater;
	private List<FishingSpotInfo> info;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private String tag = FishPlaceListAdapter.class.getSimpleName();
	 UserSet userSet;

	public FishPlaceListAdapter(Context mContext, List<FishingSpotInfo> info) {
		this.mContext = mContext;
		this.info = info;
		layoutInflater = LayoutInflater.from(mContext);
		mImageLoader = ImageLoader.getInstance();
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(
				R.drawable.fishadd_default,
				R.drawable.community_release_icon_fail, 13);
		// Captured once; every row's distance and unit come from this snapshot.
		userSet = Utility.getMyset();
	}

	@Override
	public int getCount() {
		// The list is used as given, so it must not be null, and changes to it show only after the
		// adapter is notified.
		return info.size();
	}

	@Override
	public Object getItem(int position) {
		return info.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FishingSpotInfo infos=info.get(position);
		ViewHolder holder;
		// Only new rows are inflated and searched for their child views; recycled rows take the
		// holder from the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.fishplace_item, null);
			holder = new ViewHolder();
			
			holder.icon = (ImageView) convertView.findViewById(R.id.fishplace_icon);
			holder.name=(TextView)convertView.findViewById(R.id.fishplace_name);
			holder.loc=(TextView)convertView.findViewById(R.id.fishplace_loc);
			holder.sign=(TextView)convertView.findViewById(R.id.fishplace_sign);
			holder.time=(TextView)convertView.findViewById(R.id.fishplace_time);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A missing creation time clears the text so a recycled row does not keep the previous
		// spot's time.
		if(infos!=null&&infos.getCreateTime()!=null){
			holder.time.setText(UtilityDateTime.formatDatetoString(infos.getCreateTime()));
		} else {
			holder.time.setText("");
		}
		holder.name.setText(infos.getPointName());
		// Utility.GetDistance's result is passed to getDistance as kilometres.
		double distance = Utility.GetDistance(userSet.getLatitude(),
				userSet.getLongitude(), infos.getLatitude(),
				infos.getLongitude());
		String str = getDistance(distance, userSet, mContext);
		holder.loc.setText(str);
		holder.sign.setText(UtilityConversion.getLatLngString2(infos.getLatitude(), infos.getLongitude()));

		// Flag 0 uses only remote ids; flag 1 prefers local paths and falls back to remote ids;
		// flag 3 prefers remote ids and falls back to local paths. Any other flag leaves the icon
		// as it is.
		if (infos.getFlag() == 0) {
			String[] images = infos.getImageIds();
			if (images != null && images.length > 0) {

				for (int i = 0; i < images.length; i++) {
					// The first non-empty id wins, and the break stops after one image.
					if (!Utility.isStringNull(images[i])) {
						String imageUrl = DisPlayImageOption
								.getInstance()
								.getImageWH(images[i], 80, 80, false);
						mImageLoader.displayImage(imageUrl, holder.icon, options);
						break;
					}
				}

			} else {
				holder.icon.setImageResource(R.drawable.fishadd_default);
			}
		} else if (infos.getFlag() == 1) {
			String[] localPath = infos.getLocalPath();
			if (localPath != null && localPath.length > 0) {
				for (int i = 0; i < localPath.length; i++) {

					if (!Utility.isStringNull(localPath[i])) {
						mImageLoader.displayImage("file://" + localPath[i],
								holder.icon, options);
						break;
					}
				}
			} else {
				if (infos.getImageIds() != null
						&& infos.getImageIds().length > 0) {
					for (int i = 0; i < infos.getImageIds().length; i++) {

						if (!Utility.isStringNull(infos.getImageIds()[i])) {
							String imageUrl = DisPlayImageOption.getInstance()
									.getImageWH(infos.getImageIds()[i], 80, 80,
											false);
							mImageLoader
									.displayImage(imageUrl, holder.icon, options);
							break;
						}
					}

				} else {
					holder.icon.setImageResource(R.drawable.fishadd_default);
				}
			}
		} else if (infos.getFlag() == 3) {

			String[] images = infos.getImageIds();
			if (images != null && images.length > 0) {

				for (int i = 0; i < images.length; i++) {
					if (!Utility.isStringNull(images[i])) {
						String imageUrl = DisPlayImageOption
								.getInstance()
								.getImageWH(images[i], 80, 80, false);
						mImageLoader
								.displayImage(imageUrl, holder.icon, options);
						break;
					}
				}

			} else {
				String[] localPath = infos.getLocalPath();
				if (localPath != null && localPath.length > 0) {
					for (int i = 0; i < localPath.length; i++) {

						if (!Utility.isStringNull(localPath[i])) {
							mImageLoader.displayImage("file://" + localPath[i],
									holder.icon, options);
							break;
						}
					}
				} else {
					holder.icon.setImageResource(R.drawable.fishadd_default);
				}
			}

		}
		return convertView;
	}
	/**
	 * A distance setting of 0 prints kilometres unrounded; any other value converts at 0.621 miles
	 * per kilometre and rounds to two decimals, so 10 km gives 6.21 followed by the mile string,
	 * in brackets.
	 */
	public String getDistance(double kilometer, UserSet userSet, Context context) {
		String ret;
		if (userSet.getDistance() == 0) {
			ret = "[" + kilometer + context.getResources().getString(R.string.km) + "]";
		} else {
			double a = kilometer * 0.621;
			ret = "[" + formatString(a) + context.getResources().getString(R.string.mile) + "]";
		}
		return ret;
	}
	/**
	 * Rounds to hundredths by scaling: 2.072277 becomes 207.2277, rounds to 207, and divides back
	 * to 2.07.
	 */
	private double formatString(double str) {
		int str2 = (int) Math.round(str * 100);
		double s = (double) str2 / 100;
		return s;
	}
	private String isTime(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String str=sdf.format(date);
		return str;
	}
	/**
	 * Holds a row's child views so getView skips findViewById when it rebinds a recycled row.
	 */
	class ViewHolder {
		public ImageView icon;
		public TextView name;
		public TextView loc;
		public TextView sign;
		public TextView time;
	}
}
