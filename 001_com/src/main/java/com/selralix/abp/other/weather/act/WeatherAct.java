/*
 * Shows the weather layout under a title bar. Clicking the title opens FishPointListAct, and a
 * close icon sits on the left.
 */
package com.selralix.abp.other.weather.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selralix.R;
import com.selralix.main.act.BasicActivity;

/**
 * 天气Activity
 *
 */

public class WeatherAct extends BasicActivity {

    @Override
    protected int getContentView() {
        return R.layout.act_weather;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Calls the private no-argument overload, not itself.
        init();
    }

    private void init(){
        setTitle("\u5929\u6c14", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(WeatherAct.this,FishPointListAct.class);
                startActivity(it);
            }
        });
        setLeft(R.drawable.public_close, null);
    }

}
