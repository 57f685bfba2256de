package drm;

import com.google.android.exoplayer2.drm.i;

public abstract class DrmDefaults {

  /**
   * Empty, but calling it initializes this class and so runs its static block.
   */
  public static void initialize() {
  }

  // Reading the field makes sure the nested class is initialized.
  static {
    final i.b_2 reference = i.b_2.a;
  }
}
