/*
 * Holds a UUID, raw data bytes and a persistence flag as a media3 CryptoConfig. It also exposes a
 * static device-model check computed once at class load.
 */
package drm;

import androidx.media3.common.util.Util;
import androidx.media3.decoder.CryptoConfig;

import java.util.UUID;

public final class ClearKeyDrm implements CryptoConfig {
  public final UUID uuid;
  public final byte[] data;
  public final boolean persistent;

  /**
   * The byte array is stored as given, so later changes to the caller's array show through data.
   */
  public ClearKeyDrm(final UUID uuid, final byte[] data, final boolean persistent) {
    this.uuid = uuid;
    this.data = data;
    this.persistent = persistent;
  }

  // True on Amazon devices with model AFTM or AFTB.
  public static final boolean isAmazonFireTv =
    "Amazon".equals(Util.MANUFACTURER)
      && ("AFTM".equals(Util.MODEL) || "AFTB".equals(Util.MODEL));
}
