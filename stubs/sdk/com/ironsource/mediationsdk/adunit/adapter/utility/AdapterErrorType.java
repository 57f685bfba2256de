package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Stand-in for ironSource mediation's AdapterErrorType: the kind of a failed adapter load.
 */
public enum AdapterErrorType {
    ADAPTER_ERROR_TYPE_NO_FILL,
    ADAPTER_ERROR_TYPE_INTERNAL
}
