/*
 * Shows the registration agreement from the register_pro string under a custom title bar whose
 * back icon closes the screen.
 */
package com.selralix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class ProtocolActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom-title feature has to be requested before setContentView, and the title layout
        // can only be set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.protorl);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.about_title_bar);
        init();

    }

    private void init() {
        ImageView back_setting = (ImageView) findViewById(R.id.back_setting);
        TextView info = (TextView) findViewById(R.id.info);
        info.setText(getString(R.string.register_pro));
        back_setting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ProtocolActivity.this.finish();

            }
        });
    }
}
