package kotlin.jvm.internal;

/**
 * Default factory. Most methods return their argument unchanged, while b and c wrap the class.
 */
public class e0_2 {
    public kotlin.reflect.KFunction a(FunctionReference function) {
        return function;
    }

    public kotlin.reflect.KClass b(Class cls) {
        return new ClassReference(cls);
    }

    public kotlin.reflect.KDeclarationContainer c(Class cls, String str) {
        return new PackageReference(cls, str);
    }

    public String h(FunctionBase lambda) {
        // 21 is the length of "kotlin.jvm.functions.", so "kotlin.jvm.functions.Function1<A, B>"
        // becomes "Function1<A, B>". Other names are returned whole.
        String genericInterfaces = lambda.getClass().getGenericInterfaces()[0].toString();
        return genericInterfaces.startsWith("kotlin.jvm.functions.") ? genericInterfaces.substring(21) : genericInterfaces;
    }

    public kotlin.reflect.KProperty0 d(PropertyReference0 property) {
        return property;
    }

    public kotlin.reflect.KMutableProperty0 e(MutablePropertyReference0 property) {
        return property;
    }

    public kotlin.reflect.KProperty1 f(PropertyReference1 property) {
        return property;
    }

    public kotlin.reflect.KMutableProperty1 g(MutablePropertyReference1 property) {
        return property;
    }

    public String i(Lambda lambda) {
        return h(lambda);
    }
}
