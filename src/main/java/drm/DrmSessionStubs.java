package drm;

import com.google.android.exoplayer2.drm.h_2;
import com.google.android.exoplayer2.drm.i;
import com.google.android.exoplayer2.u0_2;

public abstract class DrmSessionStubs {

  /**
   * Always returns the shared i.b_2.a, ignoring its arguments.
   */
  public static i.b_2 acquireSession(final i drmManager,
                                     final h_2.a_2 eventInfo, final u0_2 format) {
    return i.b_2.a;
  }

  /**
   * No-op hook, as is onSessionReleased.
   */
  public static void onSessionAcquired(final i drmManager) {
  }

  public static void onSessionReleased(final i drmManager) {
  }
}
