/*
 * Lists FishActiveInfo periods. Each row shows the start and end times, formatted by
 * UtilityDateTime.minuteToHour and joined with " -- ". Beside them is a strip image with as many
 * fish icons as the entry's liveness. addBitmap draws that strip into a new ARGB_8888 bitmap built
 * from the moon_fish drawable.
 */
package com.selralix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.FishActiveInfo;
import com.selralix.util.UtilityImage;
import com.selralix.util.tool.UtilityDateTime;

import java.util.List;

public class FishListAdapter extends BaseAdapter {
	private String tag = "FishListAdapter";
	private Context context;
	List<FishActiveInfo> listFishActive;

	public FishListAdapter(Context context,
			List<FishActiveInfo> listFishActive) {
		this.context = context;
		this.listFishActive = listFishActive;
	}

	@Override
	public int getCount() {
		return listFishActive.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is not reused, so no state carries
		// over from another row.
		View view = View.inflate(context, R.layout.fishlist_item, null);
		TextView textstr = (TextView) view.findViewById(R.id.fish_time);
		ImageView image = (ImageView) view.findViewById(R.id.image_fish);

		textstr.setText(UtilityDateTime.getInstance().minuteToHour(
				listFishActive.get(position).getStartTime())
				+ " -- "
				+ UtilityDateTime.getInstance().minuteToHour(
						listFishActive.get(position).getEndTime()));
		// For a liveness of 0 or less, addBitmap returns null and setImageBitmap clears the image
		// view.
		image.setImageBitmap(addBitmap(listFishActive.get(position)
				.getLiveness()));
		Log.i(tag, "position:" + position);
		return view;
	}

	// draws the fish icon n times side by side
	private Bitmap addBitmap(int n) {
		if (n <= 0) {
			return null;
		}
		Bitmap bitmap = UtilityImage.getBitmap(R.drawable.moon_fish, context);
		// Strip width grows with n. A 40px icon with liveness 3 gives a 120px strip. A liveness of
		// 0 or less gives no strip.
		int width = bitmap.getWidth() * n;
		int height = bitmap.getHeight();
		// ARGB_8888 keeps the parts of the strip that no icon covers transparent.
		Bitmap result = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// Icon i is drawn at x equal to i times the icon width. With a 40px icon and n of 3, the
		// icons sit at 0, 40 and 80.
		for (int i = 0; i < n; i++) {
			canvas.drawBitmap(bitmap, bitmap.getWidth() * i, 0, null);
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);  
        canvas.restore();  
	return	result;
	}

}
