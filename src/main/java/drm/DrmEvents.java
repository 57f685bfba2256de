/*
 * Abstract holder for one static method, so it is used without instances; calling notifyDrmEvent
 * has no effect.
 */
package drm;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;

public abstract class DrmEvents {

  public static void notifyDrmEvent(final DrmSessionEventListener drmEventDispatcher,
                                    final int keyExpirationMs,
                                    final MediaSource.MediaPeriodId listener) {
  }
}
