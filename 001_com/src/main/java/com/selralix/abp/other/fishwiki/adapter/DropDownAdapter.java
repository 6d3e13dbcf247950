/*
 * Base for expandable drop-down lists that tracks one checked item position, where -1 means none,
 * and refreshes the list when it changes; subclasses fill a ViewHolder per item through fillValue.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class DropDownAdapter extends BaseExpandableListAdapter {

	private int checkItemPosition = -1;

	public void setCheckItem(int position) {
		checkItemPosition = position;
		notifyDataSetChanged();
	}

	public int getCheckItemPosition() {
		return checkItemPosition;
	}

	public class ViewHolder {
		 TextView mText;
		 TextView tvHeader;
		 ImageView mImageView;
		 ImageView twoImageView;
	}

	public abstract void fillValue(int index, int position, ViewHolder itemView);
}
