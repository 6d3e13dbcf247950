/*
 * Shows merchant activities in a RecyclerView, one row per entry with a cover image, a start time
 * and a location name. The constructor and `setData` keep the list reference they are given, and
 * `getItemCount` and `onBindViewHolder` read that list directly. `onCreateViewHolder` gives each
 * new holder the listener current at that moment, and that holder reports taps on its whole row
 * with the row's position.
 */
package com.selralix.abp.find.merchant.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.merchant.model.MerActivity;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.UtilityDateTime;

import java.util.ArrayList;
import java.util.List;

public class MerActivityAdapter extends RecyclerView.Adapter {

    private String tag = getClass().getName();
    private List<MerActivity.DataEntity> sourceList = new ArrayList<>();

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private Event mItemClickListener;
    /**
     * Calls `size()` on the list to log it, so a null list fails here, although `getItemCount`
     * accepts a null list that was set later through `setData`.
     */
    public MerActivityAdapter(Context activity, List<MerActivity.DataEntity> list) {
        this.mContext = activity;
        mLayoutInflater = LayoutInflater.from(mContext);
        sourceList = list;
        Loger.i(tag,"size:" + list.size());
    }

    /**
     * Reaches only holders created after this call, because each holder copies the listener in its
     * constructor.
     */
    public void setOnItemClickListener(Event listener) {
        mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mLayoutInflater.inflate(R.layout.mer_activity_item, parent, false);
        return new MerActivityViewHolder(view,mItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MerActivityViewHolder mHolder = (MerActivityViewHolder) holder;
        // A null entry leaves the views untouched, so a recycled holder keeps the previous row's
        // content. An empty cover, empty location name or a start time of zero or less clears that view.
        MerActivity.DataEntity info = sourceList.get(position);
        if(info != null){

            Loger.i(tag,info.toString());

            if(!StringUtils.isStringNull(info.getCover())){
                // The requested size comes from the view's current width and height, which are 0
                // if the view has not been laid out yet.
                String imageUrl = DisPlayImageOption.getInstance()
                        .getImageWH(info.getCover()
                                ,mHolder.ivEvent.getWidth(),mHolder.ivEvent.getHeight(),  false);
                Log.i(tag,"imageUrl:"+imageUrl);
                DisplayImage.getInstance().displayNetworkImage(mHolder.ivEvent, imageUrl);
            } else {
                // Clearing the controller stops a reused holder from showing the previous row's
                // cover.
                mHolder.ivEvent.setController(null);
            }

            if(!StringUtils.isStringNull(info.getActivitylocationname())){
                mHolder.tvActivityLocationName.setText(info.getActivitylocationname());
            } else {
                mHolder.tvActivityLocationName.setText("");
            }

            if(info.getStarttime() > 0){
                // The millisecond or second value is turned into a string with `+ ""` because the
                // formatter takes a string.
                mHolder.tvStarttime.setText(UtilityDateTime.formatDatetoStringFormat12(info.getStarttime() + ""));
            } else {
                mHolder.tvStarttime.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A list set to null through `setData` yields zero rows instead of throwing.
        if (sourceList == null)
            return 0;
        return sourceList.size();
    }


    /**
     * Only swaps the reference, and no change notification is sent here, so rows change after the
     * RecyclerView is next told of a change.
     */
    public void setData(List<MerActivity.DataEntity> dataList){
        this.sourceList = dataList;
    }

    public interface Event{
        void onItemClick(View view, int position);
    }

    public class MerActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.ivEvent)
        SimpleDraweeView ivEvent;
        @Bind(R.id.tvStarttime)
        TextView tvStarttime;
        @Bind(R.id.tvActivityLocationName)
        TextView tvActivityLocationName;

        private Event mListener;
        public MerActivityViewHolder(View view,Event listener) {
            super(view);
            ButterKnife.bind(this, view);
            mListener = listener;
            // The listener is attached to the whole item view, so a tap anywhere in the row
            // counts, unless a child view consumes it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mListener != null) {
                mListener.onItemClick(v,getLayoutPosition());
            }
        }
    }

}
