package com.unity3d.scar.adapter.common;

/**
 * Stand-in for a renamed Unity SCAR adapter interface (not served by any registry): the error handler that the adapter hands to each ad; the adapter
 * calls none of its members.
 */
public interface d_2 {
}
