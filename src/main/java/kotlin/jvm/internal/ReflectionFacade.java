/*
 * Static entry points for Kotlin reflection that choose one factory when the class is first
 * initialized and forward every call to it unchanged. Because the choice is made once in the
 * static block, an exception other than the three caught ones propagates out of class
 * initialization.
 */
package kotlin.jvm.internal;

import ya.k0_2;

public class ReflectionFacade {
    private static final DefaultReflectionFactory factory;
    private static final kotlin.reflect.KClass[] EMPTY_K_CLASS_ARRAY = new kotlin.reflect.KClass[0];

    static {
        // Tries k0_2 as the factory. If it cannot be created or is not a DefaultReflectionFactory, a plain
        // DefaultReflectionFactory is used. Only the three listed exceptions are swallowed.
        DefaultReflectionFactory reflectionFactory = null;
        try {
            reflectionFactory = (DefaultReflectionFactory) k0_2.class.newInstance();
        } catch (ClassCastException | InstantiationException | IllegalAccessException unused) {
        }
        // A null here means newInstance threw one of the caught exceptions, so the default factory
        // takes over.
        factory = reflectionFactory == null ? new DefaultReflectionFactory() : reflectionFactory;
    }

    public static kotlin.reflect.KFunction function(FunctionReference function) {
        return factory.function(function);
    }

    public static kotlin.reflect.KClass getOrCreateKotlinClass(Class cls) {
        // With the default factory each call wraps cls in a new ClassReference; nothing is cached
        // in this class.
        return factory.createKotlinClass(cls);
    }

    /**
     * Same as getOrCreateKotlinPackage(cls, "").
     */
    public static kotlin.reflect.KDeclarationContainer getOrCreateKotlinPackage(Class cls) {
        return factory.getOrCreateKotlinPackage(cls, "");
    }

    public static String renderLambdaToString(FunctionBase lambda) {
        return factory.renderLambdaToString(lambda);
    }

    public static kotlin.reflect.KProperty0 property0(PropertyReference0 property) {
        return factory.property0(property);
    }

    public static kotlin.reflect.KMutableProperty0 mutableProperty0(MutablePropertyReference0 property) {
        return factory.mutableProperty0(property);
    }

    public static kotlin.reflect.KProperty1 property1(PropertyReference1 property) {
        return factory.property1(property);
    }

    public static kotlin.reflect.KMutableProperty1 mutableProperty1(MutablePropertyReference1 property) {
        return factory.mutableProperty1(property);
    }

    public static String renderLambdaToString(Lambda lambda) {
        return factory.renderLambdaToString(lambda);
    }

    public static kotlin.reflect.KDeclarationContainer getOrCreateKotlinPackage(Class cls, String str) {
        // An empty str is what the one-argument overload passes.
        return factory.getOrCreateKotlinPackage(cls, str);
    }
}
