/*
 * Shows a dialog with two choices for a selected video. Edit opens VideoClipActivity_ with the
 * VideoInfo. Release shows a loading dialog, then a background thread moves the source aside, runs
 * ffmpegcore to scale it into a temp file, renames and copies the result, and reports to a handler
 * on the constructing thread. On success the handler opens TopicActivity and finishes the host; on
 * failure it shows a toast.
 */
package com.selralix.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.selralix.R;
import com.selralix.TopicActivity;
import com.selralix.act.video.VideoClipActivity_;
import com.selralix.act.video.VideoInfo;
import com.selralix.act.video.VideoUtil;
import com.selralix.service.MyApplicaton;
import com.selralix.util.Global;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.FileUtil;
import com.selralix.util.tool.SendMessageUtil;
import com.selralix.util.tool.ToastUtli;

import java.io.File;

@SuppressLint("HandlerLeak") public class SelectTopicTypeDialog implements OnClickListener {
	private final String tag = "SelectTopicTypeDialog";
	private Activity ctx;
	MyDialog view;
	private LinearLayout releasedVideo, editVideo;
	private ProgressDialog loading;
	final int HANDLER_COMPRESSION_OK = 1;
	final int HANDLER_COMPRESSION_FAIL = 2;
	/**
	 * This is true only while the compression thread runs; that thread writes it and destroy()
	 * reads it.
	 */
	boolean isCompression = false;
	VideoInfo info;

	public SelectTopicTypeDialog(Activity ctx, VideoInfo info) {
		this.ctx = ctx;
		this.info = info;
		initDialog();
	}

	private void initDialog() {
		view = new MyDialog(ctx, R.style.MyDialog);
		view.setContentView(R.layout.select_topic_type_dialog);
		releasedVideo = (LinearLayout) view.findViewById(R.id.releasedVideo);
		releasedVideo.setOnClickListener(this);
		editVideo = (LinearLayout) view.findViewById(R.id.editVideo);
		editVideo.setOnClickListener(this);
		view.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = view.getWindow().getAttributes();
		// The dialog width is 85% of the screen width, so 1080 px gives 918.
		params.width = (int) (dm.widthPixels * 0.85);
		view.getWindow().setAttributes(params);
	}

	public void show() {
		view.show();
	}

	public boolean isShow() {
		return view.isShowing();
	}

	public void dismiss() {
		view.dismiss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.releasedVideo:
			// The loading dialog is dismissed by the handler when the OK or FAIL message arrives.
			loading = new ProgressDialog(ctx, "");
			loading.show();
			toTopice();
			break;
		case R.id.editVideo:
			// The drawable is cleared before info goes into the bundle as a Serializable extra.
			info.setDrawable(null);
			Intent intent = new Intent(ctx, VideoClipActivity_.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("object", info);
			intent.putExtras(bundle);
			ctx.startActivity(intent);
			break;
		}
		// This runs for both choices, so the selection dialog is gone while loading shows or the
		// clip screen opens.
		dismiss();
	}

	long tt1, tt2;
	File oldFile, toFile;

