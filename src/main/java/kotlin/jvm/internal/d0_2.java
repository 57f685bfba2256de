package kotlin.jvm.internal;

import ya.k0_2;

/**
 * Static entry points that all forward to one factory, chosen once when the class loads.
 */
public class d0_2 {
    private static final e0_2 a;
    private static final kotlin.reflect.d_2[] b = new kotlin.reflect.d_2[0];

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

    public static kotlin.reflect.g_2 a(i function) {
        return a.a(function);
    }

    public static kotlin.reflect.d_2 b(Class cls) {
        return a.b(cls);
    }

    /**
     * Same as d(cls, "").
     */
    public static kotlin.reflect.f_2 c(Class cls) {
        return a.c(cls, "");
    }

    public static String i(h_2 lambda) {
        return a.h(lambda);
    }

    public static kotlin.reflect.i e(o_2 property) {
        return a.d(property);
    }

    public static kotlin.reflect.l_2 f(s_2 property) {
        return a.e(property);
    }

    public static kotlin.reflect.m_2 g(u_2 property) {
        return a.f(property);
    }

    public static kotlin.reflect.n_2 h(w_2 property) {
        return a.g(property);
    }

    public static String j(n_2 lambda) {
        return a.i(lambda);
    }

    public static kotlin.reflect.f_2 d(Class cls, String str) {
        return a.c(cls, str);
    }
}
