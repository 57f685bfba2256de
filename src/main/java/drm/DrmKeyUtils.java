/*
 * Abstract holder for one static method; handleKeyResponse ignores its arguments and does nothing.
 */
package drm;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.ExoMediaDrm;

public abstract class DrmKeyUtils {
  public static void handleKeyResponse(final ExoMediaDrm keyRequest, final byte[] response,
                                       final PlayerId audioCapabilities) {
  }
}