	private void toTopice() {
		Log.i(tag, "-------获取前：" + info.toString());
		info = VideoUtil.getPlayTime(info);
		Log.i(tag, "-------获取后：" + info.toString());
		new Thread(new Runnable() {
			@Override
			public void run() {
				tt1 = System.currentTimeMillis();
				isCompression = true;
				oldFile = new File(info.getPath());
				// For this run the source is renamed to a fixed sourcefile22.mp4 in the temp
				// cache. The rename is reversed after the command and also by destroy().
				toFile = FileUtil.creatFile(Global.VIDEO_CACH_TEMP + "/", "sourcefile22.mp4");
				oldFile.renameTo(toFile);
				String path = toFile.getAbsolutePath();
				// 参数
				String tempPath = Global.VIDEO_CACH_TEMP + "/temp" + System.currentTimeMillis() + ".mp4";
				File tempFile = new File(tempPath);
				int oldVideoW, oldVideoH;
				int videoW = info.getWidth();
				int videoH = info.getHeight();
				oldVideoW = videoW;
				oldVideoH = videoH;
				Log.i(tag, "原始 videoW:" + videoW + " videoH:" + videoH);

				// Output size and name size are scaled by bands. 640x480 stays as is. 1080x720
				// gives output 540x360 and name size 771x514 (÷1.4). 720x1280 gives 240x426 and
				// 360x640. 1080x1920 goes past 1900 and gives 270x480 and 360x640.
				if (videoW <= 1900 && videoH <= 1900) {
					if (videoW <= 1200 && videoH <= 1200) {
						if (videoW > 700 || videoH > 700) {
							oldVideoW = (int) (videoW / 1.4F);
							oldVideoH = (int) (videoH / 1.4F);
							videoW = videoW / 2;
							videoH = videoH / 2;
						}
					} else {
						oldVideoW = (int) (videoW / 2F);
						oldVideoH = (int) (videoH / 2F);
						videoW = videoW / 3;
						videoH = videoH / 3;
					}
				} else {
					oldVideoW = videoW / 3;
					oldVideoH = videoH / 3;
					videoW = videoW / 4;
					videoH = videoH / 4;
				}

				String aaa = videoW + "x" + videoH;
				Log.i(tag, " 比例:" + aaa + "info.getRotation():" + info.getRotation());

				String cmdline = String.format(Global.cmdAudioCop, path, aaa, tempFile.getAbsolutePath());
				// Rotations 90 and 270 swap the size string to height x width. All three rotations
				// swap the name dimensions and pick a rotating template with flag "1", "2" or "3".
				// Any other rotation keeps the plain template.
				if (info.getRotation() == 90) {
					aaa = videoH + "x" + videoW;
					int temp = oldVideoW;
					oldVideoW = oldVideoH;
					oldVideoH = temp;
					cmdline = String.format(Global.cmdAudioCopRotate, path, aaa, tempFile.getAbsolutePath(), "1");
				} else if (info.getRotation() == 180) {
					int temp = oldVideoW;
					oldVideoW = oldVideoH;
					oldVideoH = temp;
					cmdline = String.format(Global.cmdAudioCopRotate, path, aaa, tempFile.getAbsolutePath(), "2");
				} else if (info.getRotation() == 270) {
					aaa = videoH + "x" + videoW;
					int temp = oldVideoW;
					oldVideoW = oldVideoH;
					oldVideoH = temp;
					cmdline = String.format(Global.cmdAudioCopRotate270, path, aaa, tempFile.getAbsolutePath(), "3");
				}

				Log.i(tag, "cmdline:" + cmdline);
				// The command is split on single spaces into argv, so paths must contain no spaces
				// or they become separate arguments.
				String[] argv = cmdline.split(" ");
				Integer argc = argv.length;
				try {
					int ret = MyApplicaton.getInstance().ffmpegcore(argc, argv);
					Log.i(tag, "ffmpegcore---:" + ret);
					// A non-zero return from ffmpegcore, or any exception, reports failure with an
					// empty payload.
					if (ret != 0) {
						Log.i(tag, "剪切失败");
						SendMessageUtil.sendMessage("", handler, HANDLER_COMPRESSION_FAIL);
					} else {
						Log.i(tag, "剪切成功---- 时间：" + ((System.currentTimeMillis() - tt1) / 1000) + " S");

						// The temp file is renamed into VIDEO_CACH_FLLE under a name built from
						// the name dimensions and copied to VIDEO_FLLE. Only that name, not a full
						// path, is sent with HANDLER_COMPRESSION_OK.
						String videoName = FileUtil.getVideoName(tempFile.getAbsolutePath(), oldVideoW, oldVideoH);
						Log.i(tag, "videoName:" + videoName + " oldVideoW:" + oldVideoW + " oldVideoH:" + oldVideoH);
						String miniName = Global.VIDEO_CACH_FLLE + "/" + videoName;
						Log.i(tag, "miniName:" + miniName);
						File miniFile = new File(miniName);
						tempFile.renameTo(miniFile);
						boolean flag = FileUtil.copyFile(miniFile, Global.VIDEO_FLLE);
						Log.i(tag, "复制----flag:" + flag + "  tempFile:" + (miniFile.length() / 1000) + "K" + " 时间："
								+ ((System.currentTimeMillis() - tt1) / 1000) + " S");
						SendMessageUtil.sendMessage(videoName, handler, HANDLER_COMPRESSION_OK);
					}
				} catch (Exception e) {
					Log.i(tag, "压缩失败eeee");
					SendMessageUtil.sendMessage("", handler, HANDLER_COMPRESSION_FAIL);
				}
				toFile.renameTo(oldFile);
				isCompression = false;
			}
		}).start();
	}

	/* 压缩结果 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_COMPRESSION_OK:
				if (loading != null && loading.isShowing()) {
					loading.dismiss();
				}
				// 获取压缩后的视频文件名
				Bundle data = msg.getData();
				String path = data.getString("jsonStr");
				// The received video name becomes the VIDEOURL extra. The "finishchooservideo"
				// broadcast and finish() then close the host activity.
				Intent intent = new Intent(ctx, TopicActivity.class);
				intent.putExtra("newTopic", "newTopic");
				intent.putExtra("VIDEOURL", path);
				intent.putExtra("isLocalVideo", true);
				ctx.startActivity(intent);
				Intent mIntent = new Intent("finishchooservideo");
				ctx.sendBroadcast(mIntent);
				ctx.finish();
				break;
			case HANDLER_COMPRESSION_FAIL:
				if (loading != null && loading.isShowing()) {
					loading.dismiss();
				}
				ToastUtli.getInstance().showToast(R.string.edit_video_fial);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Call this when the host is torn down. If the thread is still running, the source file is
	 * renamed back from its temporary name.
	 */
	public void destroy(){
		if (isCompression&&toFile!=null&&oldFile!=null) {
			toFile.renameTo(oldFile);
		}
	}
}
