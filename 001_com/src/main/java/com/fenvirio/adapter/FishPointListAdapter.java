/*
 * Shows a mixed list of fishing points in a RecyclerView, where each FishPointLocalModel's type
 * picks the row: 0 an empty row, 1 a row built from a FishPointBean, 2 a nearby-section title, and
 * any other value a row built from a PlaceQueryModel. The caller fills the list with setData and
 * may drop rows with remove. Binding fills in each name and a distance measured from the location
 * stored when the adapter was made. Map-icon taps go to the CallBack given to setCallBack, while
 * row taps open NewTideActV2 for that place.
 */
package com.fenvirio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.act.NewTideActV2;
import com.selralix.db.anglerDB.model.FishPointBean;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.fenvirio.model.FishPointLocalModel;
import com.fenvirio.model.PlaceQueryModel;
import com.fenvirio.model.Units;
import com.fenvirio.utils.UnitsUtil;

import java.util.ArrayList;
import java.util.List;

public class FishPointListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity mActivity;
    /**
     * Read once in the constructor, so every distance is measured from the location MyPreferences
     * held at that moment; the field is final, so a later change there is seen only by a new
     * adapter.
     */
    private final String mMyLocation;
    /**
     * Null until setCallBack runs; the map-icon listeners read it when tapped, not when bound, so
     * a callback set after binding still receives taps.
     */
    private CallBack mCallBack;
    private final List<FishPointLocalModel> mDataList = new ArrayList<>();

    /**
     * Receives map-icon taps: showCollectInfo for type 1 rows and showNearByInfo for rows bound as
     * nearby places.
     */
    public interface CallBack {
        void showCollectInfo(FishPointBean bean);

        void showNearByInfo(PlaceQueryModel bean);
    }

    public FishPointListAdapter(Activity activity) {
        mActivity = activity;
        mMyLocation = MyPreferences.getMyLocation();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's own type is the view type, so onCreateViewHolder and onBindViewHolder both
        // follow it to pick the holder.
        return mDataList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it reach the screen only
     * after some notify call.
     */
    public List<FishPointLocalModel> getDataList() {
        return mDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0, 1 and 2 get their own layouts; every other value, not only 3, falls to the
        // nearby-place layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fish_point_empty, parent, false);
            return new FishPointEmptyHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fish_point_collect, parent, false);
            return new FishPointCollectHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fish_point_nearby_title, parent, false);
            return new FishPointNearbyTitleHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fish_point_nearby, parent, false);
            return new FishPointNearbyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FishPointLocalModel bean = mDataList.get(position);
        Units mUnits = UnitsUtil.getUnitsInstance();
        if (holder instanceof FishPointEmptyHolder) {
            // nothing to bind
        } else if (holder instanceof FishPointCollectHolder) {
            FishPointCollectHolder holder1 = (FishPointCollectHolder) holder;
            FishPointBean mData = bean.getFishPointBean();
            // With no FishPointBean on the model, the holder's views are left as they were.
            if (mData != null) {
                holder1.tvName.setText(mData.getName());
                String geoHash = mData.getGeohash();
                // Distance comes from the point's geohash against mMyLocation and returns as text
                // already carrying the unit chosen by the current Units.
                String distance = LocationUtils.getDistanceAndUnitFromGeoStr(mUnits, holder1.tvName.getContext(), geoHash, mMyLocation);
                holder1.tvDistance.setText(distance);
                holder1.ivMap.setOnClickListener(v -> {
                    if (mCallBack != null) {
                        mCallBack.showCollectInfo(mData);
                    }
                });
                holder1.itemView.setOnClickListener(v -> {
                    // The tide screen gets the point's name and geohash under the keys extra_title
                    // and extra_geo_hash.
                    Intent intent = new Intent(mActivity, NewTideActV2.class);
                    intent.putExtra("extra_title", mData.getName());
                    intent.putExtra("extra_geo_hash", mData.getGeohash());
                    mActivity.startActivity(intent);
                });
                holder1.ivIcon.setImageResource(FishPointBean.getMapCollectImageRes(mData.getType()));
            }
        } else if (holder instanceof FishPointNearbyTitleHolder) {
            // nothing to bind
        } else {
            FishPointNearbyHolder holder1 = (FishPointNearbyHolder) holder;
            PlaceQueryModel mData = bean.getPlaceQueryModel();
            // With no PlaceQueryModel on the model, the holder's views are left as they were.
            if (mData != null) {
                holder1.tvName.setText(mData.getName());
                String latlng = mData.getLatLng();
                String distance = LocationUtils.getDistanceAndUnitFromGeoStr(mUnits, holder1.tvDistance.getContext(), latlng, mMyLocation);
                holder1.tvDistance.setText(distance);
                holder1.ivMap.setOnClickListener(v -> {
                    if (mCallBack != null) {
                        mCallBack.showNearByInfo(mData);
                    }
                });
                holder1.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(mActivity, NewTideActV2.class);
                    intent.putExtra("extra_title", mData.getName());
                    // Nearby places send their getLatLng string under the same extra_geo_hash key
                    // that type 1 rows use for a geohash.
                    intent.putExtra("extra_geo_hash", mData.getLatLng());
                    mActivity.startActivity(intent);
                });
            }
        }
    }

    public void setData(List<FishPointLocalModel> data) {
        // A null or empty list is ignored, so setData can't clear the adapter; the previous rows
        // stay.
        if (data == null || data.isEmpty()) return;
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Out-of-range positions change nothing and trigger no notify.
        if (position >= 0 && position < mDataList.size()) {
            mDataList.remove(position);
            // If rows remain and the first is neither a saved point nor an empty row, an empty
            // row (type 0) goes on
            // top. For example, removing position 0 from types [1, 2, 3] leaves [0, 2, 3].
            // Removing the only row leaves an empty list.
            if (!mDataList.isEmpty() && mDataList.get(0).getType() != 1 && mDataList.get(0).getType() != 0) {
                FishPointLocalModel emptyBean = new FishPointLocalModel();
                emptyBean.setType(0);
                mDataList.add(0, emptyBean);
            }
            // One full refresh covers both the removed row and any empty row inserted at the top.
            notifyDataSetChanged();
        }
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public static class FishPointEmptyHolder extends RecyclerView.ViewHolder {
        public FishPointEmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Views for a type 1 row; ivIcon shows the image FishPointBean picks for the point's type.
     */
    public static class FishPointCollectHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvName;
        private final TextView tvDistance;
        private final ImageView ivMap;

        public FishPointCollectHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            ivMap = itemView.findViewById(R.id.ivMap);
        }
    }

    public static class FishPointNearbyTitleHolder extends RecyclerView.ViewHolder {
        public FishPointNearbyTitleHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Views for a nearby-place row, which has no icon unlike a type 1 row.
     */
    public static class FishPointNearbyHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvDistance;
        private final ImageView ivMap;

        public FishPointNearbyHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            ivMap = itemView.findViewById(R.id.ivMap);
        }
    }
}
