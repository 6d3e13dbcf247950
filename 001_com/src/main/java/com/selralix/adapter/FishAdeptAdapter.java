/*
 * Shows nine selectable fish cells, each labelled by position from the R.array.fishname string
 * array. Selection lives in mImage_bs, one flag per cell, all false at the start. changeState
 * flips one cell and redraws, so any number of cells can be chosen at once. Unchosen labels are
 * coloured in groups of three: red for 0 to 2, blue for 3 to 5 and yellow for 6 to 8. Chosen cells
 * show the alternate icon with white text.
 */
package com.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;

import java.util.Vector;

public class FishAdeptAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Nine entries of the same drawable. Only its size is read, and that size sets the cell count.
	 */
	private Vector<Integer> mImageIds = new Vector<Integer>();
	/**
	 * Index i holds whether cell i is chosen. Its length must match getCount because getView reads
	 * it by position.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();

	public FishAdeptAdapter(Context c) {
		mContext = c;
		mImageIds.add(R.drawable.fish_bai);
		mImageIds.add(R.drawable.fish_bai);
		mImageIds.add(R.drawable.fish_bai);
		mImageIds.add(R.drawable.fish_bai);
		mImageIds.add(R.drawable.fish_bai);
		mImageIds.add(R.drawable.fish_bai);
		mImageIds.add(R.drawable.fish_bai);
		mImageIds.add(R.drawable.fish_bai);
		mImageIds.add(R.drawable.fish_bai);

		// Adds one false per cell so that elementAt in getView always finds an entry.
		for (int i = 0; i < mImageIds.size(); i++) {
			mImage_bs.add(false);
		}
	}

	@Override
	public int getCount() {
		return mImageIds.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the position itself, since a cell carries no data beyond its index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = LayoutInflater.from(mContext)
					.inflate(R.layout.hobby_item, null);
		// Child views are looked up on every call because no holder is stored in the tag.
		ImageView image = (ImageView) view.findViewById(R.id.iv_hobby);
		TextView text = (TextView) view.findViewById(R.id.tv_hobby);
		make(image, text, position, mImage_bs.elementAt(position));
		return view;
	}

	private void make(ImageView image, TextView text, int position,
			boolean isChosen) {
		// A chosen cell changes only its icon and text colour. Its label text is set in both
		// branches.
		if (isChosen) {
			image.setImageResource(R.drawable.fish_nan);
			text.setText(mContext.getResources().getStringArray(
					R.array.fishname)[position]);
			text.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			image.setImageResource(R.drawable.fish_bai);
			// The label array is read from resources on every call. It must have at least nine
			// entries, one for each position up to 8.
			String items[] = mContext.getResources().getStringArray(
					R.array.fishname);
			if (position == 0) {
				text.setText(items[0]);
				text.setTextColor(mContext.getResources().getColor(
						R.color.fishred));
			} else if (position == 1) {
				text.setText(items[1]);
				text.setTextColor(mContext.getResources().getColor(
						R.color.fishred));
			} else if (position == 2) {
				text.setText(items[2]);
				text.setTextColor(mContext.getResources().getColor(
						R.color.fishred));
			} else if (position == 3) {
				text.setText(items[3]);
				text.setTextColor(mContext.getResources().getColor(
						R.color.fishblue));
			} else if (position == 4) {
				text.setText(items[4]);
				text.setTextColor(mContext.getResources().getColor(
						R.color.fishblue));
			} else if (position == 5) {
				text.setText(items[5]);
				text.setTextColor(mContext.getResources().getColor(
						R.color.fishblue));
			} else if (position == 6) {
				text.setText(items[6]);
				text.setTextColor(mContext.getResources().getColor(
						R.color.fishyellow));
			} else if (position == 7) {
				text.setText(items[7]);
				text.setTextColor(mContext.getResources().getColor(
						R.color.fishyellow));
			} else if (position == 8) {
				text.setText(items[8]);
				text.setTextColor(mContext.getResources().getColor(
						R.color.fishyellow));
			}

		}
	}

	public void changeState(int position) {
		// Toggles only this cell, so tapping a chosen cell unchooses it and the other cells keep
		// their state.
		mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
		this.notifyDataSetChanged();
	}
}
