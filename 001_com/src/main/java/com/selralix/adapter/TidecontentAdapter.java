/*
 * Shows a list of tide turning points, one per row. Each row has an up or down icon chosen by the
 * point's type, a time of day converted from a minute count, and a height in metres or feet. The
 * unit comes from the user settings, read once when the adapter is created. The optional flag
 * switches both text views to black, and it is applied only when a row is first inflated.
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
import com.selralix.arithmetic.Tides;
import com.selralix.model.UserSet;
import com.selralix.util.tool.Utility;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;

import java.text.DecimalFormat;
import java.util.List;

public class TidecontentAdapter extends BaseAdapter {

    List<Tides.TidePeakPoint> peakPoints;
    Context context;
    /**
     * Read in the field initializer, so a unit change made later shows only in a newly created
     * adapter.
     */
    UserSet userSet = Utility.getMyset();
    /**
     * False when the two-argument constructor is used, which keeps the layout's own text colours.
     */
    boolean flag;

    public TidecontentAdapter(List<Tides.TidePeakPoint> peakPoints, Context context) {
        this.peakPoints = peakPoints;
        this.context = context;

    }


    public TidecontentAdapter(List<Tides.TidePeakPoint> peakPoints, Context context, boolean flag) {
        this.peakPoints = peakPoints;
        this.context = context;
        this.flag = flag;
    }


    @Override
    public int getCount() {
        return peakPoints.size();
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
        ViewHolder holder=null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the item layout's root layout parameters are not
            // applied from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.newtidecontent_item, null);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.high = (TextView) convertView.findViewById(R.id.high);
            holder.tagIcon = (ImageView) convertView.findViewById(R.id.tagIcon);
            // Applied only to new rows, but every row built by this adapter shares the same flag,
            // so recycled rows already carry the right colour.
            if(flag){
                holder.time.setTextColor(context.getResources().getColor(R.color.black));
                holder.high.setTextColor(context.getResources().getColor(R.color.black));
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Tides.TidePeakPoint peakPoint = peakPoints.get(position);
        // Compares the type's string form with "HIGH". Every other value gets the falling-tide
        // icon.
        if (peakPoint.getType().toString().equals("HIGH")) {
            holder.tagIcon.setBackgroundResource(R.drawable.newtide_up);
        } else {
            holder.tagIcon.setBackgroundResource(R.drawable.newtide_down);
        }
        // getMinuts gives the point's time as minutes, and UtilityDateTime.minuteToHour turns it
        // into the displayed time text.
        String time = UtilityDateTime.getInstance().minuteToHour(peakPoint.getMinuts());
        holder.time.setText(time);
        String strheight=strMtoFt(peakPoint.getHeight());
        holder.high.setText(strheight);
        return convertView;
    }

    /**
     * Formats with "#0.00", which keeps at least one integer digit and exactly two decimals. For
     * example, 0.5 with distance 0 gives "0.50" plus the metric sign. Any distance setting other
     * than 0 converts with MtoFt and appends the imperial sign.
     */
    public String strMtoFt(double height){
        DecimalFormat df = new DecimalFormat("#0.00");
        if(userSet.getDistance()==0){//m  0:公制     1:英制
            String strElevation = df.format(height)+context.getString(R.string.sign_metric);
            return strElevation;
        }
        else{//ft
            String strElevation = df.format(UtilityConversion.MtoFt(height)) + context.getString(R.string.sign_british);
            return strElevation;
        }
    }


    class ViewHolder {
        private TextView time;
        private TextView high;
        private ImageView tagIcon;
    }
}
