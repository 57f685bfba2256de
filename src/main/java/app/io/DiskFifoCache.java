/*
 * Stores streams as files named by key in an existing directory and prunes that directory after
 * each new write. put copies a stream into a new file and then queues trimTask on one shared
 * single-thread executor, which trims while holding this cache's monitor. getFile resolves a key
 * to the canonical path of an existing file, and remove deletes one file.
 */
package app.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Simple FIFO disk based cache with a size limit; files older than one day are dropped.
 */
public final class DiskFifoCache {

    public final File directory;
    public final long maxSize;

    /**
     * Keys are 1 to 120 characters of lowercase letters, digits, underscore or hyphen, so each key
     * is a plain file name. Only put checks keys against this pattern.
     */
    public static final Pattern VALID_KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");

    /**
     * Static, so all cache instances share one thread and their trims run one after another.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public DiskFifoCache(final File directory, long maxSize) {
        // The directory must already exist, because it is never created here.
        if (!directory.exists()) {
            throw new IllegalArgumentException("cache directory doesn't exist: " + directory.getName());
        }

        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Returns null when no file exists for the key, and also when its canonical path can't be
     * resolved.
     */
    public String getFile(final String key) {
        final File file = new File(directory, key);
        if (!file.exists()) {
            return null;
        }
        String fileName = null;
        try {
            fileName = file.getCanonicalPath();
        } catch (IOException ignore) { }
        return fileName;
    }

    public void trimToSize() {
        final List<File> files = Arrays.asList(directory.listFiles());

        // newest first
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                // Sorts by modification time, newest first: a newer lhs compares as -1, so it goes
                // ahead of rhs.
                return lhs.lastModified() < rhs.lastModified() ? 1 :
                        lhs.lastModified() == rhs.lastModified() ? 0 : -1;
            }
        });

        long length = 0;
        for (File f : files) {
            // Files older than a day are deleted and are not counted toward the running length.
            if (System.currentTimeMillis() - f.lastModified() > TimeUnit.DAYS.toMillis(1)) {
                if (!f.delete()) {
                    throw new IllegalStateException("can't delete outdated cache files");
                }
                continue;
            }
            // The length keeps growing even for files deleted below, so once the total passes
            // maxSize every older file is deleted too. For example, with maxSize 100 and newest
            // sizes 60, 50 and 10, the totals are 60, 110 and 120, so only the 60 survives.
            length += f.length();
            if (maxSize < length) {
                if (!f.delete()) {
                    throw new IllegalStateException("can't delete excessive cache files");
                }
            }
        }
    }

    public void put(final String key, final InputStream is) throws IOException {
        validateKey(key);

        final File file = new File(directory, key);
        // An existing entry is kept and the stream is not read.
        if (file.exists()) {
            return;
        }

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            final byte[] buf = new byte[8192];
            int read;
            while ((read = is.read(buf)) != -1) {
                os.write(buf, 0, read);
            }
        } catch (IOException e) {
            IoUtils.closeQuietly(os);
            file.delete();
            throw e;
        } finally {
            IoUtils.closeQuietly(os);
        }

        // Trimming runs later on the executor, so the directory can exceed maxSize for a while
        // after put returns.
        EXECUTOR.submit(trimTask);
    }

    public final Callable<Void> trimTask = new Callable<Void>() {
        @Override
        public Void call() {
            // Holds this cache's monitor during the trim, so any code that synchronizes on the
            // cache waits for it to finish.
            synchronized (DiskFifoCache.this) {
                trimToSize();
                return null;
            }
        }
    };

    public void remove(final String key) {
        final File file = new File(directory, key);
        if (!file.exists()) {
            return;
        }
        // A missing file is ignored, but an existing file that can't be deleted throws.
        if (!file.delete()) {
            throw new IllegalStateException("can't delete cache file: " + file.getName());
        }
    }

    public void validateKey(final String key) {
        if (!VALID_KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("invalid key for DiskFifoCache: " + key);
        }
    }
}
