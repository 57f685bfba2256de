package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;

/**
 * A field found by the reflection search and the value it held.
 */
final class TargetHolder {
    private final Field field;
    private final Object value;

    TargetHolder(Field field, Object value) {
        this.field = field;
        // value was read once, during the search; later changes to the field do not show here.
        this.value = value;
    }

    Field getField() {
        return field;
    }

    Object getValue() {
        return value;
    }
}
