/*
 * Shows a time-ordered feed of fishing-spot events in a RecyclerView, with a year header over the
 * first item of each year. onBindViewHolder uses the compact layout for types 1 and 2 and a big
 * photo card for all other types. When an item has a Latin name, it looks the fish up in
 * FishDBHelper and fills that fish's name into the %s placeholder of the event text. Headers come
 * from comparing an item's year with the previous item's year, so items of one year must be
 * adjacent to share a single header.
 */
package com.selralix.abp.find.fishfield.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.fishfield.model.FishFieldCourseModel;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.selralix.db.publicDB.model.Fish;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CourseStickyAdapter extends RecyclerView.Adapter<CourseStickyAdapter.ViewHolder> {

    String tag = CourseStickyAdapter.class.getSimpleName();

    /**
     * The constructor replaces this empty list with the caller's list without copying it;
     * getItemCount reads whatever that list holds.
     */
    private List<FishFieldCourseModel.DataBean> mList = new ArrayList<>();
    private Context mContext;

    public CourseStickyAdapter(Context mContext, List<FishFieldCourseModel.DataBean> list) {
        this.mContext = mContext;

        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attach set to false applies the item root's layout params while
        // leaving attachment to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.field_course_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String nickname = mList.get(position).getNickname();
        String avatar = mList.get(position).getAvatar();
        long createtime = mList.get(position).getCreatetime();
        int type = mList.get(position).getType();
        String length = mList.get(position).getLength() ;
        String picUrl = mList.get(position).getLogo();
        String fishName = mList.get(position).getName();
        String fishLatinName = mList.get(position).getFishLatin();
        String content = mList.get(position).getEvent() ;

        Loger.i(tag,"position:"+position+"  mList.get(position):"+mList.get(position).toString());

        // createtime is read as epoch milliseconds and shown as month/day in the device's default
        // zone; for example, a time on the fifth day of March gives "03/05".
        SimpleDateFormat formater = new SimpleDateFormat("MM/dd");
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(createtime);
        String dateNistr = formater.format(nowCalendar.getTime());
        Fish fish = null;
        // The event text goes through getFishRes only when a Latin name is present, and %s is
        // replaced only if the fish is found; otherwise the text stays as it is.
        if(!StringUtils.isStringNull(fishLatinName)){
            fish = FishDBHelper.getInstance().queryFishByLatin(fishLatinName);
            content = StringUtils.getFishRes(content);
            if(content.contains("%s")&&fish!=null) {
                content = String.format(content, fish.getFishName());
            }
        }
        // Both layouts have their visibility set in every branch, because recycled holders may
        // come from the other layout.
        if(type==2||type==1){
            holder.llBig.setVisibility(View.GONE);
            holder.llSmall.setVisibility(View.VISIBLE);
            if(type==1){
                holder.sdvSmallType.setImageResource(R.drawable.ic_field_record);
                holder.tvSmallContent.setTextColor(Color.parseColor("#36AA56"));
            }else  if(type==2){
                holder.sdvSmallType.setImageResource(R.drawable.ic_fish_record);
                holder.tvSmallContent.setTextColor(Color.parseColor("#7dcef4"));
            }
            holder.tvSmallName.setText(nickname);
            holder.tvSmallTime.setText(dateNistr);
            holder.tvSmallContent.setText(content);

        }else {
            holder.tvBigContent.setTextColor(Color.parseColor("#ff7116"));
            holder.llBig.setVisibility(View.VISIBLE);
            holder.llSmall.setVisibility(View.GONE);
            holder.tvBigName.setText(nickname);
            holder.tvBigContent.setText(content);
            holder.tvBigTime.setText(dateNistr);
            holder.tvFishLength.setText(length+"cm");
            if(fish!=null){
                holder.tvFishName.setText(fish.getFishName());
            }else
                holder.tvFishName.setText(fishLatinName);

            DisplayImage.getInstance().displayNetworkImage(holder.sdvBigContent, picUrl);
            if(type==15)
                holder.sdvBigType.setImageResource(R.drawable.ic_logo_grey);
            else
                holder.sdvBigType.setImageResource(R.drawable.ic_record);


        }


        // For items whose years run A, A, B, the header shows at position 0 with A, hides at
        // position 1, and shows again at position 2 with B.
        if (position == 0) {

            holder.titleLay.setVisibility(View.VISIBLE); // 第一个要延期自己的标题栏
            holder.tvYears.setText(getYearsStr(createtime));

        } else {// 如果和上一个item的比较不一致，则显示标题

            long onCreatetime = mList.get(position - 1).getCreatetime();


            if (!getYearsStr(onCreatetime).equals(getYearsStr(createtime))) {

                holder.titleLay.setVisibility(View.VISIBLE);
                holder.tvYears.setText(getYearsStr(createtime));

            } else {
                holder.titleLay.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Uses the default time zone, so an item near a year boundary is grouped by the device's local
     * year; a new formatter is built on every call.
     */
    private String getYearsStr(long needFormatTime) {

        SimpleDateFormat formater = new SimpleDateFormat("yyyy");
        return formater.format(new Date(needFormatTime));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * All fifteen fields are bound once, in the constructor, and then reused for every position
     * this holder shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.sdv_big_type)
        ImageView sdvBigType;
        @Bind(R.id.tv_big_time)
        TextView tvBigTime;
        @Bind(R.id.sdv_big_content)
        SimpleDraweeView sdvBigContent;
        @Bind(R.id.tv_big_name)
        TextView tvBigName;
        @Bind(R.id.tv_big_content)
        TextView tvBigContent;
        @Bind(R.id.tv_fish_name)
        TextView tvFishName;
        @Bind(R.id.tv_fish_length)
        TextView tvFishLength;
        @Bind(R.id.ll_big)
        LinearLayout llBig;
        @Bind(R.id.sdv_small_type)
        ImageView sdvSmallType;
        @Bind(R.id.tv_small_time)
        TextView tvSmallTime;
        @Bind(R.id.tv_small_name)
        TextView tvSmallName;
        @Bind(R.id.tv_small_content)
        TextView tvSmallContent;
        @Bind(R.id.ll_small)
        LinearLayout llSmall;
        @Bind(R.id.tv_years)
        TextView tvYears;
        @Bind(R.id.title_lay)
        LinearLayout titleLay;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }
}
