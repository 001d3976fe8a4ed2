/*
 * Stores and reads strings as UTF-8 files named by key, in a folder under the app cache directory.
 * put writes through AtomicFileOutputStream, and getString reads the whole file back. Every
 * instance obtained from get for one name uses the same folder.
 */
package com.branefen.jjyx.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文本缓存: one text file per key, in a folder of the app's cache directory named by get.
 */
public class ACache {
	DiskCache diskCache;

	private ACache(File dir) {
		diskCache = new DiskCache(dir);
	}

	public static ACache get(Context ctx, String cacheName) {
		File dir = new File(ctx.getCacheDir(), cacheName);
		// mkdirs returns false when the folder already exists; the result is ignored, so repeated
		// get calls for a name still work.
		dir.mkdirs();
		return new ACache(dir);
	}

	/**
	 * 保存文本. Failures are only printed.
	 */
	public void put(String key, String value) {
		AtomicFileOutputStream out = null;
		try {
			// The key is used as the file name just as it is, so it must be a single valid file
			// name.
			out = new AtomicFileOutputStream(this, new File(diskCache.dir, key));
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取文本; null when the key was never saved or cannot be read.
	 */
	public String getString(String key) {
		File file = new File(diskCache.dir, key);
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Reads in 1024-byte chunks until read returns -1, so the whole file is gathered
			// before it is decoded.
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
