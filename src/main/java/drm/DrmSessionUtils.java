/*
 * Moves a hold from one DRM session to another: acquires the new one first, then releases the old;
 * either may be null.
 */
package drm;

import androidx.media3.exoplayer.drm.DrmSession;

public abstract class DrmSessionUtils {

  public static void replaceSession(final DrmSession oldSession, final DrmSession newSession) {
    // Same object, including both null, returns at once.
    if (oldSession == newSession) {
      return;
    }
    if (newSession != null) {
      newSession.acquire(null);
    }
    if (oldSession != null) {
      oldSession.release(null);
    }
  }
}
