package com.ironsource.adqualitysdk.sdk.bridge;

import com.google.common.primitives.Primitives;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reflection for the bridges: the static fields the SDK version probes read, by type or by name, and the
 * methods ReceiverReflection calls by name.
 */
final class ReflectionHelper {

    private static final ReflectionHelper instance = new ReflectionHelper();

    private final FieldLookup lookup = new FieldLookup();
    private final FieldReader fieldReader = new FieldReader();

    static ReflectionHelper getInstance() {
        return instance;
    }

    FieldLookup getLookup() {
        return lookup;
    }

    FieldReader getFieldReader() {
        return fieldReader;
    }

    // The method of that name on target's class (on target itself when it is a class) that takes args
    static Method getMethod(Object target, String name, List<Object> args) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method method : ReflectionUtils.merge(type.getMethods(), type.getDeclaredMethods())) {
            if (method.getName().equals(name) && takes(method.getParameterTypes(), args)) {
                method.setAccessible(true);
                return method;
            }
        }
        return null;
    }

    private static boolean takes(Class<?>[] parameterTypes, List<Object> args) {
        if (parameterTypes.length != args.size()) {
            return false;
        }
        for (int i = 0; i < parameterTypes.length; i++) {
            if (args.get(i) != null && !Primitives.wrap(parameterTypes[i]).isInstance(args.get(i))) {
                return false;
            }
        }
        return true;
    }

    static final class FieldLookup {

        // The first field declared in owner whose type is fieldType
        Field findField(Class<?> owner, Class<?> fieldType) {
            for (Field field : owner.getDeclaredFields()) {
                if (field.getType() == fieldType) {
                    field.setAccessible(true);
                    return field;
                }
            }
            return null;
        }
    }

    static final class FieldReader {

        // The value of owner's static String field of that name
        String readString(Class<?> owner, String name) throws ReflectiveOperationException {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return (String) field.get(null);
        }
    }
}
