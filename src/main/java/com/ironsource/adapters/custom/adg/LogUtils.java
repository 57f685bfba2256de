/*
 * Shares one AdEventReporter, tagged "ADGCustomAdapter", for logging in both adapter classes.
 */
package com.ironsource.adapters.custom.adg;

import ads.reward.AdEventReporter;

final class LogUtils {
    static final AdEventReporter logger = new AdEventReporter("ADGCustomAdapter");
}
