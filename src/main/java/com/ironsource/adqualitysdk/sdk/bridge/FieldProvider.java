package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;

/**
 * Gives the reflection search the fields of an object to look through.
 */
interface FieldProvider {

    /**
     * The fields to search on target.
     */
    Field[] getFields(Object target);
}
