/*
 * Records a short portrait video from the back camera while the user holds a circular shoot
 * button, then compresses it through a native ffmpeg entry point and hands the result on. Surface
 * callbacks open the camera and prepare a MediaRecorder. Touch events on the button start, end or
 * cancel a recording, and a CountDownTimer drives the progress ring and forces an end after
 * maxTime seconds. Background work, namely the delayed cancel and the compression, reports back
 * through a Handler keyed by the HANDLER_ constants. The flags recording, compression and
 * isPermission gate the touch handling, and the camera is unlocked for the recorder and relocked
 * once the recorder is released.
 */
package com.selralix.act.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.TopicActivity;
import com.selralix.service.MyApplicaton;
import com.selralix.util.Global;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.DensityUtils;
import com.selralix.util.tool.FileUtil;
import com.selralix.util.tool.ToastUtli;
import com.selralix.view.CircleProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Acts as its own SurfaceHolder.Callback, so the camera's life follows the preview surface rather
 * than only the activity lifecycle.
 */
@SuppressLint({ "ClickableViewAccessibility" })
public class RecordVideoActivity extends Activity implements SurfaceHolder.Callback {

	
	private final String tag=getClass().getSimpleName();
	// Message codes for the handler: TIMEOUT ends and compresses, STOP finishes a cancel and
	// rebuilds camera and recorder, NEWINTENT delivers the compressed file.
	private  final int  HANDLER_TIMEOUT=1;
	private final int HANDLER_STOP = 2;
	private final int HANDLER_NEWINTENT = 3;
	private MediaRecorder mRecorder = null;
    private SurfaceView surfaceview;
    private SurfaceHolder mHolder;
    private Camera camera;
    // True only between a successful prepareAndStartRecorder and the next stopRecord; while it is
    // set, the back key and the delete and list buttons do nothing.
    private boolean recording=false;
    // Raw recording target, replaced with a new timestamped file on every initMediaRecorder call;
    // it is deleted on cancel and after compression.
    private File file1;
    private RelativeLayout rl_bottom_controller;
    TimeCount timer;
    private ProgressDialog loading;
    // Counts 100 ms timer ticks starting from 1, so a value of 10 means roughly one second
    // recorded; the same value feeds the progress ring.
    int mTimeCount;
    CircleProgressBar btn_start;
    // Length limit in seconds; the timer runs maxTime*1000 = 9000 ms with 100 ms ticks, about 90
    // ticks.
    int maxTime=9;
    boolean isChat;
    // Cleared by error() on any camera or recorder failure, and no code here sets it back to true.
    boolean isPermission=true;
    // True while compressThread runs, which blocks every touch path.
    boolean compression;
    TextView delIcon;
    LinearLayout upToCancel;
    // t4 holds the last accepted start press (3 s throttle) and t1 the last accepted cancel (2 s
    // throttle); t3 and t2 hold the current time for those checks.
    long t1,t2,t3,t4;
    long tt1,tt2;
    ImageView moivesGo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.record_video);
		// The "flag" extra selects chat mode, where the finished file is broadcast instead of
		// opening TopicActivity.
		isChat= getIntent().getBooleanExtra("flag", false);
		loading  = new ProgressDialog(this,"");
		initView();
	}


	private void initView() {
		 DisplayMetrics dm = new DisplayMetrics();
		 int screenWidth=getResources().getDisplayMetrics().widthPixels;
		 delIcon=(TextView)findViewById(R.id.delIcon);
		 upToCancel=(LinearLayout)findViewById(R.id.upToCancel);
		 delIcon.setVisibility(View.GONE);
		 upToCancel.setVisibility(View.GONE);
		 rl_bottom_controller = (RelativeLayout) findViewById(R.id.rl_bottom_controller);
	     surfaceview = (SurfaceView)findViewById(R.id.surfaceView);
	     btn_start = ((CircleProgressBar) findViewById(R.id.shoot_button));
	     // The button gets no listener until surfaceCreated has opened the camera, so a press
	     // cannot start recording early.
	     btn_start.setOnTouchListener(null);
	      
	      
	      int width = screenWidth;
	      // Sizes the preview as a 3:4 portrait area; a 1080 px wide screen gives a 1440 px high
	      // surface.
	      int height = width  * 4 / 3;
		  int bottom = DensityUtils.dip2px(getApplicationContext(), 50);
		    
		
		  // Places the controls at three quarters of the width plus 50 dp converted by
		  // DensityUtils; for width 1080 that is 810 px plus the converted 50 dp.
		  int bottomMargin=width*3/4+bottom;
		  ((RelativeLayout.LayoutParams) rl_bottom_controller.getLayoutParams()).topMargin = bottomMargin;
		 
		  RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) surfaceview.getLayoutParams(); 
		  linearParams.width = width;
		  linearParams.height = height;
		  
		  surfaceview.setLayoutParams(linearParams); 
	      mHolder=surfaceview.getHolder();
	      mHolder.addCallback(this);
	      // Before Honeycomb a camera preview surface needs push buffers; later releases set this
	      // themselves.
	      if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
	        {
	      	mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	        }
	      // 删除
	      findViewById(R.id.del).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  if(!recording)
				       finish();
			}
		});
		
		moivesGo=(ImageView)findViewById(R.id.moivesGo);
		
		moivesGo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(!recording){
					Intent intent00 = new Intent(RecordVideoActivity.this, VideolistActivity.class);
					intent00.putExtra("flag", isChat);
					startActivity(intent00);
					finish();
				}
					
			}
		});
	}
	
	// Puts the string under the key "jsonStr"; the TIMEOUT and STOP cases that use this helper
	// ignore the payload.
	private void sendMessage(String jsonStr,int handlerKey) {
		handler.obtainMessage();
		Message msg = handler.obtainMessage();
		msg.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", jsonStr);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	
    // Created as a field while the activity is built on the main thread, so handleMessage runs
    // there and may touch views.
    Handler handler=new Handler(){
    	
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		
    		case HANDLER_TIMEOUT:
    			
    			 if(loading!=null){
	                 loading.show();
	                 Log.i(tag, "loading.show()----");
	                 }
    			 // Stops the recorder with a camera reconnect and starts compression on a new
    			 // thread.
    			 endRecord(true);
    			break;
    			
    		case HANDLER_STOP:
    			 stopRecord(true);
    			
    			 // Drops the partial recording, then reopens camera and recorder so the next press
    			 // can record again.
    			 file1.delete();
    			 
    			 closeCamera();
    			 // mHolder is null once the surface is destroyed, and reopening the camera then is
    			 // skipped.
    			 if(mHolder!=null){
    			 initCamera();
				 initMediaRecorder();
    			 }
				 btn_start.setOnTouchListener(onStartTouch);
                 if(loading!=null && loading.isShowing())
                     loading.dismiss();
    			 
			break;	
			
    		case HANDLER_NEWINTENT:
    			// Reads the "str" key written by mySendMessage; in chat mode it is a full path,
    			// otherwise only a file name.
    			String  fileUrl=msg.getData().getString("str");
    			if(isChat){
    				Intent mIntent23=new Intent("intent_chat_vide");
    				Bundle bundle = new Bundle();
    				bundle.putString("str", fileUrl);
    				mIntent23.putExtras(bundle);
    				sendBroadcast(mIntent23);
    				
    			}else{
    				Intent intent=new Intent(RecordVideoActivity.this,TopicActivity.class);
    				
                  intent.putExtra("newTopic", "newTopic");
                  intent.putExtra("VIDEOURL",fileUrl);
                  startActivity(intent);
    			}
    			if(loading!=null && loading.isShowing())
                    loading.dismiss();
    			finish();
    			break;	
			default:
				break;
			}
    		super.handleMessage(msg);
    		
    	}
    };
  
    
    // Its onTick and onFinish callbacks update the ring and post the timeout through the handler.
    class TimeCount extends CountDownTimer {  
        public TimeCount(long millisInFuture, long countDownInterval) {  
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔  
        }  
        @Override  
        public void onFinish() {//计时完毕时触发  
        	sendMessage("", HANDLER_TIMEOUT);
        }  
        @Override  
        public void onTick(long millisUntilFinished){//计时过程显示  
        	mTimeCount=mTimeCount+1;
            btn_start.setProgressNotInUiThread(mTimeCount);
        }
       
    }  
  
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.i(tag, "++++++surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(tag, "+++++++++surfaceCreated");
		// Keeps the holder for later preview setup, opens the camera, prepares a recorder and only
		// then enables the button.
		mHolder=holder;
		initCamera();
		if(isPermission)
		 initMediaRecorder();
		if(isPermission)
	      btn_start.setOnTouchListener(onStartTouch);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(tag, "+++++++++surfaceDestroyed");
		// Passes false so the camera is not reconnected, because it is released right after;
		// clearing mHolder tells the STOP case not to reopen.
		stopRecord(false);
		closeCamera();
		mHolder=null;
		
		
	}

