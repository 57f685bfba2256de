package app.runtime;

import app.reflect.TypeToken;

import concurrent.lifecycle.DefaultLifecycle;
import concurrent.lifecycle.HandledLifecycle;
import concurrent.lifecycle.Lifecycle;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.d0_2;

import org.junit.Test;

import util.number.NumberConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The runtime copies that work on their own: lazy values in each mode, the reflection entry points, the type
 * token, the number converter and the lock lifecycles.
 */
public class RuntimeCopiesTest {

    @Test
    public void lazyValuesComputeOnceInEachMode() {
        for (LazyMode mode : LazyMode.values()) {
            AtomicInteger runs = new AtomicInteger();
            LazyValue value = LazyFactory.lazy(mode, () -> "v" + runs.incrementAndGet());
            assertFalse(mode.name(), value.isInitialized());
            assertEquals("v1", value.getValue());
            assertEquals("v1", value.getValue());
            assertTrue(value.isInitialized());
            assertEquals(1, runs.get());
        }
        assertTrue(LazyFactory.initialized("x").isInitialized());
    }

    private static final class Length extends Lambda<Integer> implements Function1<String, Integer> {
        Length() {
            super(1);
        }

        @Override
        public Integer invoke(String s) {
            return s.length();
        }
    }

    @Test
    public void reflectionWrapsClassesAndRendersLambdas() {
        assertEquals("String", d0_2.b(String.class).getSimpleName());
        assertEquals(d0_2.b(String.class), d0_2.b(String.class));
        assertEquals("Function1<java.lang.String, java.lang.Integer>", d0_2.j(new Length()));
    }

    @Test
    public void typeTokenKeepsTheGenericType() {
        TypeToken<List<String>> token = new TypeToken<List<String>>() { };
        assertSame(List.class, token.getRawType());
        assertEquals("java.util.List<java.lang.String>", token.toString());
        assertEquals(token, TypeToken.ofType(token.getType()));
        assertNotEquals(token, TypeToken.ofClass(List.class));
        RuntimeException raw = assertThrows(RuntimeException.class, () -> new TypeToken() { });
        assertEquals("Missing type parameter.", raw.getMessage());
    }

    @Test
    public void numberConverterDropsTheFractionAndClamps() {
        assertEquals(2, NumberConverter.floatToInt(2.9f));
        assertEquals(-2, NumberConverter.doubleToInt(-2.9));
        assertEquals(0, NumberConverter.floatToInt(Float.NaN));
        assertEquals(Integer.MAX_VALUE, NumberConverter.doubleToInt(1e20));
    }

    @Test
    public void lifecycleFactoryGuardsWithACancellableLockOnlyWhenGivenBoth() {
        assertSame(DefaultLifecycle.class, Lifecycle.factory.create(() -> { }, null).getClass());
        assertSame(HandledLifecycle.class, Lifecycle.factory.create(() -> { }, e -> e).getClass());
    }
}
