/*
 * Shows six hobby cells labelled from R.array.fishhobby, of which at most one is chosen at a time.
 * mImage_bs holds one flag per cell, and lastPosition remembers the cell last passed to
 * changeState. A chosen cell shows the alternate icon with white text, and the others show the
 * default icon with red text.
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

public class FishHobbyAdapter extends BaseAdapter {
    private Context mContext;
    private Vector<Integer> mImageIds = new Vector<Integer>();
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();
    /**
     * -1 means changeState has not run yet. After that it holds the last tapped cell.
     */
    private int lastPosition = -1;
    public FishHobbyAdapter(Context c) {
        mContext = c;
        mImageIds.add(R.drawable.fish_bai);
        mImageIds.add(R.drawable.fish_bai);
        mImageIds.add(R.drawable.fish_bai);
        mImageIds.add(R.drawable.fish_bai);
        mImageIds.add(R.drawable.fish_bai);
        mImageIds.add(R.drawable.fish_bai);

        // One false per cell, so that getView's elementAt lookup by position always finds an
        // entry.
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
        ImageView image = (ImageView) view.findViewById(R.id.iv_hobby);
        TextView text = (TextView) view.findViewById(R.id.tv_hobby);
        // The label index equals the position, so the array needs at least six entries.
        String items[] = mContext.getResources().getStringArray(
                R.array.fishhobby);
        if (position == 0) {
            text.setText(items[0]);
        } else if (position == 1) {
            text.setText(items[1]);
        } else if (position == 2) {
            text.setText(items[2]);
        } else if (position == 3) {
            text.setText(items[3]);
        } else if (position == 4) {
            text.setText(items[4]);
        } else if (position == 5) {
            text.setText(items[5]);
        }
        // The chosen flag is read by position, so a recycled view always gets the icon and colour
        // of its new cell.
        make(image, text, mImage_bs.elementAt(position));
        return view;
    }

    private void make(ImageView image, TextView text, boolean isChosen) {
        if (isChosen) {
            image.setImageResource(R.drawable.fish_nan);
            text.setTextColor(mContext.getResources().getColor(R.color.white));

        } else {
            image.setImageResource(R.drawable.fish_bai);
            text.setTextColor(mContext.getResources().getColor(R.color.fishred));
        }
    }

    // single choice: clear the previous selection before toggling the new one
    public void changeState(int position) {
        // Trace: tap 2 marks cell 2, and tap 4 clears 2 and marks 4. Tapping 4 again first clears
        // it, and the toggle then sets it back, so a chosen cell stays chosen.
        if (lastPosition != -1) {
            mImage_bs.setElementAt(false,lastPosition);
        }
        mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
        lastPosition = position;
        this.notifyDataSetChanged();
    }
}
