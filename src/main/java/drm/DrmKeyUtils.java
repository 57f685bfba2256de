package drm;

import com.google.android.exoplayer2.drm.m_2;

import h3.r1_2;

public abstract class DrmKeyUtils {
  /**
   * Does nothing with the request, response or capabilities it is given.
   */
  public static void handleKeyResponse(final m_2 keyRequest, final byte[] response,
                                       final r1_2 audioCapabilities) {
  }
}
