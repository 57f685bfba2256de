package kotlin.jvm.internal;

import ya.k0_2;

/**
 * Static entry points that all forward to one factory, chosen once when the class loads.
 */
public class d0_2 {
    private static final e0_2 a;
    private static final kotlin.reflect.KClass[] b = new kotlin.reflect.KClass[0];

    static {
        // Tries k0_2 as the factory. If it cannot be created or is not an e0_2, a plain e0_2 is
        // used. Only the three listed exceptions are swallowed.
        e0_2 reflectionFactory = null;
        try {
            reflectionFactory = (e0_2) k0_2.class.newInstance();
        } catch (ClassCastException | InstantiationException | IllegalAccessException unused) {
        }
        a = reflectionFactory == null ? new e0_2() : reflectionFactory;
    }

    public static kotlin.reflect.KFunction a(FunctionReference function) {
        return a.a(function);
    }

    public static kotlin.reflect.KClass b(Class cls) {
        return a.b(cls);
    }

    /**
     * Same as d(cls, "").
     */
    public static kotlin.reflect.KDeclarationContainer c(Class cls) {
        return a.c(cls, "");
    }

    public static String i(FunctionBase lambda) {
        return a.h(lambda);
    }

    public static kotlin.reflect.KProperty0 e(PropertyReference0 property) {
        return a.d(property);
    }

    public static kotlin.reflect.KMutableProperty0 f(MutablePropertyReference0 property) {
        return a.e(property);
    }

    public static kotlin.reflect.KProperty1 g(PropertyReference1 property) {
        return a.f(property);
    }

    public static kotlin.reflect.KMutableProperty1 h(MutablePropertyReference1 property) {
        return a.g(property);
    }

    public static String j(Lambda lambda) {
        return a.i(lambda);
    }

    public static kotlin.reflect.KDeclarationContainer d(Class cls, String str) {
        return a.c(cls, str);
    }
}
