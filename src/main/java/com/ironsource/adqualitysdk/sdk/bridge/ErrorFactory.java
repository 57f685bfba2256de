/*
 * createError throws a new IncompatibleClassChangeError rather than returning one.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public abstract class ErrorFactory {
    public static IncompatibleClassChangeError createError() {
        throw new IncompatibleClassChangeError();
    }
}
