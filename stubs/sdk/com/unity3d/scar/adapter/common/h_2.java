package com.unity3d.scar.adapter.common;

/**
 * Stand-in for a renamed Unity SCAR adapter interface (not served by any registry): the rewarded ad's callback; the adapter
 * calls none of its members.
 */
public interface h_2 {
}
