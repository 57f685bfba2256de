package drm;

import com.google.android.exoplayer2.drm.i;
import com.google.android.exoplayer2.x0_2;

public interface DrmSessionProvider {
  /**
   * A single abstract method, so a lambda can implement it.
   */
  i acquireSession(x0_2 data);
}
