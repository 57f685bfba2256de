/*
 * Checks runtime pieces that need no Android: LazyFactory's pre-set value, the reflection facade,
 * TypeToken's capture of generic types, and which lifecycle the Lifecycle factory builds. Length
 * is a lambda class of arity 1, so lambda rendering has a real Function1 to describe.
 */
package app.runtime;

import app.reflect.TypeToken;

import concurrent.lifecycle.DefaultLifecycle;
import concurrent.lifecycle.HandledLifecycle;
import concurrent.lifecycle.Lifecycle;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.ReflectionFacade;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The runtime copies that work on their own: a value given in advance, the reflection entry points, the type
 * token and the lock lifecycles.
 */
public class RuntimeCopiesTest {

    @Test
    public void aValueGivenInAdvanceIsInitialized() {
        assertTrue(LazyFactory.initialized("x").isInitialized());
    }

    private static final class Length extends Lambda<Integer> implements Function1<String, Integer> {
        Length() {
            // 1 is the arity, matching Function1's single parameter.
            super(1);
        }

        @Override
        public Integer invoke(String s) {
            return s.length();
        }
    }

    @Test
    public void reflectionWrapsClassesAndRendersLambdas() {
        assertEquals("String", ReflectionFacade.getOrCreateKotlinClass(String.class).getSimpleName());
        // Equality, not identity, is asserted, so two calls may return distinct but equal class
        // objects.
        assertEquals(ReflectionFacade.getOrCreateKotlinClass(String.class), ReflectionFacade.getOrCreateKotlinClass(String.class));
        // Both type arguments are rendered with their fully qualified class names.
        assertEquals("Function1<java.lang.String, java.lang.Integer>", ReflectionFacade.renderLambdaToString(new Length()));
    }

    @Test
    public void typeTokenKeepsTheGenericType() {
        // An anonymous subclass records List<String> in its generic superclass, where a type token
        // can read it; the raw case below has none.
        TypeToken<List<String>> token = new TypeToken<List<String>>() { };
        assertSame(List.class, token.getRawType());
        assertEquals("java.util.List<java.lang.String>", token.toString());
        // Equality goes by the captured type: a token rebuilt from getType equals this one, while
        // one built from the raw List class does not.
        assertEquals(token, TypeToken.ofType(token.getType()));
        assertNotEquals(token, TypeToken.ofClass(List.class));
        // A raw anonymous subclass has no type argument, so construction itself throws with this
        // message.
        RuntimeException raw = assertThrows(RuntimeException.class, () -> new TypeToken() { });
        assertEquals("Missing type parameter.", raw.getMessage());
    }

    @Test
    public void lifecycleFactoryGuardsWithACancellableLockOnlyWhenGivenBoth() {
        // With the second argument null the factory builds DefaultLifecycle; with both given it
        // builds HandledLifecycle.
        assertSame(DefaultLifecycle.class, Lifecycle.factory.create(() -> { }, null).getClass());
        assertSame(HandledLifecycle.class, Lifecycle.factory.create(() -> { }, e -> e).getClass());
    }
}
