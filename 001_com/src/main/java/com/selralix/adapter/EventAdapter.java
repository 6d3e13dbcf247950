/*
 * Fills each row of an event list from an Event: cover picture, cost, open or ended label, name,
 * person limit, distance and address, time range, and the poster's avatar and badge. Rows are
 * recycled, and Holder caches each inflated row's child views. Distance is computed from the
 * user's stored coordinates in Utility.getMyset and the event's geohash position. Tapping the
 * avatar opens the poster's personal page.
 */
package com.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selralix.R;
import com.selralix.act.user.NewPersonalAcitivity_;
import com.selralix.model.Poster;
import com.selralix.model.UserSet;
import com.selralix.model.find.Event;
import com.selralix.util.DisPlayImageOption;
import com.selralix.util.Geohash;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.LocationUtil;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EventAdapter extends BaseAdapter {
    /**
     * Caller-owned list read on every call; it must not be null, since getCount calls size on it.
     */
    private List<Event> data;
    private  Context context;
    public EventAdapter(List<Event> data,Context context){
        this.data = data;
        this.context = context;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Holder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.find_event_item,null);
            holder = new Holder();
            holder.eventImage = (ImageView)convertView.findViewById(R.id.eventImage);
            holder.userPhoto = (ImageView)convertView.findViewById(R.id.userPhoto);
            holder.eventName = (TextView)convertView.findViewById(R.id.eventName);
            holder.eventTime = (TextView)convertView.findViewById(R.id.eventTime);
            holder.eventPosition = (TextView)convertView.findViewById(R.id.eventPosition);
            holder.eventPersonNum = (TextView)convertView.findViewById(R.id.eventPersonNum);
            holder.userType = (ImageView)convertView.findViewById(R.id.userType);
            holder.eventPositionImage = (ImageView)convertView.findViewById(R.id.eventPositionImage);
            holder.eventCost =(TextView)convertView.findViewById(R.id.eventCost);
            holder.eventType = (TextView) convertView.findViewById(R.id.eventType);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        // A null event leaves the row unbound and returns the view as it is.
        final Event event = data.get(position);
        if (event != null){
            if (event.getImageIds() != null && event.getImageIds().length > 0){
                // The cover is requested at the screen width minus 30dp by a fixed 210dp; on a
                // 1080 px screen at 3 px per dp this asks for 990 by 630 pixels.
                int w = DensityUtils.getScreenW(context)-DensityUtils.dip2px(context,30);
                int h = DensityUtils.dip2px(context,210);
                DisplayImageOptions options = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.camera_friends_sends_pictures_no,R.drawable.camera_friends_sends_pictures_no,0);
                // Only the first image id is used as the cover.
                String str = DisPlayImageOption.getInstance().getImageWH(event.getImageIds()[0],w,h,false);
                ImageLoader.getInstance().displayImage(str,holder.eventImage,options);
            }else {
                holder.eventImage.setImageResource(R.drawable.camera_friends_sends_pictures_no);
            }
            // The cost is formatted into the eventCostinfo string and the field is hidden when the
            // cost is empty.
            if (!StringUtil.isStringNull(event.getCost())){  //活动费用
                String eventCostStr = StringUtil.getString(R.string.eventCostinfo);
                holder.eventCost.setVisibility(View.VISIBLE);
                holder.eventCost.setText(String.format(eventCostStr,event.getCost()));
            }else {
                holder.eventCost.setVisibility(View.GONE);
            }

            // The start date is compared with the current time in milliseconds: flag 0 with a
            // start still ahead shows the apply label, while a nonzero flag or a start already
            // passed shows the ended label.
            if (event.getFlag()==0&&event.getStartDate()>new Date().getTime()){ //开始，结束
                holder.eventType.setVisibility(View.VISIBLE);
                holder.eventType.setText(StringUtil.getString(R.string.eventApply));
                holder.eventType.setBackgroundResource(R.drawable.event_type_start);
            }else {
                holder.eventType.setVisibility(View.VISIBLE);
                holder.eventType.setText(StringUtil.getString(R.string.eventDued));
                holder.eventType.setBackgroundResource(R.drawable.event_type_end);
            }

            if (!StringUtil.isStringNull(event.getName())){    //活动名称
                holder.eventName.setText(event.getName());
            }else {
                holder.eventName.setText("");
            }



            // A limit of zero or below is displayed as 999 instead of the stored value.
            if (event.getMaxCount()>0){// 活动人数
                String str = StringUtil.getString(R.string.eventPersoninfo);
                holder.eventPersonNum.setText(String.format(str,event.getMaxCount()));
            }else {
                String str = StringUtil.getString(R.string.eventPersoninfo);
                holder.eventPersonNum.setText(String.format(str,999));
            }

            // Cleared first because the text below is built with append and the view may come from
            // another row.
            holder.eventPosition.setText("");
            if (!StringUtil.isStringNull(event.getPosition())){ //活动地点
                UserSet userSet = Utility.getMyset();
                double mylatitude = userSet.getLatitude();
                double mylongitude = userSet.getLongitude();
                double loc[] = Geohash.decode(event.getPosition());
                // Distance is shown only when both the user's and the event's latitude and
                // longitude are nonzero; a zero on either side counts as unknown.
                if (mylatitude!=0 && mylongitude!=0 && loc != null && loc[0] != 0 && loc[1] != 0){
                    double dis = LocationUtil.GetDistance(mylatitude,mylongitude,loc[0],loc[1]);
                    holder.eventPosition.setText(UtilityConversion.getDistance1(dis,userSet,context));
                }
            }
            // The address follows the distance after a " - " separator, or stands alone when no
            // distance was written.
            if (!StringUtil.isStringNull(event.getAddress())){
                if (!StringUtil.isStringNull(holder.eventPosition.getText().toString())){
                    holder.eventPosition.append(" - ");
                }
                holder.eventPosition.append(event.getAddress());
            }

            // Hidden only when the event has neither a geohash position nor an address; a position
            // without usable coordinates and no address leaves an empty but visible line.
            if (StringUtil.isStringNull(event.getPosition()) && StringUtil.isStringNull(event.getAddress())){
                holder.eventPosition.setVisibility(View.GONE);
                holder.eventPositionImage.setVisibility(View.GONE);
            }else {
                holder.eventPosition.setVisibility(View.VISIBLE);
                holder.eventPositionImage.setVisibility(View.VISIBLE);
            }
            SimpleDateFormat dateFormat;
            // Start and end are formatted with this year/month/day hour:minute pattern in the
            // default locale and joined with " - ".
            dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            String startTime = UtilityDateTime.getInstance().timestampToDate(event.getStartDate(),dateFormat);
            startTime +=" - "+UtilityDateTime.getInstance().timestampToDate(event.getEndDate(),dateFormat);
            holder.eventTime.setText(startTime);
            Poster poster = event.getPoster();
            if (poster != null){
                if (!StringUtil.isStringNull(poster.getAvatar())){
                    // The avatar is requested as a 100x100 variant of the stored path, with the
                    // default icon given for both placeholder images.
                    DisplayImageOptions options1 = DisPlayImageOption.getInstance().initImageLoaderDisplay(R.drawable.community_release_icon_default,R.drawable.community_release_icon_default, 360);
                    final String str1 = DisPlayImageOption.getInstance().getImageWH(poster.getAvatar(),100,100,false);
                    ImageLoader.getInstance().displayImage(str1,holder.userPhoto,options1);
                }else {
                    holder.userPhoto.setImageResource(R.drawable.community_release_icon_default);
                }
                // The badge shows only for user type 1.
                if (poster.getUserType()==1){
                    holder.userType.setVisibility(View.VISIBLE);
                }else {
                    holder.userType.setVisibility(View.GONE);
                }
            }
            holder.userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The poster is read again at click time; if it is null then, the tap does
                    // nothing.
                    if (event.getPoster() == null) return;
                    Intent intent = new Intent();
                    intent.setClass(context,NewPersonalAcitivity_.class);
                    // The poster's user number is passed under the key othercenter for the
                    // personal page.
                    intent.putExtra("othercenter", event.getPoster().getUserno());
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    class Holder{
        ImageView eventImage;
        ImageView userPhoto;
        TextView eventName;
        TextView eventTime;
        TextView eventPosition;
        TextView eventPersonNum;
        ImageView userType;
        ImageView eventPositionImage;
        TextView eventCost;
        TextView eventType;
    }
}
