package kotlin.jvm.internal;

/**
 * Default factory. Most methods return their argument unchanged, while b and c wrap the class.
 */
public class e0_2 {
    public kotlin.reflect.g_2 a(i function) {
        return function;
    }

    public kotlin.reflect.d_2 b(Class cls) {
        return new e_2(cls);
    }

    public kotlin.reflect.f_2 c(Class cls, String str) {
        return new r_2(cls, str);
    }

    public String h(h_2 lambda) {
        // 21 is the length of "kotlin.jvm.functions.", so "kotlin.jvm.functions.Function1<A, B>"
        // becomes "Function1<A, B>". Other names are returned whole.
        String genericInterfaces = lambda.getClass().getGenericInterfaces()[0].toString();
        return genericInterfaces.startsWith("kotlin.jvm.functions.") ? genericInterfaces.substring(21) : genericInterfaces;
    }

    public kotlin.reflect.i d(o_2 property) {
        return property;
    }

    public kotlin.reflect.l_2 e(s_2 property) {
        return property;
    }

    public kotlin.reflect.m_2 f(u_2 property) {
        return property;
    }

    public kotlin.reflect.n_2 g(w_2 property) {
        return property;
    }

    public String i(n_2 lambda) {
        return h(lambda);
    }
}
