/*
 * Writes a file like a plain FileOutputStream and, once the stream is closed, registers that file
 * with the disk cache of the given ACache.
 */
package com.branefen.jjyx.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class AtomicFileOutputStream extends FileOutputStream {
    final ACache cache;
    File file;
    public  AtomicFileOutputStream (ACache cache, File file) throws FileNotFoundException{
        super(file);
        this.cache = cache;
        this.file = file;
    }

    @Override
    public void close() throws IOException {
        super.close();
        // Runs after super.close(), so the file is recorded only once its bytes are written out;
        // if super.close() throws, no record is made.
        DiskCache.recordFile(cache.diskCache, file);
    }
}