// Always returns true, consuming every event so the down, move and up sequence reaches this
// listener.
OnTouchListener onStartTouch = new OnTouchListener() { // 录像

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			
			if(!isPermission){
				ToastUtli.getInstance().showToast(R.string.camera_permission, Toast.LENGTH_SHORT);
			}else if(!compression){
				// The button's on-screen rectangle is compared with raw event coordinates to tell
				// whether the finger is still over it.
				Rect r= new Rect();
				btn_start.getGlobalVisibleRect(r);
				 if(event.getAction()==MotionEvent.ACTION_DOWN){//0
					 Log.i(tag, "@@@@@ACTION_DOWN");
					 t3=System.currentTimeMillis();
					 if(!compression){
						 // A new start needs more than 3 s since the last accepted press; with t4
						 // at 8000 ms, a press at 10000 ms is ignored.
						 if(isPermission&&t3-t4>3000){
							 t4=t3;
							 start();
						 }
					 }
				    
				 }else
				    if(event.getAction()==MotionEvent.ACTION_UP){//1
				    //手指在当前view之内 
				    if( r.contains((int)event.getRawX(),(int)event.getRawY() ) && !compression){
				    	// Release over the button after about a second ends normally; since the
				    	// counter starts at 1, ten ticks have passed when it reaches 10.
				    	if(mTimeCount>=10){
				    		Log.i(tag, "@@@@@ACTION_DOWN---1");
				    		if(loading!=null){
				                 loading.show();
				                 Log.i(tag, "loading.show()----");
				                 }
				       endRecord(true);
				       
				       Log.i(tag, "path:"+file1.getAbsolutePath());
				        }else{
				        	// Too short a recording is cancelled, but at most once per 2 s,
				        	// tracked through t1.
				        	t2=System.currentTimeMillis();
							 if(t2-t1>2000){
								 t1=t2;
				            if(file1!=null){
				            	Log.i(tag, "@@@@@ACTION_DOWN---2");
				        		stop();
				        	    ToastUtli.getInstance().showToast(R.string.recordvideo_short,Toast.LENGTH_SHORT);
				        		
				        	}
				        }
				        }
				      
				    }else{
				    	// Releasing outside the button cancels, with the same 2 s throttle.
				    	t2=System.currentTimeMillis();
						 if(t2-t1>2000){
							 t1=t2;
				    	Log.i(tag, "@@@@@ACTION_DOWN---3");
				    	stop();
				    	    ToastUtli.getInstance().showToast(R.string.cancel_recorded_video,Toast.LENGTH_SHORT);
				    	
				    }
				}
				}else
				 if(event.getAction()==MotionEvent.ACTION_MOVE){//2
					 // While recording, a finger over the button shows the slide-up hint and a
					 // finger outside shows the delete icon.
					 if(!compression)
					 if( r.contains((int)event.getRawX(),(int)event.getRawY() )){
						 Log.i(tag, "@@@@@ACTION_MOVE---1");
						 if(recording){
							 upToCancel.setVisibility(View.VISIBLE);
							 delIcon.setVisibility(View.GONE);
						 }
					 }else{
						 Log.i(tag, "@@@@@ACTION_MOVE---2");
						 if(recording){
							 upToCancel.setVisibility(View.GONE);
							 delIcon.setVisibility(View.VISIBLE);
						 }
					 }
					
				 }
				
			}
			return true;
		}
	};
	
	/**
	 * 取消录制
	 */
	 private void stop() {
		 if(loading!=null){
             loading.show();
             }
		
		btn_start.setOnTouchListener(null);
		btn_start.setProgressNotInUiThread(0);
		upToCancel.setVisibility(View.GONE);
		delIcon.setVisibility(View.GONE);
		 if(timer!=null){
          	timer.cancel();
          	timer=null;
          }
		 // Waits 2.5 s off the UI thread before posting STOP; the button stays without a listener
		 // meanwhile, so no new press can start.
		 new  Thread(new Runnable() {
			
			@Override
			public void run() {
				 try {
						Thread.sleep(2500);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					sendMessage("", HANDLER_STOP);
			}
		}).start();
		
		 
	}


	// Rebuilds the recorder with a fresh output file before each start; the timer runs only when
	// prepare and start succeed.
	public void start(){
			 if (!recording&&isPermission)
		      {
		       Log.i(tag, "^^^^^^^^^开始录制^^^^^^^^^^");
		       initMediaRecorder();
		       if (prepareAndStartRecorder())
		        {
		            recording = true;
		            mTimeCount=1;
		           timer=new TimeCount(maxTime*1000, 100);//构造CountDownTimer对象  
		           timer.start();
		        }
		      }
		}
	
	
	// Teardown happens on the calling thread and only the compression moves to a new thread.
	private void endRecord(boolean compressThread){

		stopRecord(true);
		if(compressThread)
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				compressThread();
			}
		}).start();
	}
	
	
	
	// flag true reconnects and restarts the preview for further recording; lifecycle callbacks
	// pass false because the camera is released right after.
	public void stopRecord(boolean flag) {
		Log.i(tag, "-----stopRecord-----");
        btn_start.setProgressNotInUiThread(0);
		upToCancel.setVisibility(View.GONE);
		delIcon.setVisibility(View.GONE);
        if(timer!=null){
          	timer.cancel();
          	timer=null;
          }
        
        try {
			
		
        if(mRecorder != null)  
        {     
        	// Detaches the error listener and preview before stopping so teardown callbacks do not
        	// reach this activity.
        	mRecorder.setOnErrorListener(null);  
        	mRecorder.setPreviewDisplay(null); 
            try {  
            	Log.i(tag, "mRecorder.stop()");
                // MediaRecorder.stop throws a RuntimeException when no valid data was recorded,
                // such as a stop right after start; catching it lets reset and release still run.
                mRecorder.stop();  
            } catch (IllegalStateException e) {  
               Log.i(tag,"stopRecord 0"+e.toString());  
            } catch (RuntimeException e) {  
            	Log.i(tag,"stopRecord 1"+e.toString());  
            } catch (Exception e) {  
            	Log.i(tag,"stopRecord 2"+e.toString());  
            }  
            try {
            	Log.i(tag, "mRecorder.reset()");
                mRecorder.reset();  
            }catch(Exception e){  
            	Log.i(tag, "mRecorder.reset():"+e.toString());  
            } 
            try {
            	Log.i(tag, "mRecorder.release()");
                mRecorder.release();  
            }catch(Exception e){  
            	Log.i(tag, "mRecorder.release():"+e.toString());  
            }
            // Cleared so the next initMediaRecorder builds a new recorder instead of resetting a
            // released one.
            mRecorder = null;
            Log.i(tag, "-----释放mRecorder");
        }  
        
      
        if (flag&&camera!=null) {  
            // reconnect regains camera access after MediaRecorder used it and may throw the
            // IOException caught below.
            camera.reconnect();  
            camera.stopPreview();  
            camera.startPreview();  
            Log.i(tag, "-----重新连接相机");
        }
        if(camera!=null){
        try {  
        	// Relocks the camera for this process after the recorder let go of it; a failure is
        	// only logged.
        	camera.lock();
        }catch (RuntimeException e){
        	  Log.i(tag, "----- camera.lock()");
        } 
       }
        } catch (IOException e) {
        	e.printStackTrace();
        	Log.i(tag, "-----stopRecord（）异常");
		}
		 // Cleared even when teardown threw, so the touch and key paths do not stay blocked.
		 recording = false;
        
	}  
	// Both callbacks are detached before release, and the field is nulled so repeated calls do
	// nothing.
	private void closeCamera(){
		
		Log.i(tag, "-----closeCamera-----");
		if(camera!=null){
       	camera.stopPreview();
       	camera.setPreviewCallbackWithBuffer(null);
       	camera.setPreviewCallback(null);
       	camera.release();
           camera = null;
			Log.i(tag, "----closeCamera");
          }
	}


	

	// onPause, onStop and onDestroy each repeat the teardown; stopRecord and closeCamera skip a
	// null recorder or camera, so later calls only reset the views.
	@Override
	protected void onPause() {
		//释放mediaRecorder
		stopRecord(false);
		//释放camera
		closeCamera();
		Log.i(tag, "------onPause");
		  if(loading!=null && loading.isShowing())
              loading.dismiss();
		super.onPause();
	}


	@Override
	protected void onDestroy() {
		//释放mediaRecorder
		stopRecord(false);
		//释放camera
		closeCamera();
		Log.i(tag, "------onDestroy");
		super.onDestroy();
	}


	@Override
	protected void onStop() {
		Log.i(tag, "------onStop");
		stopRecord(false);
		//释放camera
		closeCamera();
		super.onStop();
	}


	/**
	 * 初始化相机
	 */
	private void initCamera() {

		  try {
		  // Camera.open() with no argument opens the first back-facing camera and throws when it
		  // is busy or not allowed.
		  camera = Camera.open();
		  }catch (Exception e) {
			  Log.i(tag, "----Camera.open() fail");
			  camera=null;
			  error();
		}
		  if(camera!=null){
	      try
	      {
	        camera.setPreviewDisplay(mHolder);
	        // Rotates the preview 90 degrees to match the fixed portrait orientation.
	        camera.setDisplayOrientation(90);
	        Camera.Parameters mParameters=camera.getParameters();
	        List<String> focusModes = mParameters.getSupportedFocusModes();
	        if (focusModes.size() > 0) {
	          // Continuous focus is used only when the device lists it; otherwise the default
	          // focus mode stays.
	          if (focusModes.contains("continuous-picture")) {
	            mParameters.setFocusMode("continuous-picture");
	            camera.cancelAutoFocus();
	          }
	        }
	        camera.setParameters(mParameters);
	        try {
				camera.startPreview();
			} catch (Exception e) {
				error();
			}
			 if(camera!=null){
			 try {
				  // The camera must be unlocked before MediaRecorder.setCamera can use it;
				  // stopRecord locks it again.
				  camera.unlock();
				  }catch (RuntimeException e){
					  Log.i(tag, "----camera.unlock();");
					  error();
				  }
			 }
	      }
	      catch (IOException ex)
	      {
	    	  Log.i(tag, "-----Camera.open() fail set");
	    	  error();
	      }
	}
    }


