package consent;

import tracking.ConsentEvent;
import tracking.ConsentLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class of the privacy consent classes.
 */
public abstract class BaseConsent implements Consent {
  /**
   * Both fields stay null when a subclass constructor rejects its value.
   */
  String privacyStandard;

  String consent;

  BaseConsent() {
  }

  /**
   * Returns the privacy standard.
   *
   * @return the privacy standard
   */
  @Override
  public String getPrivacyStandard() {
    return privacyStandard;
  }

  /**
   * Returns the consent value.
   *
   * @return the consent value
   */
  @Override
  public String getConsent() {
    return consent;
  }

  /**
   * The error is tracked, then thrown and caught here only to print a stack trace; it never
   * propagates, so construction continues.
   */
  void reportError(String message) {
    try {
      ConsentLogger.track(new ConsentEvent("consent_creation_error", message, "", ""));
      throw new Exception(message);
    } catch (Exception error) {
      error.printStackTrace();
    }
  }

  @Override
  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      // A null field is left out, since put with a null value removes the key. Null is returned
      // only if put throws.
      json.put("privacyStandard", privacyStandard);
      json.put("consent", consent);
      return json;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return null;
  }
}
