/*
 * Binds a list of FishSubject entries to rows of fishshape_item, each row showing an icon, a name
 * and a remark. The caller supplies the shared ImageLoader, and the constructor builds the display
 * options once so that getView can reuse them for every row. setValue swaps the whole backing list
 * and asks the list view to redraw. Rows are recycled through a ViewHolder kept in the view tag,
 * so the three child views are looked up only when a row is first inflated.
 */
package com.selralix.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selralix.R;
import com.selralix.model.FishSubject;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.util.List;

public class FishShapeAdapter extends BaseAdapter {

	private Context ctx;
	private LayoutInflater inflater;
	private List<FishSubject> list;

	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	public FishShapeAdapter(Context context, List<FishSubject> list,
			ImageLoader mImageLoader) {
		this.ctx = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.mImageLoader = mImageLoader;
		// The display options pass default_shapeicon for both of the first two arguments, which is
		// the same drawable getView sets directly when an entry has no image name.
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(
				R.drawable.default_shapeicon, R.drawable.default_shapeicon, 0);
		new ImageLoaderConfiguration.Builder(
				context).defaultDisplayImageOptions(options).build();

	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are simply positions, so they change whenever setValue replaces the list.
		return position;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	/**
	 * Keeps the passed list itself rather than a copy, so later changes the caller makes to that
	 * list show up on the next redraw.
	 */
	public void setValue(List<FishSubject> data) {
		this.list = data;
		this.notifyDataSetChanged();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fishshape_item, null);
			holder = new ViewHolder();
			holder.fishkindiconIv = (ImageView) convertView
					.findViewById(R.id.fishkindicon_iv);
			holder.fishkindnameTv = (TextView) convertView
					.findViewById(R.id.fishkindname_tv);
			holder.fishkinddescTv = (TextView) convertView
					.findViewById(R.id.fishkinddesc_tv);

			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder from its first inflation, so no child
			// lookup is repeated.
			holder = (ViewHolder) convertView.getTag();
		}

		FishSubject fishsubject = list.get(position);
		// Only a non-empty image name is turned into a URL, through getImageWH with zero width and
		// height, and loaded asynchronously. Otherwise the default icon is set directly, which
		// also replaces any image left on a recycled row.
		if (!StringUtil.isStringNull(fishsubject.getImgName())) {
			 String impathurl = DisPlayImageOption.getInstance().getImageWH(
																		fishsubject.getImgName(), 0, 0,
																		false,
																		true);
			Log.i("FishShapeAdapter",impathurl);
			mImageLoader.displayImage(impathurl, holder.fishkindiconIv, options);
		} else {
			holder.fishkindiconIv
					.setImageResource(R.drawable.default_shapeicon);
		}
		// Visibility is reset on every bind because recycled rows keep whatever state they had
		// before.
		holder.fishkinddescTv.setVisibility(View.VISIBLE);
		// Both the name and the remark pass through Utility.getFishName before they are displayed.
		holder.fishkindnameTv.setText(Utility.getFishName(fishsubject.getName()));
		holder.fishkinddescTv.setText(Utility.getFishName(fishsubject.getRemark()));

		return convertView;
	}

	public class ViewHolder implements Parcelable {
		public ImageView fishkindiconIv;
		public TextView fishkindnameTv;
		public TextView fishkinddescTv;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

		}
	}

}
