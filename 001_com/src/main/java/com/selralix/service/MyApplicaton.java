/*
 * Serves as the app-wide context and activity registry. onCreate stores itself as the static
 * instance, loads ImageLoader and face-text data on a background thread, and counts started
 * activities to log moves between foreground and background. The logout paths clear the login
 * state and close the socket connection. They then queue broadcast action names on a main-looper
 * Handler, which sends each one as an Intent broadcast. A static block tries to load the native
 * libraries behind ffmpegcore.
 */
package com.selralix.service;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.multidex.MultiDex;
import android.util.Log;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.selralix.ViewpagersActivity;
import com.selralix.act.im.GroupsActivity;
import com.selralix.act.user.EquipInfoActivity;
import com.selralix.database.TableHandle;
import com.selralix.service.push.BindPushUtil;
import com.selralix.util.FaceConversionUtil;
import com.selralix.util.Global;
import com.selralix.util.tool.SharedPreferenceUtil;
import com.prinenor.fragment.CommunityFragment;

import java.util.LinkedList;
import java.util.List;

public class MyApplicaton extends Application implements ComponentCallbacks {

	private static String tag = MyApplicaton.class.getSimpleName();

	/**
	 * Filled only by addActivity or replaced by setActivityList; exit finishes whatever it holds.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	public static MyApplicaton instance;

	/** 一般可以当做Context使用 */
	public static MyApplicaton getInstance() {
		// Before onCreate stores the real application, this constructs a bare instance with no
		// base context, and its getContext() then falls back to Global.CONTEXT.
		if (instance == null)
			instance = new MyApplicaton();

		return instance;
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
		// by the rest of startup.
		MultiDex.install(this);
	}

