package drm;

import androidx.media3.exoplayer.drm.DrmSessionManager;

public abstract class DrmDefaults {

  /**
   * Empty, but calling it initializes this class and so runs its static block.
   */
  public static void initialize() {
  }

  // Reading the field makes sure the nested class is initialized.
  static {
    final DrmSessionManager.DrmSessionReference reference = DrmSessionManager.DrmSessionReference.EMPTY;
  }
}
