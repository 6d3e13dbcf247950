package com.selralix.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.fenvirio.util.FilesKt;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.util.tool.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the chat and video screens: chat caches, copies, sizes, video names (content MD5
 * plus size, as FileUtil builds them) and voice file names carrying their length.
 */
public class FileUtils {

	private static FileUtils instance;

	public static FileUtils getInstance() {
		if (instance == null) {
			instance = new FileUtils();
		}
		return instance;
	}

	/** Deletes the cached files of one conversation (a friend's or a group's number). */
	public static void deleteChatFile(String chatId) {
		if (StringUtils.isStringNull(chatId)) return;
		deleteRecursively(new File(FilesKt.getCHAT_SESSION_CACHE(), chatId));
	}

	private static void deleteRecursively(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}

	public static String getFromAssets(String fileName, Context context) {
		return com.selralix.util.FileUtil.getFromAssets(fileName, context);
	}

	/** The folder is made when missing; null when it cannot be. The file itself is not created. */
	public File createFile(String dirPath, String name) {
		File dir = new File(dirPath);
		if (!dir.exists() && !dir.mkdirs()) return null;
		return new File(dir, name);
	}

	/** Copies the file into the folder under the name; false when it fails. */
	public boolean copyFile(File src, String dirPath, String name) {
		File to = createFile(dirPath, name);
		if (src == null || !src.isFile() || to == null) return false;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** Size in bytes; 0 when the file does not exist. */
	public long getFileSizes(File file) {
		return file != null && file.exists() ? file.length() : 0;
	}

	public String getFileMD5(File file) {
		return FileUtil.getFileMD5(file);
	}

	/** Width, height (px) and duration (ms) of a video file; zeros when it cannot be read. */
	public static int[] getPlayWHTime(String path) {
		int[] result = new int[3];
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			result[0] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			result[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
			result[2] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		} catch (Exception e) {
			// Unreadable file: zeros.
		} finally {
			try {
				retriever.release();
			} catch (Exception ignored) {
			}
		}
		return result;
	}

	private static int parse(String value) {
		try {
			return value == null ? 0 : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Upload name of the media's video file. */
	public String getVideoName(LocalMedia media) {
		return FileUtil.getVideoName(media.getPath(), media.getWidth(), media.getHeight());
	}

	/** A media entry for a local video file, named and sized from the file itself. */
	public LocalMedia getVideoName(String path) {
		int[] whTime = getPlayWHTime(path);
		return getVideoName(path, whTime[0], whTime[1]);
	}

	/** A media entry for a local video file of the given size, with its upload name. */
	public LocalMedia getVideoName(String path, int width, int height) {
		LocalMedia media = new LocalMedia();
		media.setPath(path);
		media.setName(FileUtil.getVideoName(path, width, height));
		media.setWidth(width);
		media.setHeight(height);
		return media;
	}

	/**
	 * Renames a recorded voice file so its name carries the length in seconds: "a/123.amr" with 7
	 * gives "a/123-7.amr". The old path is returned when the rename fails.
	 */
	public String getVoiceNewPath2(String path, int seconds) {
		if (path == null) return null;
		int dot = path.lastIndexOf('.');
		String base = dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
		String ext = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
		String newPath = base + "-" + seconds + ext;
		return new File(path).renameTo(new File(newPath)) ? newPath : path;
	}
}
