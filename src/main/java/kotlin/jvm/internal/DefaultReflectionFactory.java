/*
 * Serves ReflectionFacade as its fallback factory; the class holds no state, so one instance can
 * be shared.
 */
package kotlin.jvm.internal;

/**
 * Default factory. Most methods return their argument unchanged; the class and package methods wrap the class.
 */
public class DefaultReflectionFactory {
    public kotlin.reflect.KFunction function(FunctionReference function) {
        return function;
    }

    public kotlin.reflect.KClass createKotlinClass(Class cls) {
        return new ClassReference(cls);
    }

    public kotlin.reflect.KDeclarationContainer getOrCreateKotlinPackage(Class cls, String str) {
        return new PackageReference(cls, str);
    }

    public String renderLambdaToString(FunctionBase lambda) {
        // The lambda's class must have a first generic interface, or the array access throws; a
        // kotlin.jvm.functions type loses its 21-character prefix, so
        // "kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>" renders as
        // "Function1<java.lang.String, kotlin.Unit>".
        String genericInterfaces = lambda.getClass().getGenericInterfaces()[0].toString();
        return genericInterfaces.startsWith("kotlin.jvm.functions.") ? genericInterfaces.substring(21) : genericInterfaces;
    }

    public kotlin.reflect.KProperty0 property0(PropertyReference0 property) {
        return property;
    }

    public kotlin.reflect.KMutableProperty0 mutableProperty0(MutablePropertyReference0 property) {
        return property;
    }

    public kotlin.reflect.KProperty1 property1(PropertyReference1 property) {
        return property;
    }

    public kotlin.reflect.KMutableProperty1 mutableProperty1(MutablePropertyReference1 property) {
        return property;
    }

    public String renderLambdaToString(Lambda lambda) {
        // The cast routes to the FunctionBase overload, so both overloads render alike.
        return renderLambdaToString((FunctionBase) lambda);
    }
}
