package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK's AdColonyAppOptions: the GDPR-required flag and consent string.
 */
public class AdColonyAppOptions {
    private boolean gdprRequired;
    private String gdprConsentString;

    public AdColonyAppOptions setGDPRRequired(boolean required) {
        gdprRequired = required;
        return this;
    }

    public AdColonyAppOptions setGDPRConsentString(String consentString) {
        gdprConsentString = consentString;
        return this;
    }
}
