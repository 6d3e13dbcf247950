/*
 * Turns the camera flash into a torch and a blinking light. The torch comes on as the screen
 * opens. Tapping the light icon goes through flashLight, which reads the shared
 * OptionsData.lightOff flag to choose between turnOnLight and turnOffLight. Checking the toggle
 * starts show_runnable on the main-thread handler; it switches the flash mode between torch and
 * off, then reschedules itself with a delay from the table the seek bar last chose. The Camera is
 * opened lazily by turnOnLight and released by turnOffLight or onDestroy, so m_Camera can be null
 * between those calls.
 */
package com.selralix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.Toast;

import com.selralix.model.OptionsData;
import com.selralix.util.ToastUtli;
import com.selralix.view.CameraView;

import java.io.IOException;

@SuppressLint("NewApi")
public class LedLightActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener,SeekBar.OnSeekBarChangeListener {
	private static final String tag = "LedLightActivity";
	
	private SeekBar sb;
	private ToggleButton  mToggleButton;
	private ImageView light;//灯的图标
	private Camera m_Camera;//摄像头
	private Camera.Parameters mParameters;

	CameraView cameraView;

	private Handler show_handler;

	/**
	 * Counts show_runnable steps. Starting at -1 lets the first run increment it to 0, an even
	 * value, so blinking begins with the torch on and a wait of flashtime[0].
	 */
	private int warmingcounter = -1;//频闪次数
	/**
	 * Each table holds 18 millisecond delays, one per on or off step, and show_runnable walks them
	 * with warmingcounter % 18, wrapping at the end. The first entry falls from 300 ms in this
	 * table to 50 ms in bgflashtime4.
	 */
	private int bgflashtime[] = new int[]{300, 300, 300, 300, 300, 900, 900, 300, 900,300, 900, 900, 300, 300, 300, 300, 300, 2100};
	private int bgflashtime1[] = new int[]{250, 250, 250, 250, 250, 750, 750, 250, 750,250, 750, 750, 250, 250, 250, 250, 250, 1800};
	private int bgflashtime2[] = new int[]{200, 200, 200, 200, 200, 600, 600, 200, 600,200, 600, 600, 200, 200, 200, 200, 200, 1400};
	private int bgflashtime3[] = new int[]{100, 100, 100, 100, 100,300,300,300,300, 100, 300,300, 100, 100, 100, 100, 100,900};
	private int bgflashtime4[] = new int[]{50, 50, 50, 50, 50,100,100,100,100, 50, 100,100, 50, 50, 50, 50, 50, 500};
	// Table currently chosen by the seek bar.
	private int flashtime[] = bgflashtime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// can only supply its layout after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ledlight);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		show_handler = new Handler();
		cameraView = new CameraView(this);
		init();
	}

	
	private void init(){
		findViewById(R.id.back).setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.sliding_light));
		
		 sb = (SeekBar) findViewById(R.id.sb);
		 sb.setOnSeekBarChangeListener(this);
		 // Stays disabled until the toggle is checked, so the user can only change the speed while
		 // blinking is running.
		 sb.setEnabled(false);

		mToggleButton = (ToggleButton) findViewById(R.id.tglSound_sos);
		mToggleButton.setOnCheckedChangeListener(this);
		mToggleButton.setChecked(false);
		light=(ImageView) findViewById(R.id.iv_light);
		light.setOnClickListener(this);

		// The torch is switched on as soon as the screen opens. Any exception from opening or
		// configuring the camera becomes a toast instead of a crash.
		try {
			turnOnLight();
		}catch (Exception e){
			ToastUtli.getInstance().showToast(getString(R.string.hasno_camera),Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending steps are removed first, so show_runnable cannot set parameters on the camera
		// that is released just below.
		show_handler.removeCallbacks(show_runnable);
		if(m_Camera!=null) {
			m_Camera.stopPreview();
			m_Camera.release();
			m_Camera = null;
		}
	}

	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
		super.onBackPressed();
	}

	/**
	 * Sets the brightness of this window only. Android takes 0 to 1, and a negative value falls
	 * back to the system setting.
	 */
	public void setBrightness(float brightness) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = brightness;
		getWindow().setAttributes(lp);
	}
	

	@Override
	public void onClick(View view) {
	    switch (view.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
			break;
		case R.id.iv_light://电筒
			flashLight();
			break;
		}
	}
	
	  
	  /***
	   * 打开手电筒
	   */
	  @SuppressLint("NewApi")
	private void turnOnLight() {
		  // Here lightOff is set true when the torch turns on, and flashLight reads true as lit.
		  // Camera.open() returns null without a back camera and throws when it cannot connect.
	      //实例化Camera
	      if (m_Camera == null)
	    	  m_Camera = Camera.open();
	      //开始打开闪光灯
	      Camera.Parameters params = m_Camera.getParameters() ; 
	      params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); 
	      m_Camera.setParameters(params) ;
	      //开始预览后才能开启闪光灯
	      try {
			  // A throwaway SurfaceTexture gives the preview a target without drawing anything on
			  // screen. If attaching it fails, the error is only logged and startPreview still
			  // runs.
			  m_Camera.setPreviewTexture(new SurfaceTexture(0));
		  } catch (IOException e) {
			  e.printStackTrace();
		  }
	      m_Camera.startPreview() ;
	      OptionsData.lightOff = true;
	     
	      light.setImageResource(R.drawable.sos_on);
	}
	  
	  
	  /***
	   * 关闭手电筒
	   */
	  private void turnOffLight() {
		  if(m_Camera !=null){
			  // Unchecking the toggle can fire onCheckedChanged, whose own turnOffLight call
			  // releases and nulls the camera before this call goes on. The repeated null check
			  // below covers that case.
			  mToggleButton.setChecked(false);
			  OptionsData.lightOff = false;
			  if (m_Camera != null) {
				  //停止预览并释放摄像头以关闭闪光灯
				  m_Camera.stopPreview() ;
				  m_Camera.release();
				  m_Camera = null;
				  light.setImageResource(R.drawable.sos_off);
			  }
		  }
	  }

	  
	  /***
	   * 手电筒的状态切换
	   */
	  private void flashLight() {
		  // The shared flag, not m_Camera, picks the direction, so it has to stay in step with the
		  // state set by turnOnLight and turnOffLight.
		  if(OptionsData.lightOff){
			  turnOffLight();
			  Log.i(tag, " 手电筒开启状态");
		  }else{
			  try {
				  turnOnLight();
			  }catch (Exception e){
				  ToastUtli.getInstance().showToast(getString(R.string.hasno_camera),Toast.LENGTH_SHORT);
			  }
		  }
	  }

	  
	  @Override
	  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		  // Checking opens the camera if needed and caches its parameters once; show_runnable
		  // reuses that cached object for every flash-mode change. Posting with no delay makes the
		  // first step run at once.
		  if( isChecked ){
			  sb.setEnabled(true);
			  if (m_Camera == null)
				  turnOnLight();

			  light.setImageResource(R.drawable.sos_on);
			  mParameters = m_Camera.getParameters();
			  show_handler.post(show_runnable);
		  }else{
			  sb.setEnabled(false);
			  sb.setProgress(0);
			  // Unchecking cancels the pending step and releases the camera, so the flash ends up
			  // off whichever step it was on.
			  show_handler.removeCallbacks(show_runnable);
			  turnOffLight();
		  }
	  }
	  
	  Runnable show_runnable = new Runnable() {
		  @Override
		  public void run() {
			  warmingcounter++;
			  // Even counts switch the torch on and odd counts switch it off. Example: count 5
			  // turns it off and waits flashtime[5], 900 ms with the first table; count 18 is on
			  // again and wraps back to index 0.
			  if(warmingcounter % 2==0){
				  if( mParameters!=null && m_Camera != null ){
					  mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					  m_Camera.setParameters(mParameters);
				  }
			  }else{
				  if( mParameters!=null && m_Camera != null ){
					  mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					  m_Camera.setParameters(mParameters);
				  }
			  }
			  show_handler.postDelayed(this, flashtime[warmingcounter % 18]);
		  }
	  };


	  /**
	   * Volume keys change the music stream volume and show the system volume panel, and the event
	   * is consumed. Every other key goes to the default handling.
	   */
	  @Override  
	  public boolean onKeyDown(int keyCode, KeyEvent event) {  
		  boolean ret = true;  
		  AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);  
		  if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {  
			  audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,  
                    AudioManager.ADJUST_LOWER,  
                    AudioManager.FLAG_SHOW_UI);  
		  } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {  
			  audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,  
                    AudioManager.ADJUST_RAISE,  
                    AudioManager.FLAG_SHOW_UI);  
		  } else{  
			  ret = super.onKeyDown(keyCode, event);  
		  }
		  return ret;  
	  }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.sb:
			int pg = seekBar.getProgress();
			Log.i(tag, "pg:" + pg);
			// Progress falls into five bands: 0 to 20 picks bgflashtime, 21 to 40 bgflashtime1,
			// and so on up to 81 to 100 for bgflashtime4. A value outside 0 to 100 leaves the
			// schedule alone. Each band cancels the pending step and reposts it with the new
			// table's delay at the current index, so the flash keeps its present state for the new
			// duration.
			if (pg >= 0 && pg <= 20) {
				show_handler.removeCallbacks(show_runnable);
				flashtime = bgflashtime;
				show_handler.postDelayed(show_runnable, flashtime[warmingcounter % 18]);
			}else if (pg > 20 && pg <= 40){
				show_handler.removeCallbacks(show_runnable);
				flashtime = bgflashtime1;
				show_handler.postDelayed(show_runnable, flashtime[warmingcounter % 18]);
			}else if (pg > 40 && pg <= 60){
				show_handler.removeCallbacks(show_runnable);
				flashtime = bgflashtime2;
				show_handler.postDelayed(show_runnable, flashtime[warmingcounter % 18]);
			}else if (pg > 60 && pg <= 80){
				show_handler.removeCallbacks(show_runnable);
				flashtime = bgflashtime3;
				show_handler.postDelayed(show_runnable, flashtime[warmingcounter % 18]);
			}else if (pg > 80 && pg <= 100){
				show_handler.removeCallbacks(show_runnable);
				flashtime = bgflashtime4;
				show_handler.postDelayed(show_runnable, flashtime[warmingcounter % 18]);
			}
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.i(tag,"onStartTrackingTouch===");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.i(tag," stop==  onStopTrackingTouch===");
	}
}
