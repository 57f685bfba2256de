/*
 * Holds the adapter version string that ADGCustomAdapter reports to mediation.
 */
package com.ironsource.adapters.custom.adg;

import androidx.annotation.NonNull;

public final class ISVAMPCustomAdapterUtils {
    @NonNull
    public static String getAdapterVersion() {
        return "4.7.0.0";
    }
}
