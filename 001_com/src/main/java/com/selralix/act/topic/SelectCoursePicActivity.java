/*
 * Lets the user pick images from device storage and returns the chosen paths to the caller. init
 * starts getImages, which queries the media store on a worker thread for JPEG, PNG and WebP files,
 * newest first, and skips empty files and paths already in the "content" extra, then posts
 * SCAN_OK. The handler dismisses the progress dialog, and setAdapter fills the grid with each path
 * marked by its check state. Tapping finish collects the checked paths from the adapter and
 * returns them under "piclist" with RESULT_OK.
 */
package com.selralix.act.topic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.adapter.SelectCoursePicAdapter;
import com.selralix.util.ProgressDialog;
import com.selralix.util.tool.StringUtil;
import com.selralix.util.tool.ToastUtli;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 选择图片板块活动类
 *
 */
@EActivity(R.layout.course_select_pic_list)
public class SelectCoursePicActivity extends Activity {
	private String tag = "SelectPicActivity";

	// 手机中所有的图片路径
	private ArrayList<String> list = new ArrayList<String>();
	/**
	 * Paths handed in by the caller; the scan leaves them out, and they are also passed to the
	 * adapter.
	 */
	@Extra("content")
	ArrayList<String> contentList;
/**
 * Rebuilt from the adapter's check map each time finish is tapped; setAdapter reads it to
 * pre-check matching paths.
 */
public ArrayList<String> selList = new ArrayList<String>();//已选中的
	private SelectCoursePicAdapter adapter;
	@ViewById
	GridView selectPicCourseGv;

	@ViewById
	TextView title,noPicTv;
	@ViewById
	ImageView previewIv;

	@ViewById
	LinearLayout titleRightGrp;
	@ViewById
	ImageView back, finishIv;
	/**
	 * Map from scanned path to checked flag, filled in setAdapter and handed to the adapter.
	 */
	private HashMap<String, Boolean> checkstate = new HashMap<String, Boolean>();

	private ProgressDialog mProgressDialog;
	private String date;
	@Extra("header")
	ArrayList<String> header;
	@AfterViews
	void init() {
		title.setText(StringUtil.getString(R.string.write_course));
		titleRightGrp.setVisibility(View.VISIBLE);
		previewIv.setImageResource(R.drawable.icon_date_blue_small_selector);
		
		getImages();//扫描手机中的图片
		
	}

	@Click({ R.id.previewIv, R.id.finishIv, R.id.back })
	void onclick(View v) {
		// The intent carries data only on the finish branch; back closes with no result set, and a
		// previewIv click matches no case and does nothing.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.finishIv:
			if (validate()) {
				selList.clear();//清空原
				HashMap<String, Boolean> check = adapter.getCheckState();
				Iterator<Map.Entry<String, Boolean>> iter = check.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, Boolean> entry = iter.next();
					String key = entry.getKey();
					Boolean val = entry.getValue();
					// Only entries whose value is true become results, and the contains check
					// keeps each path once.
					if(val){
						if(!selList.contains(key)){
							selList.add(key);
						}
					}
				}
				// With nothing checked the screen stays open and a toast asks the user to pick an
				// image.
				if (selList.size()>0) {
					i.putStringArrayListExtra("piclist", selList);
					setResult(Activity.RESULT_OK, i);
					finish();
				} else {
					ToastUtli.getInstance().showToast(R.string.selected_pic_tip);
				}
			}
			break;

		case R.id.back:
			finish();
			break;
		default:
			break;
		}

	}
	public boolean validate(){
		return true;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 1004 returns a "coursetext" string, which is added to header unless already
		// present.
		case 1004:
			if(resultCode == RESULT_OK && data != null){
				 date = data.getStringExtra("coursetext");
				if (!header.contains(date)) {
					header.add(date);
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}	
	/**
	 * 获取手机本地所有的图片
	 */
	private void getImages() {
		// Without mounted external storage a toast is shown and no scan starts, so the grid stays
		// empty and no progress dialog is created.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ToastUtli.getInstance().showToast(
					getResources().getString(R.string.sd_nonentity), Toast.LENGTH_SHORT);
			return;
		}
		mProgressDialog = new ProgressDialog(this, "");
		new Thread(new Runnable() {
			public void run() {
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = getContentResolver();
				// Matches four MIME types and orders rows by modification date, newest first.
				Cursor mCursor = mContentResolver.query(mImageUri, null,
						MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "
								+ MediaStore.Images.Media.MIME_TYPE + "=? or "
								+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[] {
								"image/jpeg", "image/png", "image/webp","image/jpg" },
						MediaStore.Images.Media.DATE_MODIFIED + " desc ");
				try {
					if (mCursor != null && mCursor.getCount() > 0) {
						while (mCursor.moveToNext()) {
							String path = mCursor.getString(mCursor
									.getColumnIndex(MediaStore.Images.Media.DATA));
							if (StringUtil.isStringNull(path)) {
								continue;
							}
                           File file = new File(path);
							if (file.isFile()) {
								// Only existing regular files with a length above zero are kept.
								if (file.length() > 0) {
									if (!contentList.contains(path)) {
										list.add(path);
									}
									
								}
							}
						}
					}
				} finally {
					// The cursor is closed in finally even if reading a row throws.
					if (mCursor != null) {
						mCursor.close();
					}
				}
				// list is filled on the worker thread and only read once this message reaches the
				// main thread.
				mHandler.sendEmptyMessage(SCAN_OK);
			}
		}).start();
	}

	private final int SCAN_OK = 1;

	/** 扫描完成后通过handler回到主线程显示图片 **/
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SCAN_OK:
				mProgressDialog.dismiss();
                setAdapter();
				break;
			}
		}

	};

	private void setAdapter() {
		
	
		// Every scanned path gets an entry, true if it is already in selList and false otherwise;
		// an empty scan shows noPicTv instead.
		if (list.size() > 0) {
			for(int i=0;i<list.size();i++){
				if(selList.contains(list.get(i))){
					checkstate.put(list.get(i), true);
				}else {
					checkstate.put(list.get(i), false);
				}
			}
			if (adapter == null) {
				adapter = new SelectCoursePicAdapter(this,list,contentList);
				selectPicCourseGv.setAdapter(adapter);
			} else {
				// Later calls swap the adapter's list instead of creating a new adapter.
				adapter.setValue(list);
			}
			adapter.setCheckState(checkstate);
			noPicTv.setVisibility(View.GONE);
		} else {
			noPicTv.setVisibility(View.VISIBLE);
		}
	}
}
