package com.selralix.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the app's assets to a folder on the device.
 */
public class CopyAssetsSD {

	private final Context context;

	public CopyAssetsSD(Context context) {
		this.context = context;
	}

	/** Copies the files of the asset folder into the target folder; the number copied, -1 on failure. */
	public int CopyAssets(String assetDir, String targetDir) {
		try {
			String[] names = context.getAssets().list(assetDir);
			if (names == null) return 0;
			File target = new File(targetDir);
			if (!target.exists() && !target.mkdirs()) return -1;
			int copied = 0;
			byte[] buffer = new byte[8192];
			for (String name : names) {
				try (InputStream in = context.getAssets().open(assetDir + "/" + name);
						OutputStream out = new FileOutputStream(new File(target, name))) {
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					copied++;
				}
			}
			return copied;
		} catch (IOException e) {
			return -1;
		}
	}
}
