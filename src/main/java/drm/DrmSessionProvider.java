/*
 * Maps a MediaItem to the DrmSessionManager that should handle it.
 */
package drm;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DrmSessionManager;

public interface DrmSessionProvider {
  DrmSessionManager acquireSession(MediaItem data);
}
