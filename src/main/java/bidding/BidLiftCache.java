/*
 * Holds at most one prebid creative per media and unit pair in a shared map, keyed by the two ids
 * joined with an underscore. put overwrites any earlier entry for the same pair. getAndRemove
 * hands a creative out only when its integer price reaches the parsed price point, then drops it,
 * so each stored creative is matched at most once. A missing entry, an unparsable price point or a
 * lower price returns null and leaves the entry in place.
 */
package bidding;

import ads.bidding.PriceParser;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;

import java.util.HashMap;
import java.util.Map;

/**
 * プレビットキャンペーンの creative を一時的に保存しておくキャッシュクラス
 */
public class BidLiftCache {

  public static final String TAG = "b";

  public static BidLiftCache instance;

  public final Map<String, Creative> creatives = new HashMap<>();

  /**
   * Creates the shared instance on the first call and returns that same object afterwards.
   */
  public static BidLiftCache getInstance() {
    if (instance == null) {
      instance = new BidLiftCache();
    }
    return instance;
  }

  /**
   * For example, "g1" and "u1" give "g1_u1".
   */
  public final String key(final String mediaId, final String unitId) {
    return mediaId + "_" + unitId;
  }

  // マッチング後は削除する
  public Creative getAndRemove(final String mediaId, final String unitId,
                               final String pricePointStr) {
    final Creative creative = creatives.get(key(mediaId, unitId));
    if (creative == null) {
      LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s",
        mediaId, unitId, pricePointStr);
      return null;
    }

    final Double pricePoint = PriceParser.parsePrice(pricePointStr);
    if (pricePoint == null) {
      LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s",
        mediaId, unitId, pricePointStr);
      return null;
    }

    // The check is strictly less-than, so an equal price matches: a price of 120 against a point
    // of 120.0 or 100.5 is returned, against 120.5 it is not.
    if (creative.getPrice() < pricePoint) {
      LorlevikInternalLog.d(TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s",
        mediaId, unitId, pricePointStr);
      return null;
    }

    LorlevikInternalLog.d(TAG, "match creative. price: %s, pricePoint: %s", creative.getPrice(), pricePoint);
    // Removing only after a match keeps unmatched creatives available for a later, lower price
    // point.
    creatives.remove(key(mediaId, unitId));
    return creative;
  }

  public void put(final String mediaId, final String unitId, final Creative creative) {
    creatives.put(key(mediaId, unitId), creative);
    // clear 処理は実装しない
    LorlevikInternalLog.d(TAG, "BidLiftCache set g: %s, s: %s", mediaId, unitId);
  }
}
