/*
 * Provides one shared instance, created on first request. getInstance is synchronized on the
 * class, so concurrent first calls still produce one object.
 */
package storage;

import android.os.StatFs;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StatFsCache {
  /**
   * Two minutes in milliseconds, 120000.
   */
  private static final long CACHE_DURATION_MS = TimeUnit.MINUTES.toMillis(2);

  private volatile StatFs internalStat = null;
  private volatile StatFs externalStat = null;
  private volatile boolean valid = false;
  private final Lock lock = new ReentrantLock();

  private static StatFsCache instance;

  protected StatFsCache() {
  }

  public synchronized static StatFsCache getInstance() {
    if (instance == null) {
      instance = new StatFsCache();
    }

    return instance;
  }
}
