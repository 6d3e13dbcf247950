/*
 * A SurfaceView that hosts a live preview from the legacy android.hardware.Camera API and exposes
 * flash, zoom and front/back switching to its owner. The SurfaceHolder callback ties the Camera to
 * the surface lifecycle. surfaceCreated opens the camera at index nowCamera and binds it with a
 * 90° display rotation, surfaceChanged configures picture size, focus and JPEG quality and then
 * starts the preview, and surfaceDestroyed stops and releases it. The camera field is shared by
 * the callback and the public methods, so each public method checks it for null except setZoom.
 */
package com.selralix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.selralix.util.CameraUtil;

import java.io.IOException;
import java.util.List;

@SuppressLint("NewApi")
public class CameraView extends SurfaceView {
	private Camera camera; // 声明相机
	private String tag = "CameraView";
	private SurfaceView surfaceView; // 声明surfaceview对象
	/**
	 * 1 means the back camera is active and 0 means the front one. showCamera flips it.
	 */
	private int cameraPosition = 1;// 摄像头前后置
	/**
	 * Index passed to Camera.open. It starts at 0 and is updated when showCamera switches lenses.
	 */
	private int nowCamera = 0;
	private SurfaceHolder surfaceHolder; // 声明surfaceHolder
	private int imageW;
	private int imageH;
	/**
	 * Chosen picture size, computed once and reused on later surfaceChanged calls.
	 */
	Camera.Size size;
	private Context context;

	public CameraView(Context context) {
		super(context);

	}

	/**
	 * Only this constructor stores the context and installs the surface callback. The one-argument
	 * constructor does neither.
	 */
	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public int getCameraPosition() {
		return cameraPosition;
	}

	/**
	 * sureaceView初始化
	 */
	@SuppressWarnings("deprecation")
	private void init() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		surfaceView = this;
		surfaceHolder = surfaceView.getHolder(); // 初始化surfaceview控件
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Fixes the surface buffer to the full display size, whatever size the view is laid out
		// at.
		surfaceHolder.setFixedSize(display.getWidth(), display.getHeight());

