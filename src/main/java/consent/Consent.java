package consent;

import org.json.JSONObject;

/**
 * Base interface of the privacy consent classes.
 */
public interface Consent {
  /**
   * Each consent pairs a privacy standard name with its consent string.
   */
  String getPrivacyStandard();

  String getConsent();

  JSONObject toJson();
}
