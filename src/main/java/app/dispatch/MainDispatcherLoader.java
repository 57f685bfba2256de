/*
 * Resolves the main coroutine dispatcher once, during class initialization. It discovers
 * MainDispatcherFactory providers, keeps the one with the highest load priority and asks it to
 * build the dispatcher. Any failure along the way goes to MainDispatcherUtils.createFailure, which
 * rethrows it, so class initialization fails rather than yielding a dispatcher.
 */
package app.dispatch;

import kotlinx.coroutines.MainCoroutineDispatcher;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public final class MainDispatcherLoader {
    private static final boolean useServiceLoader;
    public static final MainDispatcherLoader INSTANCE;
    public static final MainCoroutineDispatcher mainDispatcher;

    static {
        // Fixed to false, so loadDispatcher always discovers factories through
        // java.util.ServiceLoader using this interface's class loader.
        useServiceLoader = false;
        INSTANCE = new MainDispatcherLoader();
        kotlinx.coroutines.internal.SystemPropsKt.systemProp((String)"kotlinx.coroutines.fast.service.loader", (boolean)true);
        // Must run after INSTANCE is assigned, since it calls through it.
        mainDispatcher = INSTANCE.loadDispatcher();
    }

    private MainDispatcherLoader() {
    }

    private final MainCoroutineDispatcher loadDispatcher() {
        try {
            List list;
            if (this.useServiceLoader) {
                list = FastServiceRegistry.INSTANCE.loadMainDispatcherFactories();
            } else {
                Iterator iterator = ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator();
                list = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.asSequence(iterator));
            }
            Iterator iterator = list.iterator();
            // pick the factory with the highest load priority
            Object best;
            if (!iterator.hasNext()) {
                best = null;
            } else {
                best = iterator.next();
                if (iterator.hasNext()) {
                    int bestPriority = ((MainDispatcherFactory)best).getLoadPriority();
                    do {
                        Object candidate = iterator.next();
                        int priority = ((MainDispatcherFactory)candidate).getLoadPriority();
                        // Only a strictly higher priority replaces the current best, so ties keep
                        // the earlier factory. For example, priorities 1, 3, 3 select the second
                        // one. An empty list leaves best null.
                        if (bestPriority >= priority) continue;
                        best = candidate;
                        bestPriority = priority;
                    } while (iterator.hasNext());
                }
            }
            MainDispatcherFactory mainDispatcherFactory = (MainDispatcherFactory)best;
            MainCoroutineDispatcher dispatcher;
            if (mainDispatcherFactory == null || (dispatcher = MainDispatcherUtils.tryCreate(mainDispatcherFactory, list)) == null) {
                dispatcher = MainDispatcherUtils.createFailure(null, null);
            }
            return dispatcher;
        }
        catch (Throwable e) {
            return MainDispatcherUtils.createFailure(e, null);
        }
    }
}
