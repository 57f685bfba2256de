/*
 * Value key that pairs an ad type with a placement name; instances are equal when both fields
 * match, so it works as a map key, while toString prints only the placement name.
 */
package com.chartboost.heliumsdk.domain;

import java.util.Objects;

/** Identifies an ad by its ad type and Helium placement name. */
public class AdIdentifier {
    public final String adType;
    public final String placementName;

    public AdIdentifier(String adType, String placementName) {
        this.adType = adType;
        this.placementName = placementName;
    }

    @Override
    public boolean equals(Object o) {
        // If this object's adType or placementName is null, equals throws NullPointerException
        // once o is an AdIdentifier.
        return o instanceof AdIdentifier && ((AdIdentifier) o).adType.equals(adType)
                && ((AdIdentifier) o).placementName.equals(placementName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(adType, placementName);
    }

    @Override
    public String toString() {
        return placementName;
    }
}