	public List<Activity> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<Activity> activityList) {
		this.activityList = activityList;
	}

	// 添加Activity
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 关闭每一个list内的activity
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}

		activityList.clear();
		ViewpagersActivity.tideCount = 0;
		// Ends the process, so nothing after exit() runs.
		System.exit(0);
	}

	/**
	 * 不退出，直接进入ViewpagersActivity
	 * 
	 * @param activity
	 */
	public void exitOther(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, ViewpagersActivity.class);
		// CLEAR_TOP removes activities above an existing ViewpagersActivity, and NEW_TASK is
		// needed because startActivity is called on the application, not on an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(intent);

	}

	/**
	 * 不退出，直接进入ViewpagersActivity
	 * 
	 * @param context
	 */
	public void exitOther(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ViewpagersActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(intent);

	}


	public void exitGroup(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, GroupsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(intent);

	}

	/**
	 * 被踢出前先解绑推送
	 */
	public void beforeErrorEditUser() {

		// The handler passed here runs errorEditUser when it receives a message with what == 888.
		BindPushUtil.getInstance(getContext()).isBindNotification(handler,getApplicationContext());

	}

	/**
	 * 被踢出登录
	 */
	public void errorEditUser() {
		Log.i(tag, "// 用户被踢出");
		SharedPreferenceUtil.getInstance().exitLogin(getInstance().getContext());
		CounectServiceSocket.getInstance(getContext()).close();

		// These four actions only wait in the handler queue and are broadcast later on the main
		// thread, one per message, in this order.
		sendMessage("error.exit", HANDLER_KEY_MESSAGE);
		sendMessage("com.selralix.action.afterexit", HANDLER_KEY_MESSAGE);

		sendMessage("update.msg.buttom", HANDLER_KEY_MESSAGE);
		sendMessage("com.selralix.action.logout", HANDLER_KEY_MESSAGE);
		CommunityFragment.isPublish = true;
		// Sent directly rather than through the handler, so it does not wait behind the queued
		// actions above.
		Intent dIntent2 = new Intent("com.selralix.action.updateend");
		sendBroadcast(dIntent2);
		EquipInfoActivity.isAdding = false;
		CommunityFragment.isPublish = false;
	}

	/**
	 * 用户退出 用
	 */
	public void logOut() {
		EquipInfoActivity.isAdding = false;
		CommunityFragment.isPublish = false;
		Log.i(tag, "// 用户正常退出账号");
		// Unlike errorEditUser, the normal logout also clears all notifications, and it sends
		// neither error.exit, afterexit nor updateend.
		NotificationManager nm = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 调用cancelAll方法，取消显示Notification
		nm.cancelAll();
		SharedPreferenceUtil.getInstance().exitLogin(getApplicationContext());
		CounectServiceSocket.getInstance(getApplicationContext()).close();
		sendMessage("update.msg.buttom", HANDLER_KEY_MESSAGE);
		sendMessage("com.selralix.action.logout", HANDLER_KEY_MESSAGE);

	}
	

	/**
	 * what == 3 marks a broadcast-relay message, and what == 888 routes to errorEditUser.
	 */
	final int HANDLER_KEY_MESSAGE = 3;
	
	// 消息更新 hander (on the main looper: getInstance() may first run on a worker thread)
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 888:
					errorEditUser();
					break;

				case HANDLER_KEY_MESSAGE:
					// Reads the action stored by sendMessage under "jsonStr" and broadcasts an
					// Intent with exactly that action.
					String action = msg.getData().getString("jsonStr");
					Intent mIntent = new Intent(action);
					getContext().sendBroadcast(mIntent);
					Log.i(tag, "发送广播：" + action);
					break;

				}
			}
		};

	/**
	 * 发送广播消息
	 * 
	 * @param action
	 * @param key
	 */
	private void sendMessage(String action, int key) {
		Message msg;

		handler.obtainMessage();
		msg = handler.obtainMessage();
		msg.what = key;
		Bundle bundle = new Bundle();
		// The "jsonStr" key must match the one read in handleMessage.
		bundle.putString("jsonStr", action);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	private TableHandle tableHandle;

	/**
	 * Calling this when the libraries failed to load throws UnsatisfiedLinkError.
	 */
	public native int ffmpegcore(int argc, String[] argv);

	static {
		// These run once, during class initialisation, before any instance exists. ffmpegcore is
		// resolved against these libraries; where they are not shipped (this build) the class still
		// initialises and ffmpegcore is unavailable.
		try {
		// All loads share one try, so the first failure skips every library listed after it.
		System.loadLibrary("avutil-54");
		System.loadLibrary("swresample-1");
		System.loadLibrary("avcodec-56");
		System.loadLibrary("avformat-56");
		System.loadLibrary("swscale-3");
		System.loadLibrary("postproc-53");
		System.loadLibrary("avfilter-5");
		System.loadLibrary("avdevice-56");
		System.loadLibrary("sfftranscoder");
		} catch (UnsatisfiedLinkError e) {
			Log.i("MyApplicaton", "ffmpeg libraries not loaded: " + e.getMessage());
		}
	}

	public Context getContext() {
		// getInstance() outside the manifest's Application has no base context: use the app's.
		return getBaseContext() == null ? Global.CONTEXT : getApplicationContext();
	}

	@Override
	public void onCreate() {
		// Set before anything else, so getInstance() calls made from here on return this real
		// application, not a bare instance.
		instance = this;
		super.onCreate();

		// Runs off the main thread, so ImageLoader initialisation and face-text loading do not
		// delay startup.
		new Thread(new Runnable() {//初始化ImageLoader

			@Override
			public void run() {
				initImageLoader(getApplicationContext());
				FaceConversionUtil.getInstace().getFileText(getApplicationContext());
			}
		}).start();
		


		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity,
					Bundle savedInstanceState) {

			}

			@Override
			public void onActivityStarted(Activity activity) {
				Log.v(tag, activity + "onActivityStarted");
				// count is the number of activities started but not yet stopped. 0 to 1 means the
				// app came to the foreground, and 1 to 0 means it went to the background. Example:
				// A starts (1), B starts (2), A stops (1), so nothing is logged until B stops (0).
				if (count == 0) {
					Log.i(tag, ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");

					if (SharedPreferenceUtil.getInstance().isLogin(activity,
							false)) {

					}

				}
				count++;
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
				Log.i(tag, activity + "onActivityStopped");
				count--;
				if (count == 0) {
					Log.i(tag, ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity,
					Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}

		});
	}

	public int count = 0;

	@Override
	public void onLowMemory() {
		Log.i(tag, "onLowMemory");
		super.onLowMemory();
	}

	public static LruMemoryCache memoryCache;

	public static void initImageLoader(Context context) {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();

		// This 1 MiB cache is only stored in the static field; the ImageLoader configuration below
		// gets its own WeakMemoryCache.
		memoryCache = new LruMemoryCache(1024 * 1024);

		// Four loader threads handle tasks in FIFO order, and by default every image is cached
		// both in memory and on disk.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(4).threadPriority(4)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSizePercentage(3)
				.defaultDisplayImageOptions(options).writeDebugLogs().build();
		// ImageLoader.getInstance() must be initialised here before images are displayed through
		// it.
		ImageLoader.getInstance().init(config);
	}

	public static boolean selcommunity = false;


}
