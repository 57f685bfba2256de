/*
 * Checks that DiskFifoCache trimming drops files over a day old and then the oldest ones until the
 * total fits its size limit. Files are written through put, then their modification times are
 * backdated, so the age order does not depend on how fast they were written.
 */
package app.io;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class DiskFifoCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Backdating after put sets the age the trim compares; the file sits under cache.directory
     * with the key as its name.
     */
    private static void put(DiskFifoCache cache, String key, int size, long ageMillis) throws Exception {
        cache.put(key, new ByteArrayInputStream(new byte[size]));
        new File(cache.directory, key).setLastModified(System.currentTimeMillis() - ageMillis);
    }

    @Test
    public void keepsTheNewestFilesWithinItsSizeAndDropsThoseOverADayOld() throws Exception {
        // Trace with limit 100: stale, two days old, goes for its age; the rest sum 20+30+60 =
        // 110, so the oldest (20) is dropped, leaving 90 within the limit.
        DiskFifoCache cache = new DiskFifoCache(folder.getRoot(), 100);
        put(cache, "stale", 10, TimeUnit.DAYS.toMillis(2));
        put(cache, "oldest", 20, 3000);
        put(cache, "older", 30, 2000);
        put(cache, "newest", 60, 1000);
        // put trims on its executor; wait for those trims, then trim once more with all ages set.
        DiskFifoCache.EXECUTOR.submit(cache.trimTask).get();

        assertNull(cache.getFile("stale"));
        assertNull(cache.getFile("oldest"));
        assertNotNull(cache.getFile("older"));
        assertNotNull(cache.getFile("newest"));
        assertEquals(2, folder.getRoot().list().length);
    }
}
