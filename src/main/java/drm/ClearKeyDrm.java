package drm;

import j3.b_2;

import java.util.UUID;

import y4.p0_2;

public final class ClearKeyDrm implements b_2 {
  public final UUID uuid;
  public final byte[] data;
  public final boolean persistent;

  /**
   * The array is stored as passed, so later changes by the caller show through.
   */
  public ClearKeyDrm(final UUID uuid, final byte[] data, final boolean persistent) {
    this.uuid = uuid;
    this.data = data;
    this.persistent = persistent;
  }

  // True on Amazon devices with model AFTM or AFTB.
  public static final boolean isAmazonFireTv =
    "Amazon".equals(p0_2.c)
      && ("AFTM".equals(p0_2.d) || "AFTB".equals(p0_2.d));
}
