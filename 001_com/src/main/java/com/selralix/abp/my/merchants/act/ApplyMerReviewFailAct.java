/*
 * Screen shown when a merchant application is rejected: it displays the reason passed in by the
 * caller and a fixed address in strUrl. The views are found before init fills them.
 */
package com.selralix.abp.my.merchants.act;

import android.os.Bundle;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.main.act.BasicActivity;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;

public class ApplyMerReviewFailAct extends BasicActivity {


    private TextView reason,url;
   /**
    * Shown as plain text in the url view; nothing here opens it.
    */
   String strUrl="https://merchants.example";

    protected int getContentView() {
        return R.layout.apply_mer_review_fail;
    }

    protected void init(Bundle savedInstanceState) {

        initView();
        if(setSlipRightFinish()){
            SlidingLayout rootView= new SlidingLayout(this);
            rootView.bindActivity(this);
        }
       init();
    }

    private void initView() {
        reason = findViewById(R.id.reason);
        url = findViewById(R.id.url);
    }

    private void init(){
        setTitle(StringUtils.getString(R.string.MerchantApplication_InfoFilling_Review));
        // The caller must start this activity with extras, or getExtras() returns null and this
        // line throws; a missing "string" key leaves the reason empty.
        String strReason=getIntent().getExtras().getString("string");
        url.setText(strUrl);
        reason.setText(strReason);

    }




    protected boolean setSlipRightFinish(){
        return  true;
    }
}
