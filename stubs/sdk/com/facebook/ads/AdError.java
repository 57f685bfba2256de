package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdError (an outside SDK), named by Ad Quality's Facebook bridge as a type.
 */
public class AdError {
}
