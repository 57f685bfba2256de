package com.facebook.ads.internal.view.component;

/**
 * Stand-in for Facebook Audience Network's progress view (an outside SDK), named by the bridge as a type.
 */
public class CircularProgressView {
}
