/*
 * Records microphone audio into AMR files in the image loader's cache directory, uploads them and
 * plays or downloads voice clips. startRecording builds a MediaRecorder and a TimeCount countdown
 * that share one handler: the recorder posts RECORDING_TIMEOUT when maxDuration is hit, and
 * TimeCount posts COUNT_DOWN during the last ten seconds. stopRecording or whenPause must follow a
 * start; stopRecording computes the clamped length in seconds and renames the file to include it.
 * audioUpload then reads the same mFileName and diff. Playback keeps a single MediaPlayer in
 * mPlayer and releases any earlier one before starting another.
 */
package com.selralix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.selralix.adapter.ChatAdapter2;
import com.selralix.model.im.ChatRecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class AudioUtils{
	/**
	 * Non-null only between a successful start and the next stop, pause or recorder error.
	 */
	public  MediaRecorder mRecorder = null;
	public  MediaPlayer mPlayer = null;
	/**
	 * Created lazily by getInstance and keeps the Context of whichever caller came first.
	 */
	static AudioUtils  instance;
	private  boolean isRecording = false;
	private String fileCacheDir;
	/**
	 * Path of the current or last recording; after stopRecording it is the renamed path that
	 * carries the duration.
	 */
	private String mFileName;
	/**
	 * Set only after the recorder has really started, so durations are measured from the start of
	 * capture.
	 */
	private Date curDate = null;
	private Date endDate = null;
	private FileCompressAndUpload fileUpload;
	TimeCount timeCount;
	/**
	 * Milliseconds; used both as the recorder's hard limit and as the countdown length.
	 */
	private int maxDuration = 60000;
	/**
	 * Recording length in whole seconds; stopRecording keeps it within 1 to 60, and it goes into
	 * both the local and the uploaded file name.
	 */
	private int diff;
	private Context context;
	
	/**
	 * Values for Message.what on the caller's handler.
	 */
	private final  int RECORDING_TIMEOUT = 112;
	private final  int COUNT_DOWN = 113;
	private final  int SEND_VOICE_FAIL = 18;
	private final  int SEND_VOICE = 2;
	
	/**
	 * Last view holder passed to playMedia, handed back by getViewHolder.
	 */
	public  ChatAdapter2.ViewHolder tempViewHolder = null;
	public AudioUtils(Context context) {
		this.context = context;
		fileCacheDir = StorageUtils.getCacheDirectory(context).getAbsolutePath();
	}
	/**
	 * Returns the shared instance; once it exists, the context argument of later calls is ignored.
	 */
	public static AudioUtils getInstance(Context context){
		if(instance  == null){
			instance = new AudioUtils(context);
		}
		return instance;
	}
	
	@SuppressLint("InlinedApi")
	public void startRecording(final Handler handler) throws IllegalStateException,
			IOException {
		// Names the file with a 14-digit timestamp down to the second, so two recordings started
		// in the same second get the same path; a leftover file is deleted before the recorder
		// writes.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		mFileName = fileCacheDir + "/" + sdf.format(date) + ".amr";

		File file = new File(mFileName);
		if (file.exists()) {
			file.delete();
		}
		// Ticks every 1000 ms for maxDuration.
		timeCount = new TimeCount(maxDuration, 1000,handler);
		timeCount.start();
		
		// Narrowband AMR, mono, 8000 Hz at 4750 bit/s.
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setAudioChannels(1);
		mRecorder.setAudioEncodingBitRate(4750);
		mRecorder.setAudioSamplingRate(8000);
		mRecorder.setOutputFile(mFileName);
		 
		// On a recorder error, silences the countdown, stops and releases the recorder and works
		// out the elapsed seconds (at least 1) without renaming the file.
		mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
			
			@Override
			public void onError(MediaRecorder mr, int what, int extra) {
				timeCount.setSendSuccessful(false);
				timeCount.cancel();
				
				try {
					mRecorder.stop();
				} catch (RuntimeException e) {
					Log.e(tag, "stop failed", e);
				}
				mRecorder.release();
				mRecorder = null;
				isRecording = false;
				Log.e(tag, "录音发生错误");
				endDate = new Date();
				diff = (int) ((endDate.getTime() - curDate.getTime()) / 1000);
				if (diff < 1) {
					diff = 1;
				}
				Log.i(tag, "音频时长：" + diff);
			}
		});
		
		 // The recorder stops itself at the limit; the info listener only forwards
		 // RECORDING_TIMEOUT, so the caller is expected to call stopRecording.
		 mRecorder.setMaxDuration(maxDuration);
		 mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
			
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED){
					Log.i(tag, "已达到最大录制时间");
					Message msg =  new Message();
					msg.what = RECORDING_TIMEOUT;
					handler.sendMessage(msg);
				}
			}
		});
		// If prepare or start throws, the finally block cancels the timer and frees the recorder
		// before the exception reaches the caller; isRecording and curDate are then left
		// unchanged.
		boolean started = false;
		try {
			mRecorder.prepare();
			mRecorder.start();
			started = true;
		} finally {
			if (!started) {
				timeCount.setSendSuccessful(false);
				timeCount.cancel();
				mRecorder.release();
				mRecorder = null;
			}
		}
		Log.i(tag, "开始录音");
		isRecording = true;
		curDate = new Date();
	}
	/**
	 * Posts the string to the handler in a Bundle under the key "jsonStr".
	 */
	public  void sendMessage(String message,int handlerKey,Handler handler) {
		Message mess = handler.obtainMessage();
		mess = handler.obtainMessage();
		mess.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putString("jsonStr", message);
		mess.setData(bundle);
		handler.sendMessage(mess);
	}
	/**
	 * getMaxAmplitude gives the peak since the previous call, up to 32767, so the result runs from
	 * 0 to about 12.1; for example, 27000 gives 10.0. It is 0 when nothing is recording.
	 */
	public double getAmplitude() {
		return	mRecorder != null ?(mRecorder.getMaxAmplitude() / 2700.0) : 0;
	}
	/**
	 * Ends a recording without computing its length or renaming its file, then stops and releases
	 * any player.
	 */
	public void whenPause(){
		if (isRecording  && mRecorder != null) {
			if(timeCount != null){
				timeCount.setSendSuccessful(false);
				timeCount.cancel();
			}
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				Log.e(tag, "stop failed", e);
			}
			mRecorder.release();
			mRecorder = null;
			isRecording = false;
		}

		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.release();
			mPlayer = null;
		}
	}
	private final String tag = "AudioUtils";
	/**
	 * The length uses integer division: 1500 ms gives 1 and 400 ms gives 0, raised to 1, while 65
	 * s is capped at 60. The ".amr" ending is then replaced, so a 5-second clip named
	 * "<stamp>.amr" becomes "<stamp>-5.amr", and that path is returned.
	 */
	public String stopRecording() {
		if (isRecording  && mRecorder != null) {
			if(timeCount != null){
				timeCount.setSendSuccessful(false);
				timeCount.cancel();
			}
			try {
				mRecorder.stop();
			} catch (Exception e) {
				Log.e(tag, "stop failed", e);

			}
			mRecorder.release();
			mRecorder = null;
			isRecording = false;
			endDate = new Date();
			diff = (int) ((endDate.getTime() - curDate.getTime()) / 1000);
			if (diff < 1) {
				diff = 1;
			}
			if(diff > 60){
				diff = 60;
			}
		}
		
		// The rename step depends only on mFileName being set, not on whether a recording was
		// active.
		String tempName = mFileName;
		if (! Utility.isStringNull(tempName)) {
			if(mFileName.length() > 4){
				tempName = mFileName.substring(0, mFileName.length() - 4);
				tempName = tempName + "-" + diff + ".amr";
				File from = new File(mFileName);
				File to = new File(tempName);
				from.renameTo(to);
				mFileName = tempName;
			}
		} 
		
        return mFileName;
	}
	
	String result = null;
	/**
	 * Uploads synchronously under the remote name diff + ".amr". An empty result or "no sdcard"
	 * posts SEND_VOICE_FAIL. Otherwise the result is the remote path: the local file takes its
	 * last path segment, so findSource later finds it in the cache, and the record, now holding
	 * that path, is posted as SEND_VOICE.
	 */
	public String audioUpload(Handler handler,final ChatRecord beforeRecord) {
		result = null;
		fileUpload = new FileCompressAndUpload(context);
		try {
			String tempName = mFileName;
			result = fileUpload.uploadAudio(mFileName, diff + ".amr");
			if(Utility.isStringNull(result)){
				Log.i(tag, "上传失败 0 result = " + result);
				sendMessage(beforeRecord, handler, SEND_VOICE_FAIL);
			}else if(result.equals("no sdcard")){
				sendMessage(beforeRecord, handler, SEND_VOICE_FAIL);
				Log.i(tag, "上传失败 no sdcard = " + result);

			}else{
				File from = new File(tempName);
				// Takes the text after the last '/', so "a/b/x.amr" gives "x.amr".
				String saveName = result.substring(result.lastIndexOf("/")+1,
						result.length());
				File to = new File(fileCacheDir + "/" + saveName);
				from.renameTo(to);
				beforeRecord.setMsgContent(result);
				Log.i(tag, "上传成功:" + result);
                sendMessage(beforeRecord, handler, SEND_VOICE);
			}
		} catch (FileNotFoundException e) {
			sendMessage(beforeRecord, handler, SEND_VOICE_FAIL);
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Posts the record as a Serializable under the key "object".
	 */
	public void sendMessage(ChatRecord record, Handler handler,int handlerKey) {
		Message mess = handler.obtainMessage();
		mess = handler.obtainMessage();
		mess.what = handlerKey;
		Bundle bundle = new Bundle();
		bundle.putSerializable("object", record);
		mess.setData(bundle);
		handler.sendMessage(mess);
	}
	
	/**
	 * sendSuccessful stays true until a stop path sets it to false; after that, ticks post
	 * nothing.
	 */
	class TimeCount extends CountDownTimer {
		final Handler handler;
		private boolean sendSuccessful = true;
		public TimeCount(long millisInFuture, long countDownInterval,Handler handler) {
			super(millisInFuture, countDownInterval);
			this.handler = handler;
		}
		@Override
		public void onFinish() {
			Log.i(tag, "sendSuccessful:" + sendSuccessful );
			if(! sendSuccessful){
				Log.i(tag, "定时器超时");
			}
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds are truncated, so 9800 ms left gives 9; only values of 10 or less are
			// posted, as strings.
			int countDown = (int) (millisUntilFinished / 1000);
			if(countDown <= 10 && sendSuccessful){
				Log.i(tag, "计时器：" + countDown);
				sendMessage(countDown + "", COUNT_DOWN, handler);
			}
		}
		public void setSendSuccessful(boolean sendSuccessful) {
			this.sendSuccessful = sendSuccessful;
			Log.i(tag, "sendSuccessful0:" + this.sendSuccessful );
		}
	}
	 
	public MediaPlayer playMedia(String dataSource,ChatAdapter2.ViewHolder viewHolder) 
			throws IllegalArgumentException,SecurityException, 
			IllegalStateException, IOException {
		 tempViewHolder = viewHolder;
		 mPlayer =  playMedia2(dataSource,viewHolder);
        return mPlayer;
	}
	public ChatAdapter2.ViewHolder getViewHolder() {
		return this.tempViewHolder ;
	}
	 
	/**
	 * Releases any existing player first, then prepares synchronously on the calling thread before
	 * starting.
	 */
	public MediaPlayer playMedia2(String dataSource,ChatAdapter2.ViewHolder viewHolder) throws IllegalArgumentException,
			SecurityException, IllegalStateException, IOException {
		Log.i(tag, "mediaplay-->" + dataSource);
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.release();
			mPlayer = null;
		}
		mPlayer = new MediaPlayer();
		mPlayer.setDataSource(dataSource);
		mPlayer.prepare();
		mPlayer.start();
		return mPlayer;
	}
	public boolean isPlaying() {
		boolean flag = false;
		if(mPlayer != null){
			if(mPlayer.isPlaying()){
				flag = true;
			}
		}
		return flag;
	} 
	/**
	 * Stops but does not release; the next playMedia2 or whenPause releases the player.
	 */
	public void stopPlaying() {
		if(mPlayer != null){
        	if(mPlayer.isPlaying()){
        		mPlayer.stop();
        	}
    	} 
	}

	/**
	 * Looks for the file's last path segment in the cache and downloads it only if it is missing.
	 * A download code of 1 gives the cached path, and every other code gives the string
	 * "downFall", which callers must check for.
	 */
	public String findSource(String fileName) {
		 String saveName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
		 String filePath = null;
		 File file =new File(fileCacheDir + "/" + saveName);
		 if(file.exists()){
			 filePath = fileCacheDir + "/" + saveName;
		 }else{
			 fileUpload = new FileCompressAndUpload(context);
		     int  result = fileUpload.downloadAudio(fileCacheDir, fileName);
		 	 if (result == -2) {
				 filePath = "downFall";
			 } else if (result == -1) {
				 filePath = "downFall";
			 } else if (result == 1) {
				 filePath = fileCacheDir + "/" + saveName;
			 }else if(result == 3){
				 filePath = "downFall";
			 }else{
				 filePath = "downFall";
			 }
			
		 }
		 return filePath;
	}
}
