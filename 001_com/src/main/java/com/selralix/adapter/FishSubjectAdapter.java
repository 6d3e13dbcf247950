/*
 * Binds an ArrayList of FishSubject to fishsubject_item rows, each row showing an icon and a name.
 * The constructor prepares display options around default_subjecticon. getView recycles rows
 * through a ViewHolder stored in the view tag, and setValue swaps the backing list and triggers a
 * redraw.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.model.FishSubject;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;

import java.util.ArrayList;

public class FishSubjectAdapter extends BaseAdapter {

	private Context ctx;
	private LayoutInflater inflater;
	private ArrayList<FishSubject> list;

	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	public FishSubjectAdapter(Context context, ArrayList<FishSubject> list, ImageLoader mImageLoader) {
		this.ctx = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.mImageLoader = mImageLoader;
		options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.default_subjecticon, R.drawable.default_subjecticon, 0);

	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Position doubles as the id, so ids stay stable only while the list is unchanged.
		return position;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	/**
	 * Stores the passed list itself rather than a copy, then notifies observers so the visible
	 * rows are rebound.
	 */
	public void setValue(ArrayList<FishSubject> data) {
		this.list = data;
		this.notifyDataSetChanged();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fishsubject_item, null);
			holder = new ViewHolder();
			holder.fishsubjecticon = (ImageView) convertView.findViewById(R.id.fishsubjecticon_iv);
			holder.fishsubjectname = (TextView) convertView.findViewById(R.id.fishsubjectname_tv);
		
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the holder saved at its first inflation instead of searching
			// its children again.
			holder = (ViewHolder) convertView.getTag();
		}

		FishSubject fishsubject = list.get(position);
		// An empty image name skips the loader and shows default_subjecticon directly, which also
		// overwrites an image left on a recycled row. Any other name is resolved to a URL by
		// getImageWH with zero width and height.
		if (!StringUtil.isStringNull(fishsubject.getImgName())) {
			 String imageUrl = DisPlayImageOption.getInstance().getImageWH(
			 fishsubject.getImgName(), 0, 0,
			 false,
			 true);
			mImageLoader.displayImage(imageUrl, holder.fishsubjecticon, options);
		} else {
			holder.fishsubjecticon.setImageResource(R.drawable.default_subjecticon);
		}
		// The name passes through Utility.getFishName before display.
		holder.fishsubjectname.setText(Utility.getFishName(fishsubject.getName()));
		return convertView;
	}

	public class ViewHolder implements Parcelable {
		public ImageView fishsubjecticon;
		public TextView fishsubjectname;

		@Override
		public int describeContents() {

			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

		}
	}

}
