package com.verizon.ads;

/**
 * Stand-in for Verizon Ads' AdSession (an outside SDK): one ad's session.
 */
public class AdSession {
}
