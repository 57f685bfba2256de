/*
 * Builds a consent with the "us_privacy" standard and one of the two enum strings. A null or
 * unrecognised value goes to reportError and leaves both inherited fields null.
 */
package consent;

/**
 * Class for CCPA consents.
 */
public class CcpaConsent extends BaseConsent {
  public CcpaConsent(CcpaValue value) {
    if (value == null || !isValidConsent(value.getValue())) {
      reportError("Invalid CCPA consent values. Use provided values or Custom class." + " Value: " + value);
    } else {
      privacyStandard = "us_privacy";
      consent = value.getValue();
    }
  }


  /**
   * Exact string comparison against the two enum values; null text yields false.
   */
  public boolean isValidConsent(String text) {
    return (CcpaValue.OPT_OUT_SALE.getValue().equals(text) || CcpaValue.OPT_IN_SALE.getValue().equals(text));
  }

  public enum CcpaValue {
    OPT_OUT_SALE("1YY-"), // Opt-out of Sale
    OPT_IN_SALE("1YN-"); // Opt-in to Sale

    protected final String value;

    CcpaValue(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }
}
