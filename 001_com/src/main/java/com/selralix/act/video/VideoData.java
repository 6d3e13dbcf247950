/*
 * Lists local MP4 videos from the MediaStore that are one second to thirty minutes long and not
 * inside the app's own video folders, as VideoInfo objects.
 */
package com.selralix.act.video;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.selralix.util.Global;
import com.selralix.util.tool.DensityUtils;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.File;
import java.util.ArrayList;

public class VideoData {

	/**
	 * Screen width divided by 3, with height three quarters of that, using integer division: a
	 * 1080 px screen gives 360 and 270.
	 */
	int mWidth, mHight;
    String tag="VideoData";
	public ArrayList<VideoInfo> getVideoData(Activity context) {
		ArrayList<VideoInfo> videoList = new ArrayList<>();
		String[] mediaColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DATA, MediaStore.Video.VideoColumns.DURATION};
		mWidth = DensityUtils.getScreenW(context) / 3;
		mHight = mWidth / 4 * 3;
		// Queries external video entries for ID, title, MIME type, size, file path and duration.
		Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, null);
		try {
        Log.i(tag,"cursorsize:"+cursor.getCount());
		if (cursor.moveToFirst()) {
			do {
				VideoInfo info = new VideoInfo();
				info.setVideoDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)));
				String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
				String path=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				// continue inside do-while still evaluates moveToNext, so a row without type or
				// path is skipped rather than ending the loop.
				if (mimeType == null || path == null) { continue; }
				File file = new File(path);
				Log.i(tag,"path:"+path+" file:"+file.length());
                // Keeps non-empty files lasting 1000 to 1800000 ms with MIME type exactly
                // video/mp4, and excludes paths under VIDEO_FLLE or VIDEO_CACH_FLLE, where
                // VideoClipActivity writes its cuts.
                if(file.length()>0 && info.getVideoDuration()>=1000&& info.getVideoDuration()<=1800000 && mimeType.equals("video/mp4") && !path.contains(Global.VIDEO_FLLE) && !path.contains(Global.VIDEO_CACH_FLLE)){
					info.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
					info.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
					info.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
					info.setId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
					info.setId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)));
					videoList.add(info);
				}

			} while (cursor.moveToNext());
		}
        Log.i(tag,"videoList:"+videoList.size());
		} finally {
			// The cursor is closed even when getColumnIndexOrThrow throws.
			cursor.close();
		}
		return videoList;
	}

	private Bitmap getVideoThumbnail(String videoPath, int width, int height) {
		Bitmap bitmap = null;
		// Makes a MICRO_KIND frame and crops it to width by height; OPTIONS_RECYCLE_INPUT recycles
		// the intermediate bitmap.
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
}