		surfaceHolder.addCallback(new SurfaceHolder.Callback() { // 实现surfaceHolder回调接口
					@Override
					public void surfaceChanged(SurfaceHolder holder,
							int format, int width, int height) { // 当surface改变时回调的操作
						if (CameraView.this.camera != null) {
							Configuration config = getResources()
									.getConfiguration();
							Log.i(tag, "config.orientation:"
									+ config.orientation);

							imageW = width;
							imageH = height;

							Log.i(tag, "取景--imageW:" + imageW + "imageH:"
									+ imageH);
							
							// Parameters are applied only while camera index 0 is open. After a
							// switch to another index, the preview restarts with that camera's
							// defaults.
							if (0 == CameraView.this.nowCamera) {
								Camera.Parameters parameters = CameraView.this.camera
										.getParameters();
								if(size==null){
									List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
									size = new CameraUtil().getStandardSize(sizes,context);
								}
								if (size != null) {
									Log.i(tag, "照片:--w:" + size.width + "H:"
											+ size.height);
									
									int w = CameraView.this.imageW;
									int h = CameraView.this.imageH;
									if(CameraView.this.imageH<size.height){
										h = size.height;
									}
									if(CameraView.this.imageH<size.width){
										w = size.width;
									}
									
									parameters.setPictureSize(size.width,
											size.height);
								}else{
									Log.i(tag, "null");
								}
								parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
								// The JPEG quality scale runs from 1 to 100, so 80 trades some
								// file size for detail.
								parameters.setJpegQuality(80);
								CameraView.this.camera.setParameters(parameters);
							}
							CameraView.this.camera.startPreview();
						}
					}

					@Override
					public void surfaceCreated(SurfaceHolder holder) { // surface创建后进行的操作
						try {
							// Reuses a camera that is already open, for example one handed in
							// through setCamera, rather than opening a second.
							if (CameraView.this.camera == null) {
								CameraView.this.camera = Camera
										.open(CameraView.this.nowCamera); // 打开摄像头
							}
								try {
									camera.setDisplayOrientation(90);
									camera.setPreviewDisplay(surfaceHolder);
								} catch (IOException e) {
									// On a binding failure the camera is released and set to null,
									// so surfaceChanged later skips configuration and preview.
									CameraView.this.camera.release();
									CameraView.this.camera = null;
									Log.e(tag,
											"camera set PreviewDisplay failed");
								}
						} catch (Exception e) {
							if (CameraView.this.camera != null) {
								CameraView.this.camera.release();
							}
							CameraView.this.camera = null;
						}
					}

					@Override
					public void surfaceDestroyed(SurfaceHolder holder) {
						if (CameraView.this.camera != null) {
							CameraView.this.camera.stopPreview();
							CameraView.this.camera.release();
							CameraView.this.camera = null;

						}
					}
				});
	}

	/**
	 *打开关闭闪光灯
	 * 
	 * @param type
	 *            0闪白灯，1全黑 ，2自动
	 */
	public void showLight(int type) {
		if (null != camera) {
			Camera.Parameters p = camera.getParameters();
			// 0 turns the flash on, 1 turns it off, and any other value selects auto. The preview
			// is restarted after each change.
			if (type == 0) {
				p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
				camera.setParameters(p);
				camera.startPreview();

			} else if (type == 1) {
				p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(p);
				camera.startPreview();
			} else {
				p.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
				camera.setParameters(p);
				camera.startPreview();
			}

		}
	}

	/**
	 *获取闪光灯状态
	 * 
	 * @return 0闪白灯，1全黑 ，2自动
	 */
	public int getLightType() {
		int res = 0;
		if (null != camera) {
			Camera.Parameters p = camera.getParameters();
			String typeString = p.getFlashMode();
			// Reverses showLight: a null or empty mode and "off" both give 1, "on" gives 0, and
			// any other mode, such as auto or torch, gives 2. With no camera open the result is 0.
			if (null == typeString || typeString.equals("")) {
				res = 1;
			} else {
				if (typeString.equals(Camera.Parameters.FLASH_MODE_OFF)) {
					res = 1;
				} else if (typeString.equals(Camera.Parameters.FLASH_MODE_ON)) {
					res = 0;
				} else {
					res = 2;
				}

			}

		}

		return res;
	}

	/**
	 * 切换摄像头
	 */
	public void showCamera() {
		if (camera == null) {
			return;
		}
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int cameraCount = Camera.getNumberOfCameras(); // 得到摄像头的个数

		// Picks the first camera whose facing is opposite to the current one. If none exists, for
		// example on a device with one lens, nothing changes.
		for (int i = 0; i < cameraCount; i++) {
			Camera.getCameraInfo(i, cameraInfo);

			if (cameraPosition == 1) {
				// 现在是后置，变更为前置
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {// 代表摄像头的方位，前置
					camera.stopPreview();
					camera.release();
					// The old camera must be released before Camera.open(i), because the legacy
					// API allows one open client per camera.
					camera = null;
					camera = Camera.open(i);
					try {
						camera.setDisplayOrientation(90);
						camera.setPreviewDisplay(surfaceHolder);
					} catch (IOException e) {
						e.printStackTrace();
						camera.release();
						camera = null;
						return;
					}
					camera.startPreview();
					nowCamera = i;
					cameraPosition = 0;
					return;
				}
			} else {
				// 现在是前置， 变更为后置

				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {// 代表摄像头的方位，后置
					camera.stopPreview();
					camera.release();
					camera = null;
					camera = Camera.open(i);
					
					 try {
						camera.setDisplayOrientation(90);
						camera.setPreviewDisplay(surfaceHolder);
					} catch (IOException e) {
						e.printStackTrace();
						camera.release();
						camera = null;
						return;
					}
					camera.startPreview();
					nowCamera = i;
					cameraPosition = 1;
					return;
				}
			}
		}
	}

	/**
	 * release Camera
	 */
	public void release() {
		if (null != camera) {
			camera.release();
			camera = null;
		}
	}

	public int getMaxZoom() {
		if (camera == null) {
			// With no camera held, opens the default camera so the maximum can be read, and that
			// camera then stays in the field.
			camera = Camera.open();
		}
		Camera.Parameters mParameters = camera.getParameters();
		int zoom = mParameters.getMaxZoom();
		return zoom;
	}

	public void setZoom(int value) {

		// Needs an open camera, and value should lie between 0 and getMaxZoom().
		Camera.Parameters mParameters = camera.getParameters();
		mParameters.setZoom(value);
		camera.setParameters(mParameters);

	}

	public void stopPreview() {
		if (null != camera) {
			camera.stopPreview();
		}
	}

	public void startPreview() {
		if (null != camera) {
			camera.startPreview();
		}
	}

	public SurfaceHolder getSurfaceHolder() {
		return surfaceHolder;
	}

	public Camera getCamera() {
		return camera;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public int getNowCamera() {
		return nowCamera;
	}

	public int getImageW() {
		return imageW;
	}

	public int getImageH() {
		return imageH;
	}


	public boolean CheckCameraHardware() {
		if (context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			// 当前手机存在Camera
			return true;
		} else {
			return false;
		}
	}
}
