package drm;

import android.util.Pair;

import androidx.media3.exoplayer.drm.DrmSession;

import java.util.Map;

/**
 * General information about the current DRM session.
 */
public abstract class DrmSessionInfo {

  /**
   * Equals Long.MIN_VALUE + 1; this is returned when a duration is absent or unparseable.
   */
  private static final long SOME_STAMP_VALUE = -9223372036854775807L;

  private static long parseLongValue(final Map keyStatus, final String key) {
    long value = SOME_STAMP_VALUE;
    try {
      if (keyStatus != null) {
        final Object obj = keyStatus.get(key);
        if (obj != null) {
          // Values are expected to be strings. Text such as "abc" falls back to the sentinel.
          final String str = (String)obj;
          value = Long.parseLong(str);
        }
      }
    } catch (final NumberFormatException e) {
    }
    return value;
  }

  /**
   * Returns the remaining durations for license validity and playback.
   *
   * @param drmSession The current DRM session.
   * @return Pair with license duration and playback duration, or null if key status cannot be
   * fetched.
   */
  public static Pair getRemainingDurations(final DrmSession drmSession) {
    final Map keyStatus = drmSession.queryKeyStatus();
    // If no key status is available, the result is null rather than a pair.
    if (keyStatus == null) {
      return null;
    }

    final long licenseDuration = parseLongValue(keyStatus, "LicenseDurationRemaining");
    final long playbackDuration = parseLongValue(keyStatus, "PlaybackDurationRemaining");
    // The license duration comes first and the playback duration second; either may be the
    // sentinel.
    return new Pair(licenseDuration, playbackDuration);
  }
}
