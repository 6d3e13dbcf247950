/*
 * Renders catch records as RecyclerView rows, each showing the catch photo, the user's nickname,
 * the length in cm and a two-line month/day over year label. onBindViewHolder compares each
 * record's formatted date with that of the previous record. When the two match, it hides the label
 * and shows view3 instead. Because only neighbours are compared, same-day records group only when
 * the list is ordered by catch time. updata swaps in a new list and redraws every row.
 */
package com.selralix.abp.find.fishfield.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.find.fishfield.model.FishFieldFishRecord;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.util.Global;
import com.selralix.util.Loger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FishFieldTypeListAdapter extends RecyclerView.Adapter<FishFieldTypeListAdapter.ViewHolder> {


    List<FishFieldFishRecord.DataEntity> list = new ArrayList<>();

    public FishFieldTypeListAdapter(List<FishFieldFishRecord.DataEntity> list) {
        this.list = list;
    }

    /**
     * Replaces the list reference rather than its contents and calls notifyDataSetChanged, so all
     * visible rows rebind.
     */
    public void updata(List<FishFieldFishRecord.DataEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_fish_field_listitem, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        FishFieldFishRecord.DataEntity mDataEntity = list.get(position);
        DisplayImage.getInstance().setRatio(holder.image,10);
        DisplayImage.getInstance().displayNetworkImage(holder.image, mDataEntity.getLogo());
        holder.userName.setText(mDataEntity.getUser().getNickname());
        holder.length.setText(mDataEntity.getLength() + "");
        holder.unit.setText("cm");
        // Only the last row hides view2; INVISIBLE keeps its space, so that row's height matches
        // the others.
        if (position == list.size() - 1) {
            holder.view2.setVisibility(View.INVISIBLE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
        }
        String day = getDate(mDataEntity.getCatchTime());
        String year = getYear(mDataEntity.getCatchTime());
        holder.date.setText(getSpannableStr(year,day));

        // Example: two neighbouring records caught at different hours of the same day give equal
        // day+year strings, so the second row hides its date and shows view3; row 0 always shows
        // its date. INVISIBLE rather than GONE keeps the date column's width so rows stay aligned.
        if (position > 0) {
                String day1 = getDate(list.get(position - 1).getCatchTime());
                String year1 = getYear(list.get(position - 1).getCatchTime());

            if ((day+year).equals(day1+year1)) {

                holder.view3.setVisibility(View.VISIBLE);
                holder.date.setVisibility(View.INVISIBLE);
            } else {
                holder.view3.setVisibility(View.GONE);
                holder.date.setVisibility(View.VISIBLE);
            }
        } else {
            holder.view3.setVisibility(View.GONE);
            holder.date.setVisibility(View.VISIBLE);
        }
    }


    //通过时间戳转换为年份
    public String getYear(long time){
        // Creates a new formatter on each call; it uses the device's default time zone, so the
        // year follows local time for an epoch-millisecond time.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy",
                Locale.ENGLISH);
        return sdr.format(new Date(time));
    }
    //通过时间戳转换为天数
    public String getDate(long time){
        // MM/dd pads both parts to two digits, so the fifth day of the first month gives 01/05.
        SimpleDateFormat sdr = new SimpleDateFormat("MM/dd",
                Locale.ENGLISH);
        return sdr.format(new Date(time));
    }

    //设置字符串字体大小
    public SpannableString getSpannableStr(String year,String day){
        // Joins day, a space, a line break, year and a trailing space, then enlarges only
        // characters 0 to day.length(). If the dimension resolves to 28 px, the day gets (int)(28
        // * 1.2) = 33 px, while the year keeps the view's own size.
        String total = day + " \n" + year +" ";
        SpannableString spannableString = new SpannableString(total);
        // getDimension returns pixels already scaled for the current display density, read through
        // the global context.
        float oldTextSize= Global.CONTEXT.getResources().getDimension(R.dimen.size_14);
        Loger.i("MallUtil","oldTextSize="+oldTextSize);
        float textSize=oldTextSize*1.2f;
        Loger.i("MallUtil","textSize="+(int)textSize);
        spannableString.setSpan(new AbsoluteSizeSpan((int)textSize), 0, day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.image)
        SimpleDraweeView image;
        @Bind(R.id.userName)
        TextView userName;
        @Bind(R.id.length)
        TextView length;
        @Bind(R.id.unit)
        TextView unit;
        @Bind(R.id.view1)
        View view1;
        @Bind(R.id.view2)
        View view2;
        @Bind(R.id.view3)
        View view3;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }
}
