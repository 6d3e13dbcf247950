/*
 * Shows a static screen titled with the sports string and with the right-hand title text hidden;
 * the back control closes it, and the global layout row hands off to GotoGlobalTide.
 */
package com.selralix;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selralix.util.GotoGlobalTide;
import com.selralix.util.tool.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.new_fishing_spot)
public class NewFishingSpotActivity extends Activity {
    @ViewById
    TextView titleText;
    @ViewById
    TextView titleRightText;

    /**
     * Runs after the annotation-injected views are bound, so titleText and titleRightText are
     * non-null here.
     */
    @AfterViews
    void init(){
        titleText.setText(StringUtil.getString(R.string.sports));
        titleRightText.setVisibility(View.GONE);
    }
    @Click({R.id.back, R.id.globalLay})
    void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                this.finish();
                break;
            case R.id.globalLay:
                new GotoGlobalTide(this).gotoGlobalTide();
                break;
        }
    }
}
