package jp.obnotia.vamp.config;

import java.util.ArrayList;

/**
 * A class for the EU country codes.
 */
public final class EuCountryCodes {
    /**
     * Kept as given without a copy; getCodes hands out copies so callers cannot change it.
     */
    private final ArrayList<String> codes;

    /**
     * A class for the invalid EU country code error.
     */
    public static final class InvalidCountryCodesException extends Exception { }

    /**
     * Codes are taken as given: no validation, and null is not checked here.
     */
    public EuCountryCodes(ArrayList<String> codes) {
        this.codes = codes;
    }

    /**
     * @return An ArrayList of the EU country codes.
     */
    public ArrayList<String> getCodes() {
        return new ArrayList<>(codes);
    }
}
