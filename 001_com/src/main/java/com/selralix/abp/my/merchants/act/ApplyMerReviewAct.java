/*
 * Screen shown while a merchant application is under review: it sets the title and shows a tip
 * text with the substring "1-3" colored. The base class calls getContentView for the layout and
 * init(Bundle) for setup, which finds the views before filling them.
 */
package com.selralix.abp.my.merchants.act;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

public class ApplyMerReviewAct extends BasicActivity {


    private TextView tvTitle,inf0;


    protected int getContentView() {
        return R.layout.apply_mer_review;
    }

    protected void init(Bundle savedInstanceState) {

        // Views must be found first because the no-argument init writes to tvTitle and inf0.
        initView();
        // setSlipRightFinish returns true here, so the sliding layout is always bound and a swipe
        // from the edge can close the screen.
        if(setSlipRightFinish()){
            SlidingLayout rootView= new SlidingLayout(this);
            rootView.bindActivity(this);
        }
       init();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        inf0 = findViewById(R.id.inf0);
    }



    private void init(){
        tvTitle.setText(StringUtils.getString(R.string.MerchantApplication_InfoFilling_Review));
        String text = StringUtils.getString(R.string.MerchantApplication_CreateStore_ReviewTip);
        Spannable sppnnable = new SpannableString(text);
        // When the text has no "1-3" the text is shown uncolored. Otherwise only the first match
        // is colored, e.g. for "within 1-3 days" index is 7 and the span covers characters 7 to
        // 10.
        if (text.contains("1-3")) {
            int index = text.indexOf("1-3");
            sppnnable.setSpan(new ForegroundColorSpan( 0xFFFF7116), index, index+"1-3".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        inf0.setText(sppnnable);
    }








    protected boolean setSlipRightFinish(){
        return  true;
    }
}
