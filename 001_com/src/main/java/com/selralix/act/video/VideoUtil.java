/*
 * Reads width, height and rotation from a video file with MediaMetadataRetriever and writes them
 * into the given VideoInfo, returning that same object.
 */
package com.selralix.act.video;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.selralix.util.tool.UtilityConversion;

public class VideoUtil {
	static  String tag="VideoUtil";
	public static VideoInfo getPlayTime(VideoInfo videoInfo) {
		String mUri = videoInfo.getPath();
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();

		// A failure here still reaches the caller, after the retriever is released.
		try {
			mmr.setDataSource(mUri);
		} catch (RuntimeException e) {
			try {
				mmr.release();
			} catch (java.io.IOException ignored) {
				// nothing is left to free then
			}
			throw e;
		}
		// Duration is extracted but only logged; VideoInfo's duration is left as it was.
		String duration = null;
		String	width = null;
		String	height = null;
        int w=0;
       int h=0;
        int rot=0;
		try {
			mmr.setDataSource(mUri);

			duration = mmr.extractMetadata(
					MediaMetadataRetriever.METADATA_KEY_DURATION); //ms
			width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // All three conversions run before any setter, so if one throws, none of width, height
            // or rotation is changed and the exception is only logged.
            h= UtilityConversion.stringToInt(height);
            w= UtilityConversion.stringToInt(width);
            rot= UtilityConversion.stringToInt(rotation);
            videoInfo.setHeight(h);
			videoInfo.setWidth(w);
            videoInfo.setRotation(rot);
            Log.i(tag,"playtime:" + duration+"w="+width+"h="+height+"rot:"+rotation);
		} catch (Exception ex) {
			Log.i(tag,
					"MediaMetadataRetriever exception " + ex);
		} finally {
			try {
				mmr.release();
			} catch (java.io.IOException e) {
				// release() declares IOException from API 29 on; nothing is left to free then
			}
		}
		// Returns the argument itself, so callers may keep either reference.
		return videoInfo;
	}
}
