/*
 * Lists NearAddressBean places with a title, a second line and a check mark on the row equal to
 * selectPos. The second line is the place's address when isShowAddress is true. Otherwise it is
 * the distance in km from the user's location, which is stored as a geohash in MyPreferences and
 * decoded for each row. setSelectPos and setmDataBeans redraw the list, while setShowAddress takes
 * effect only on the next redraw.
 */
package com.selralix.abp.news.addnotes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.library.algorithm.Geohash;
import com.selralix.library.nearlist.model.NearAddressBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.mapAndLoc.LocationUtils;

import java.util.List;

public class SelectPlaceAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    List<NearAddressBean> mDataBeans;

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    int selectPos;
    private boolean isShowAddress;

    public void setShowAddress(boolean showAddress) {
        isShowAddress = showAddress;
    }

    public SelectPlaceAdapter(Context context, List<NearAddressBean> mDataBeans) {
        mInflater = LayoutInflater.from(context);
        this.mDataBeans = mDataBeans;
    }

    public void setmDataBeans(List<NearAddressBean> mDataBeans) {
        this.mDataBeans = mDataBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mDataBeans == null)
            return 0;
        return mDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_item_selectprivacy, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A place without a title shows its address as the title instead.
        if (TextUtils.isEmpty(mDataBeans.get(position).getTitle())) {
            holder.tvTitle.setText(mDataBeans.get(position).getAddress());
        } else {
            holder.tvTitle.setText(mDataBeans.get(position).getTitle());
        }

        // Read on every bind, even when the address is shown instead of the distance.
        String myLoc = MyPreferences.getMyLocation();
        if (selectPos == position) {
            holder.selectPos.setVisibility(View.VISIBLE);
        } else {
            holder.selectPos.setVisibility(View.GONE);

        }
        if (isShowAddress) {
            holder.tvContext.setText(mDataBeans.get(position).getAddress());
        } else {
            String mLocation = "";
            // Geohash.decode yields a pair whose first and second values go to getDistance ahead
            // of the place's lat and lng.
            double[] doubles = Geohash.decode(myLoc);

            // The resource string is the format pattern for the number; "km" is appended after
            // formatting, so the unit is not part of the localized text.
            mLocation = StringUtils.getString(R.string.Home_StoryReview_DistanceNum);
            mLocation = String.format(mLocation, LocationUtils.getDistance(doubles[0], doubles[1], mDataBeans.get(position).getLocation().getLat(), mDataBeans.get(position).getLocation().getLng())) + "km";
            holder.tvContext.setText(mLocation);
        }


        return convertView;
    }

    static class ViewHolder {
        private final TextView tvTitle;
        private final TextView tvContext;
        private final ImageView selectPos;

        ViewHolder(View view) {

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvContext = (TextView) view.findViewById(R.id.tvContext);
            selectPos = (ImageView) view.findViewById(R.id.selectPos);


        }
    }

}
