package app.reflect;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Represents a generic type {@code T}. Clients create a subclass of this class, which enables
 * retrieval of the type information at runtime.
 *
 * @param <T> the type
 */
public class TypeToken<T> {
    final Type type;
    final Class rawType;
    final int cachedHashCode;


    /** Constructs a new type literal. Derives represented class from type
     * parameter.
     *
     * <p>Clients create an empty anonymous subclass. Doing so embeds the type
     * parameter in the anonymous class's type hierarchy so we can reconstitute it
     * at runtime despite erasure.
     */
    protected TypeToken() {
        // getClass() is the client's anonymous subclass, whose generic superclass carries T.
        this.type = getSuperclassTypeArgument(getClass());
        rawType = $Gson$Types.getRawType(type);
        // Computed once; type is final, so the hash never changes.
        cachedHashCode = type.hashCode();
    }

    /** Package-private constructor for creating a TypeToken without declaring an anonymous
     * subclass.
     */
    TypeToken(Type type) {
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        rawType = $Gson$Types.getRawType(this.type);
        cachedHashCode = this.type.hashCode();
    }

    /** Gets the type from super class's type parameter. */
    static Type getSuperclassTypeArgument(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            // Reached when subclassed raw, as in new TypeToken() {}, because the superclass is
            // then a plain Class.
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Only the first argument is read; TypeToken declares a single type parameter.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /** Returns the raw (non-generic) type for this type. */
    public final Class getRawType() {
        return rawType;
    }

    /** Gets underlying {@code Type} instance.  */
    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality depends on type alone; rawType and the hash are derived from it.
        return o instanceof TypeToken
                && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return cachedHashCode;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }

    /** Gets type literal for the given {@code Type} instance. */
    public static TypeToken ofType(Type type) {
        return new TypeToken<>(type);
    }

    /** Gets type literal for the given {@code Class} instance. */
    public static TypeToken ofClass(Class<?> type) {
        // A Class is a Type, so this shares the package-private constructor with ofType.
        return new TypeToken(type);
    }

}
