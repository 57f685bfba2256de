/*
 * Reduces an ad server JSON response to a single creative for one unit. parse keeps the entries of
 * the "ads" array whose unit_id equals the given unit and whose price is present and not null, and
 * orders them by price, highest first. It then copies the whole response and replaces "ads" with
 * an array holding only the top entry. The result carries that JSON string and the entry's integer
 * price, or is null when no entry qualifies; missing "ads" or "unit_id" keys throw JSONException
 * to the caller.
 */
package bidding;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Creative {

  public static final String TAG = "a";

  public final String creativeJson;
  public final int price;

  public Creative(final String creativeJson, final int price) {
    this.creativeJson = creativeJson;
    this.price = price;
  }

  public String getCreativeJson() {
    return creativeJson;
  }

  public int getPrice() {
    return price;
  }

  // ad_json に必要な creative のみを残す。
  public static Creative parse(final JSONObject adJson, final String unitId) throws JSONException {
    final JSONArray ads = adJson.getJSONArray("ads");

    // 対象のキャンペーンを抽出
    final List<JSONObject> creatives = new ArrayList<>();
    final int length = ads.length();
    for (int i = 0; i < length; i++) {
      final JSONObject creative = ads.getJSONObject(i);
      // getString throws when an entry lacks unit_id, so one such entry fails the whole parse;
      // isNull is true for both an absent and a JSON null price.
      if (creative.getString("unit_id").equals(unitId) && !creative.isNull("price")) {
        creatives.add(creative);
      }
    }

    if (creatives.size() == 0) {
      LorlevikInternalLog.d(TAG, "no creatives");
      return null;
    }

    // price 順にソート
    if (creatives.size() > 1) {
      Collections.sort(creatives, new Comparator() {
        @Override
        public int compare(final Object o1, final Object o2) {
          return comparePrice((JSONObject) o1, (JSONObject) o2);
        }

        private int comparePrice(final JSONObject val1, final JSONObject val2) {
          try {
            final int prise1 = val1.getInt("price");
            final int price2 = val2.getInt("price");
            // Gives descending order: for prices 100 and 150 this returns 50, so 150 sorts first;
            // a price that cannot be read as an int makes the pair compare as equal.
            return price2 - prise1;
          } catch (JSONException e) {
            return 0;
          }
        }
      });
    }

    // Copying through toString means removing and replacing "ads" leaves the caller's adJson
    // unchanged.
    final JSONObject creativeJson = new JSONObject(adJson.toString());
    final JSONObject creative = creatives.get(0);
    creativeJson.remove("ads");
    final JSONArray ary = new JSONArray();
    ary.put(creative);
    creativeJson.put("ads", ary);

    final int price = creative.getInt("price");
    LorlevikInternalLog.d(TAG, "success parse creative with price: %s", price);

    return new Creative(creativeJson.toString(), price);
  }
}
