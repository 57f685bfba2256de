package com.ironsource.adqualitysdk.sdk;

/**
 * Which device id the SDK reports; DeviceState keeps it.
 */
public enum ISAdQualityDeviceIdType {
    /**
     * NONE is the only type defined.
     */
    NONE
}
