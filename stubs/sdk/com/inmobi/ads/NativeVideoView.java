package com.inmobi.ads;

/**
 * Stand-in for InMobi's NativeVideoView (an outside SDK), named by Ad Quality's InMobi bridge as a type.
 */
public class NativeVideoView {
}
