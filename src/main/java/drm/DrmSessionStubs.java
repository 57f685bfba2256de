/*
 * Static DRM session hooks that hold no state. Callers always get media3's shared empty reference
 * back, and the acquire and release callbacks have empty bodies, so calling them in any order
 * changes nothing.
 */
package drm;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;

public abstract class DrmSessionStubs {

  /**
   * Always returns the shared DrmSessionReference.EMPTY, ignoring its arguments.
   */
  public static DrmSessionManager.DrmSessionReference acquireSession(final DrmSessionManager drmManager,
                                     final DrmSessionEventListener.EventDispatcher eventInfo, final Format format) {
    return DrmSessionManager.DrmSessionReference.EMPTY;
  }

  /**
   * Empty body; the manager passed in is not touched.
   */
  public static void onSessionAcquired(final DrmSessionManager drmManager) {
  }

  public static void onSessionReleased(final DrmSessionManager drmManager) {
  }
}