// Chooses the first profile the device offers among 480p, 720p, 1080p and high, in that order.
private void initMediaRecorder() {
	
	//使用当前的推荐设置去初始化录像配置（四个档次） 
	CamcorderProfile mProfile = null;

	if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
		mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
	} else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
		mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
	} else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P)) {
		mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
	} else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH)) {
		mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
	}
	
	
	Log.i(tag, "--init---mProfile:W:"+mProfile.videoFrameWidth+"H:"+mProfile.videoFrameHeight);
	
    // An existing recorder is reset back to its initial state instead of being recreated.
    if (mRecorder == null)
    {
      mRecorder = new MediaRecorder();
      Log.i(tag, "--- new MediaRecorder()");
    }else{
      Log.i(tag, "---mRecorder.reset() reset");
      try {
		mRecorder.reset();
	} catch (Exception e) {
		Log.i(tag, "---mRecorder.reset() erro");
	}
    }
    if(camera!=null){
    mRecorder.setCamera(camera);
    Log.i(tag, "--——setCamera(camera)");
    }
    else{
    	 // With no camera open, one more open is tried; if it fails, the recorder is left without
    	 // sources or output.
    	 initCamera();
    	 if(!isPermission||camera==null)
    	 return;
    	 mRecorder.setCamera(camera);
    }
    Log.i(tag, "--——】Initialized state");
	   
    //第一步：配置录像机
    //设置声音采集方式  
    mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
    //设置视频源  

    mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
    // 第二步：配置输出格式
    Log.i(tag, "--——】config");

    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

    mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
    ///文件地址
    file1=createRecordDir(System.currentTimeMillis() + ".3gp");
    // creatFile returns null when the folder cannot be created.
    if(file1==null){
    	error();
    	return;
    }
    
    mRecorder.setOutputFile(file1.getAbsolutePath());
    ///视频解析度
    mRecorder.setVideoSize(mProfile.videoFrameWidth, mProfile.videoFrameHeight);
    //视频帧频率
    mRecorder.setVideoFrameRate(mProfile.videoFrameRate);
    //设置比特率-视频编码比特率
    mRecorder.setVideoEncodingBitRate(mProfile.videoBitRate);

    mRecorder.setAudioEncodingBitRate(mProfile.audioBitRate);
    //录制的音频通道数
    mRecorder.setAudioChannels(mProfile.audioChannels);
  //记录了输出的视频将在返回给它的播放控件的回放方向。
    mRecorder.setOrientationHint(90);
    //设置音频采样频率
    mRecorder.setAudioSamplingRate(mProfile.audioSampleRate);
    Log.i(tag, "--——】mHolder.getSurface()");
   
    // The recorder draws its preview onto the same surface the camera uses.
    mRecorder.setPreviewDisplay(mHolder.getSurface());
    Log.i(tag, "--——】mHolder.getSurface()1");
}
	/**
	 * 开始录制
	 * @return
	 */
	private boolean prepareAndStartRecorder(){
		try {
			// Pauses 200 ms on the calling thread before preparing the recorder.
			Thread.sleep(200);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		Log.i(tag, "--——prepareAndStartRecorder1");
		boolean isRec=true;
		 try
		      {
		        Log.i(tag, "--—--——】mRecorder.prepare()");
		        // Any failure in prepare or start reports through error() and returns false, so
		        // start() leaves recording false.
		        mRecorder.prepare();
		        mRecorder.start();
		      }
		      catch (RuntimeException e)
		      {isRec=false;
		        this.error();
		      }
		      catch (IOException e){
		    	  isRec=false;
		        Log.i(tag, "----prepareAndStartRecorder:IOException"+e.toString());
		        this.error();
		      }
		 Log.i(tag, "--——prepareAndStartRecorder4");
		      return isRec;
	  }
	
	
	
	
	
	// Marks the camera as unusable for the rest of this activity and tells the user with the
	// permission message.
	private void error()
	  {
		isPermission=false;
		ToastUtli.getInstance().showToast(R.string.camera_permission, Toast.LENGTH_SHORT);
	    Log.i(tag, "------------失败");
	  }
	
	
	// Maps the EXIF orientation tag to 90, 180 or 270 degrees and anything else to 0; it returns 0
	// when the file cannot be read.
	private int readPictureDegree(String path) {  //读取照片方向
        int degree = 0;
        try {
        	ExifInterface exifInterface = new ExifInterface(path);
            
            String FMake = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            String  FModel=exifInterface.getAttribute(ExifInterface.TAG_MODEL);
            String FOrientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            Log.i(tag, "FMake:"+FMake);
            Log.i(tag,"FModel:"+FModel);
            Log.i(tag, "FOrientation:"+FOrientation);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;          
                default :
                    degree = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(tag, "----------------异常--");
        }
         Log.i(tag, "----------------degree--:"+degree);
        return degree;
    }
	
	// Writes ORIENTATION_NORMAL into the file's EXIF data; read errors are only logged.
	private void setPictureDegreeZero(String path) {

		try {
			
			ExifInterface exifInterface = new ExifInterface(path);
			// 修正旋转角度，设置其不旋转
			exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION,
					String.valueOf(ExifInterface.ORIENTATION_NORMAL));
			exifInterface.saveAttributes();
			Log.i(tag, "----------------degree--saveAttributes:");
		} catch (IOException e) {
			e.printStackTrace();
			Log.i(tag, "----------------异常2--");
		}
	}
	
	// Stores the string under "str", the key the NEWINTENT case reads.
	private void mySendMessage(String str,int key){
		handler.obtainMessage();
		Message msg=handler.obtainMessage();
		msg.what=key;
		Bundle bundle = new Bundle();
	      bundle.putString("str", str);
	      msg.setData(bundle);
	      handler.sendMessage(msg);
		}
	  
	  @SuppressLint("InlinedApi")
		private void compressThread(){
		  tt1=System.currentTimeMillis();
		  compression=true;
		  btn_start.setOnTouchListener(null);
		  File fileMini=createRecordDirMini(file1.getName());
			// Fills Global.cmdline with the raw and output paths, then splits it on spaces into an
			// argv array for the native call.
			String	cmdline = String.format(Global.cmdline, file1.getAbsolutePath(),fileMini.getAbsolutePath());
	              Log.i(tag, "cmdline:" + cmdline);
	                String argv[] = cmdline.split(" ");
	                Integer argc = argv.length;
	                  try {
	                      int ret = MyApplicaton.getInstance(). ffmpegcore(argc, argv);
	                      Log.i(tag, "ffmpegcore---:" + ret);
	                      // A nonzero result deletes both files and posts STOP, which rebuilds
	                      // camera and recorder for a new attempt.
	                      if(ret!=0){
	                    	  file1.delete();
	                    	  fileMini.delete();
	                    	  Log.i(tag, "压缩失败");
	                    	  compression=false;
	                    	  sendMessage("", HANDLER_STOP);
	                      }else 
	                      if(fileMini!=null&&fileMini.exists()){
	                    	  file1.delete();
	                    	  Log.i(tag, "跳转前----");
	                    	  // The final name comes from FileUtil.getVideoName with 480 and 360;
	                    	  // the file is moved into Global.VIDEO_FLLE and copied into the cache
	                    	  // folder.
	                    	  String videoName=FileUtil.getVideoName(fileMini.getAbsolutePath(), 480, 360);
	                    	  String newName=Global.VIDEO_FLLE+"/"+videoName;
	                    	  Log.i(tag, "newName:" + newName);
	                    	  File file =new File(newName);
	                    	 fileMini.renameTo(file);
	                    	 FileUtil.copyFile(file, Global.VIDEO_CACH_FLLE);
	                    	// Chat mode receives the full path, the topic screen only the file
	                    	// name.
	                    	if(isChat){
	                    		mySendMessage(file.getAbsolutePath(), HANDLER_NEWINTENT);
	                    	}else{	
	                    		 mySendMessage(videoName, HANDLER_NEWINTENT);
	                    		 Log.i(tag, "fileUrl:" + newName);	
	                    		 // Logs the orientation tag, resets it to normal, then logs it
	                    		 // again on the renamed file.
	                    		 readPictureDegree(newName);
	                    		 setPictureDegreeZero(newName);
	                    		 readPictureDegree(newName);
	                    	}
	                    		
	                    	    Log.i(tag, "压缩成功删除临时文件"+(System.currentTimeMillis()-tt1)/1000);
	                      }
	              
	                  } catch (Exception e) {
	                      // On an exception the button is enabled again and the loading dialog
	                      // closed, with no file cleanup.
	                      Log.i(tag, "压缩失败eeee");
	                      compression=false;
	                      btn_start.setOnTouchListener(onStartTouch);
	                      if(loading!=null && loading.isShowing()){
		                      loading.dismiss();
		                      }
	                      
	                  }
		
	        
	  }
	
	 // Raw recordings go to a fixed folder under external storage; compressed output uses
	 // Global.VIDEO_FLLE.
	 private File createRecordDir(String fileName){
			File mVecordFile=creatFile(Environment.getExternalStorageDirectory()+"/Angler/Video",fileName);

	        return mVecordFile;
		}
	 
	 private File createRecordDirMini(String fileName){
			File mVecordFile=creatFile(Global.VIDEO_FLLE,fileName);
		
	        return mVecordFile;
		}
	 
	  
		// Creates missing folders and returns null only when that fails; the file itself is not
		// created here.
		public  File creatFile(String Path,String Name){
				
				
				File dir = new File(Path);
				if (!dir.exists()) {  
					if (!dir.mkdirs()) {
						return null;
					}
					
				}
				File exceptionFile = new File(Path, Name);

				return exceptionFile;
				
			}
		
		
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			 // Back finishes only when no recording runs; false is returned either way.
			 if (keyCode == KeyEvent.KEYCODE_BACK
					 && event.getRepeatCount() == 0) {
				 if(!recording)
				finish();
				
			 }
			return false;
		}

	
}
