package com.selralix.act.video;

import android.content.Context;

import com.selralix.util.Global;

import java.io.File;

/**
 * The video download cache: downloaded videos are kept in VIDEOCACH under the name of their url.
 */
public class DownloadUtil {
	public static final String VIDEOCACH = Global.VIDEO_CACH_FLLE;
	private static DownloadUtil instance;

	private DownloadUtil() {
	}

	public static synchronized DownloadUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadUtil();
		}
		return instance;
	}

	/** The cached file's path when the video of this url has been downloaded (a partial download is deleted), else null. */
	public String isDownloadCompletedCach(String url) {
		File file = new File(VIDEOCACH, url);
		return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : null;
	}
}
