/*
 * Builds one labelled row: the constructor inflates item_climate, binds its views, sets the label,
 * fills a progress bar to size out of maxSize and shows size as a share of value, while
 * getRootView returns the bound LinearLayout for the caller to add to a screen.
 */
package com.selralix.abp.my.personal.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selralix.R;
import com.selralix.util.Global;
import com.selralix.util.Loger;

import java.text.NumberFormat;

public class ClimateHolder {
    private static final String TAG = "ClimateHolder";
    @Bind(R.id.tvClimate)
    TextView tvClimate;
    @Bind(R.id.pbCity)
    ProgressBar pbCity;
    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.proportion)
    TextView proportion;

    public ClimateHolder(String color,int maxSize,int size,int value) {
        View rootView= View.inflate(Global.CONTEXT, R.layout.item_climate,null);
        ButterKnife.bind(this,rootView);
        tvClimate.setText(color);
        pbCity.setMax(maxSize);
        pbCity.setProgress(size);
        Loger.i(TAG,maxSize +"progress : "+size+" pbCity:"+pbCity.getWidth());

        NumberFormat numberFormat = NumberFormat.getInstance();
        // 设置精确到小数点后1位
        numberFormat.setMaximumFractionDigits(1);
        if(size>0) {
            // Example: size 3 and value 8 give 3/8*100 = 37.5, shown as "37.5%"; when size is 0
            // the proportion text is left as the layout set it.
            String s = numberFormat.format((float) size / (float) value * 100);
            proportion.setText(s + "%");
        }

    }

    public View getRootView() {
        return rootView;
    }
}
