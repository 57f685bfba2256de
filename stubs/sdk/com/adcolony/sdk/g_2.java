package com.adcolony.sdk;

/**
 * Stand-in for an obfuscated internal class of the AdColony SDK, named by Ad Quality's AdColony bridge as a type only.
 */
public class g_2 {
}
