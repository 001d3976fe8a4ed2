/*
 * Holds an ACache's folder and a set of files recorded by recordFile; being a set, it keeps a file
 * added twice only once.
 */
package com.branefen.jjyx.utils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The folder of an ACache and the files written into it.
 */
class DiskCache {
	final File dir;
	final Set<File> files = new HashSet<File>();

	DiskCache(File dir) {
		this.dir = dir;
	}

	/**
	 * 记录写好的文件.
	 */
	static void recordFile(DiskCache cache, File file) {
		cache.files.add(file);
	}
}
