package com.adcolony.sdk;

/**
 * Stand-in for an obfuscated internal class of the AdColony SDK whose int, two strings and flag Ad Quality's
 * AdColony bridge reads.
 */
public interface k_2 {
    int a();

    String b();

    String c();

    boolean d();
}
