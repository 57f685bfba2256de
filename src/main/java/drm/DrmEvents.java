package drm;

import com.google.android.exoplayer2.drm.h_2;

import e4.s_2;

public abstract class DrmEvents {

  /**
   * Does nothing; every argument is ignored.
   */
  public static void notifyDrmEvent(final h_2 drmEventDispatcher,
                                    final int keyExpirationMs,
                                    final s_2.b_2 listener) {
  }
}
