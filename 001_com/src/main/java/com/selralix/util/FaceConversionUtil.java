package com.selralix.util;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat faces: the "emoji" asset lists one face a line as "code,picture name" (e.g.
 * "[smile],f_smile"); getFileText loads it once, at start-up.
 */
public class FaceConversionUtil {

	private static FaceConversionUtil instance;

	/** Face code to picture (drawable) name, in the order of the asset. */
	private final Map<String, String> faces = new LinkedHashMap<String, String>();

	public static synchronized FaceConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	public synchronized void getFileText(Context context) {
		List<String> lines = FileUtil.getEmojiFile(context);
		if (lines == null) return;
		faces.clear();
		for (String line : lines) {
			int comma = line.indexOf(',');
			if (comma <= 0 || comma == line.length() - 1) continue;
			faces.put(line.substring(0, comma).trim(), line.substring(comma + 1).trim());
		}
	}
}
