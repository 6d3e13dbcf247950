/*
 * Lists go-fishing events in a RecyclerView, one gofishing_event_item row per model entry.
 * onCreateViewHolder builds an EventAdapterViewHolder and hands it the current click listener.
 * onBindViewHolder fills the title, cover image, shop name, date range, shop-type label and a
 * status badge worked out against the current clock. An optional day header appears on a row when
 * its creation time falls on a different day from the row above. The list and the date flag are
 * read on each bind, so changes take effect only after the adapter is notified.
 */
package com.selralix.abp.find.fishfield.adapter;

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
import com.selralix.abp.find.fishfield.model.GoFishingModel;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.TimeUtil;
import com.selralix.util.dateTime.UtilityDateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GoFishingAdapter extends RecyclerView.Adapter {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private String tag=getClass().getName();
    /**
     * The empty list is replaced by the constructor's argument, so callers decide whether this is
     * ever null.
     */
    private List<GoFishingModel.DataBean> sourceList=new ArrayList<>();
    private MyItemClickListener mItemClickListener;
    /**
     * Defaults to false, so day headers stay hidden until setShowDate(true) is called.
     */
    boolean isShowDate;

    /**
     * srcList must be non-null, since its size is logged right away.
     */
    public GoFishingAdapter(Context pContext, List<GoFishingModel.DataBean>  srcList) {
        mContext = pContext;
        mLayoutInflater = LayoutInflater.from(pContext);
        sourceList=srcList;
        Loger.i(tag,"size:"+srcList.size());

    }
    /**
     * The listener is copied into each holder when it is created, so holders made before this call
     * keep the older listener.
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setShowDate(boolean showDate) {
        isShowDate = showDate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener at creation time is passed in; a click reports the row's layout position.
        return new EventAdapterViewHolder(mLayoutInflater.inflate(R.layout.gofishing_event_item,parent,false),mItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        EventAdapterViewHolder viewHolder=(EventAdapterViewHolder)holder;
        GoFishingModel.DataBean ad=sourceList.get(position);
        // A null entry is skipped entirely, leaving whatever the holder showed before.
        if(ad!=null){
            Loger.i(tag,ad.toString());
            if (!StringUtils.isStringNull(ad.getTitle()))
                viewHolder.tvTitle.setText(ad.getTitle());
            else
                viewHolder.tvTitle.setText("");
            if(!StringUtils.isStringNull(ad.getCover())) {
                // Requests the cover at the view's measured size at bind time, which is 0 before
                // the view has been laid out.
                String imageUrl = DisPlayImageOption.getInstance().getImageWH(ad.getCover(), viewHolder.ivEvent.getWidth(), viewHolder.ivEvent.getHeight(), false);
                Log.i(tag, "imageUrl:" + imageUrl);
                DisplayImage.getInstance().displayNetworkImage(viewHolder.ivEvent, imageUrl);
            }
            if(!StringUtils.isStringNull(ad.getShopname()))
                viewHolder.tvLocationName.setText(ad.getShopname());
            else
                viewHolder.tvLocationName.setText("");
            // The date header shows only when this row's createtime falls on a different day from
            // the previous item in the list. If isShowDate is false or there is no createtime, the
            // header is hidden.
            if(ad.getCreatetime()>0&&isShowDate) {
                // For the first row there is no previous entry, and 0 is passed in place of its
                // time.
                GoFishingModel.DataBean prev = position > 0 ? sourceList.get(position - 1) : null;
                boolean f = TimeUtil.isSameDayOfMillis(prev != null ? prev.getCreatetime() : 0, ad.getCreatetime());
                Log.i(tag, "f:" + f);
                if (!f) {
                    viewHolder.tvMonth.setVisibility(View.VISIBLE);
                    // The formatter takes the millisecond value as a string, so the long is
                    // concatenated with "".
                    viewHolder.tvMonth.setText("- " + UtilityDateTime.formatDatetoStringFormat9(ad.getCreatetime() + "") + " -");
                } else {
                    viewHolder.tvMonth.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvMonth.setVisibility(View.GONE);
            }
            // The range is written only when both start and end are set, otherwise it is cleared.
            if(ad.getStarttime()>0&&ad.getEndtime()>0)
            viewHolder.tvDate.setText(UtilityDateTime.formatDatetoStringFormat9(ad.getStarttime()+"")+"-"
                    +UtilityDateTime.formatDatetoStringFormat9(ad.getEndtime()+""));
            else
                viewHolder.tvDate.setText("");
            // Shop types 1, 2 and 3 map to the fishing shop, fishing place and boatman labels. Any
            // other value clears the text.
            switch (ad.getShoptype()){
                case 1:
                    viewHolder.tvShopType.setText(StringUtils.getString(R.string.SpotHome_Search_FishingShop));
                    break;
                case 2:
                    viewHolder.tvShopType.setText(StringUtils.getString(R.string.public_General_FishingPlace));
                    break;
                case 3:
                    viewHolder.tvShopType.setText(StringUtils.getString(R.string.public_General_Boatman));
                    break;
                default:
                    viewHolder.tvShopType.setText("");
                    break;

            }
            // The status is worked out against the clock at bind time, through three separate
            // checks. Example: with sign-up time 1000 and end time 5000, a current time of 500
            // gives the applying badge, 3000 gives the apply-ended badge and 6000 gives the
            // previous badge. If the current time equals the sign-up time or the end time exactly,
            // no check matches and the text keeps its earlier value. If the end time comes before
            // the sign-up time, both the first and the last checks can match, and the last one
            // wins.
            long currentTime=Calendar.getInstance().getTimeInMillis();
            long endTime=ad.getEndtime();
            long signUpTime=ad.getSignintime();
            //报名中
            if(currentTime<signUpTime){
                viewHolder.tvStatus.setText(StringUtils.getString(R.string.ActivityHome_ActivityList_ApplyingMark));
                viewHolder.tvStatus.setBackgroundResource(R.drawable.found_gofishing_green);
            }
            //已报名+报名结束
            if(currentTime>signUpTime&&currentTime<endTime){
                viewHolder.tvStatus.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_ApplyEnd));
                viewHolder.tvStatus.setBackgroundResource(R.drawable.found_gofishing_pink);
            }
            //已结束
            if(currentTime>endTime){
            viewHolder.tvStatus.setText(StringUtils.getString(R.string.ActivityHome_ActivityList_PreviousMark));
                viewHolder.tvStatus.setBackgroundResource(R.drawable.found_gofishing_gray);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return sourceList == null ? 0 : sourceList.size();
    }

    /**
     * Replaces the list by reference without notifying; the caller must trigger a refresh for rows
     * to change.
     */
    public void setSource(List<GoFishingModel.DataBean> sourceList) {
        this.sourceList = sourceList;
    }
    /**
     * Receives the clicked root view and its layout position.
     */
    public interface MyItemClickListener {
        public void onItemClick(View view,int postion);

    }

    public  class EventAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        @Bind(R.id.ivEvent)
        SimpleDraweeView ivEvent;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvDate)
        TextView tvDate;
        @Bind(R.id.tvLocationName)
        TextView tvLocationName;
        @Bind(R.id.tvShopType)
        TextView tvShopType;
        @Bind(R.id.tvStatus)
        TextView tvStatus;
        @Bind(R.id.tvMonth)
        TextView tvMonth;

        private MyItemClickListener mListener;

        public EventAdapterViewHolder(View arg0,MyItemClickListener listener)
        {
            super(arg0);
            ButterKnife.bind(this,arg0);
            mListener = listener;
            // The whole row is the click target, not a single child view.
            arg0.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(view, getLayoutPosition());
            }
        }
    }
    //相差天数
    public int interval(long date1,long date2){
        // The gap is divided by 86,400,000 ms and truncated, and the sign is dropped. For example,
        // 1 day 23 hours in either order gives 1.
        int days = (int)Math.abs((date2 - date1) / (1000* 3600 * 24));
        Loger.i(tag,"days:"+days);
        return days;
    }
}
