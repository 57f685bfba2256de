package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the instance fields of a class, and of its superclasses up to maxSuperclasses of them (-1:
 * all), leaving out the fields declared by the classes whose names the filters list.
 */
final class FieldCollector {

    static Field[] collectFields(Class cls, boolean includeSuperclasses, int maxSuperclasses, List filters) {
        List<Field> fields = new ArrayList<>();
        List names = filters != null ? filters : Collections.emptyList();
        int level = 0;
        // Walks up from cls and stops before Object, so Object's fields are never included.
        for (Class c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            // A filtered class's own fields are skipped, but its superclasses are still visited
            // and it still counts toward the limit.
            if (!names.contains(c.getName())) {
                for (Field field : c.getDeclaredFields()) {
                    // Static fields are left out at every level.
                    if (!Modifier.isStatic(field.getModifiers())) {
                        fields.add(field);
                    }
                }
            }
            // With maxSuperclasses 1, level 0 passes and level 1 stops, so cls and its direct
            // superclass are read. With 0, or with includeSuperclasses false, only cls is read.
            if (!includeSuperclasses || (maxSuperclasses >= 0 && level++ >= maxSuperclasses)) {
                break;
            }
        }
        return fields.toArray(new Field[0]);
    }
}
