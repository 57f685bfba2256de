package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's banner listener (an outside SDK); the bridge hands it to AdView.
 */
public interface AdListener {
}
