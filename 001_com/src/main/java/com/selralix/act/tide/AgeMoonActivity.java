/*
 * Shows a moon-age calendar for the port passed in the launching intent under the "tide" extra.
 * Once the annotated views are bound, the port's name becomes the title and the calendar is set up
 * with the same port. The on-screen back view and the hardware back key both go through one exit
 * check that asks the calendar whether the screen may close.
 */
package com.selralix.act.tide;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selralix.R;
import com.selralix.model.PortInfo;
import com.selralix.util.UtilityPort;
import com.selralix.view.calendar.moonage.SGMCalendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class AgeMoonActivity extends Activity {
    @ViewById
    SGMCalendar moonAgeCalendar;
    @ViewById
    TextView   title;

    private PortInfo portInfo;
    @AfterViews
    public void init() {
        // The cast expects the caller to have stored a PortInfo under "tide"; any other
        // serializable type there throws ClassCastException.
        portInfo=(PortInfo)getIntent().getSerializableExtra("tide");
        title.setText(UtilityPort.getName(portInfo));
        title.setTextColor(getResources().getColor(R.color.newmonths_title_text));

        moonAgeCalendar.init(portInfo);
    }

 @Click({R.id.back})
 void OnClick(View v){
     if(v.getId()==R.id.back){
         myFinish();
     }
 }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){//处理手机上返回键
            myFinish();
            // The back key is consumed even when the calendar refuses to close, so the default
            // back handling never finishes the activity behind the calendar's back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
   private void myFinish(){
       // The activity finishes only when the calendar reports it may; otherwise the press is
       // silently ignored.
       if(moonAgeCalendar.getisFinish()){
           finish();
       }
   }
}
