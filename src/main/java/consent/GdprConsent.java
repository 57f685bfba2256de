/*
 * Builds a consent with the "gdpr" standard and the value "0" or "1". A null or unrecognised value
 * goes to reportError and leaves both inherited fields null.
 */
package consent;

/**
 * Class for GDPR consents.
 */
public class GdprConsent extends BaseConsent {
  public GdprConsent(GdprValue value) {
    if (value == null || !isValidConsent(value.getValue())) {
      reportError("Invalid GDPR consent values. Use provided values or Custom class. Value: " + value);
    } else {
      privacyStandard = "gdpr";
      consent = value.getValue();
    }
  }

  /**
   * Exact string match against the two enum values; null text yields false.
   */
  public boolean isValidConsent(String text) {
    return (GdprValue.NON_BEHAVIORAL.getValue().equals(text) || GdprValue.BEHAVIORAL.getValue().equals(text));
  }

  public enum GdprValue {
    NON_BEHAVIORAL("0"), // Non Behavioral
    BEHAVIORAL("1"); // Behavioral

    protected final String value;

    GdprValue(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }
}
