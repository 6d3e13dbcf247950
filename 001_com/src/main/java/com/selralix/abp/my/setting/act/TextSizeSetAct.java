/*
 * Lets the user pick a reading text size on a seek bar that snaps to six steps, 0 to 100 in 20s,
 * which map to scale factors 0.9 to 1.4. onCreate restores the bar from the stored factor. When a
 * drag ends, the bar snaps, the two preview texts resize, the factor is saved to MyPreferences and
 * a "change_text_size" local broadcast is sent.
 */
package com.selralix.abp.my.setting.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.R;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.widget.SlidingLayout;
import com.lorvedex.base.DensityUtils;

public class TextSizeSetAct extends Activity implements
        SeekBar.OnSeekBarChangeListener {

	private SeekBar seekbar;
	private TextView title, tvChangeForRead,tvChangeForRead2;
	private TextView normalText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_size_set);
		initView();
		// setSlipRightFinish returns true here; a subclass can override it to skip binding the
		// SlidingLayout.
		if (setSlipRightFinish()) {
			SlidingLayout rootView = new SlidingLayout(this);
			rootView.bindActivity(this);
		}
		title.setText(StringUtils.getString(R.string.Settings_General_FontSize));

		init();

		seekbar.setOnSeekBarChangeListener(this);

	}

	private void initView() {
		seekbar = findViewById(R.id.seekbar);
		title = findViewById(R.id.tvTitle);
		tvChangeForRead = findViewById(R.id.tvChangeForRead);
        tvChangeForRead2 = findViewById(R.id.tvChangeForRead2);
		normalText = findViewById(R.id.normalText);
		View ivBack = findViewById(R.id.ivBack);
		ivBack.setOnClickListener(v -> finish());
	}

	/**
	 * Inverts the factor-to-step mapping. Size 1.2 gives (1.2 - 1.0) * 200 = 40, rounded plus 20 =
	 * 60, which is the step setText maps back to 1.2. Below 1.0 the bar goes to 0, and exactly 1.0
	 * leaves the layout's initial progress untouched. The previews are not resized here.
	 */
	private void init() {
		float size = MyPreferences.getTextSize();
		if (size < 1.0f) {
			seekbar.setProgress(0);
		} else if (size > 1.0f) {
			float de = size - 1.0f;
			float origin = de * 200;
			seekbar.setProgress(Math.round(origin) + 20);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Snaps to the nearest multiple of 20, with ties going up: 47 becomes 40, 50 becomes 60,
		// and 95 becomes 100.
		int progress = seekbar.getProgress();

		if (progress < 10) {
			seekbar.setProgress(0);
		} else if (progress < 30 && progress >= 10) {
			seekbar.setProgress(20);
		} else if (progress < 50 && progress >= 30) {
			seekbar.setProgress(40);
		} else if (progress < 70 && progress >= 50) {
			seekbar.setProgress(60);
		} else if (progress < 90 && progress >= 70) {
			seekbar.setProgress(80);
		} else if (progress >= 90) {
			seekbar.setProgress(100);
		}
		setText();
	}

	private void setText(){
        int progress = seekbar.getProgress();

        float dip=1.0f;

        if (progress < 10) {
            dip=0.9f;
        } else if (progress < 30 && progress >= 10) {
            dip=1.0f;
        } else if (progress < 50 && progress >= 30) {
            dip=1.1f;
        } else if (progress < 70 && progress >= 50) {
            dip=1.2f;
        } else if (progress < 90 && progress >= 70) {
            dip=1.3f;
        } else if (progress >= 90) {
            dip=1.4f;
        }

        // The base is normalText's size in pixels, and dividing by dip2px(1) turns it into
        // density-independent units for setTextSize, which takes sp. Example: a 32 px base at 2 px
        // per dp with factor 1.2 gives 32 * 1.2 / 2 = 19.2.
        float log = normalText.getTextSize();

        float logsp = log * dip * 1.0f / DensityUtils.dip2px(getApplication(), 1.0f);

        tvChangeForRead2.setTextSize(logsp);
        tvChangeForRead.setTextSize(logsp);

        MyPreferences.setTextSize(dip);

        Intent intent = new Intent("change_text_size");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

	protected boolean setSlipRightFinish() {
		return true;
	}

}
