package app.dispatch;

import java.util.List;
import java.util.ServiceLoader;

import kotlin.sequences.SequencesKt;

/**
 * Stand-in for kotlinx-coroutines' FastServiceLoader under the copy's name: the MainDispatcherFactory
 * implementations that META-INF/services names.
 */
final class FastServiceRegistry {
    static final FastServiceRegistry INSTANCE = new FastServiceRegistry();

    private FastServiceRegistry() {
    }

    List loadMainDispatcherFactories() {
        return SequencesKt.toList(SequencesKt.asSequence(
                ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator()));
    }
}
