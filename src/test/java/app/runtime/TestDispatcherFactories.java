/*
 * Supplies two Main dispatcher factories that DispatchTest's loader finds through the service
 * file. Low and High both build InPlace dispatchers, which run each block on the calling thread at
 * once; High reports the higher load priority and returns one shared instance every time, so a
 * test can check by identity which factory was chosen.
 */
package app.runtime;

import app.dispatch.MainDispatcherFactory;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Two Main dispatcher factories for DispatchTest, named in META-INF/services/app.dispatch.MainDispatcherFactory;
 * each makes a dispatcher that runs blocks in place.
 */
public final class TestDispatcherFactories {
    private TestDispatcherFactories() {
    }

    static final class InPlace extends MainCoroutineDispatcher {
        @Override
        public MainCoroutineDispatcher getImmediate() {
            // Dispatch never defers, so the dispatcher is already immediate and returns itself.
            return this;
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            block.run();
        }
    }

    public static class Low implements MainDispatcherFactory {
        @Override
        public MainCoroutineDispatcher createDispatcher(List allFactories) {
            return new InPlace();
        }

        @Override
        public String hintOnError() {
            return null;
        }

        @Override
        public int getLoadPriority() {
            // 1 is below High's 2, so when both are listed High is preferred.
            return 1;
        }
    }

    public static final class High extends Low {
        /**
         * Created once when the class loads, so every createDispatcher call returns the same
         * object.
         */
        static final MainCoroutineDispatcher DISPATCHER = new InPlace();

        @Override
        public MainCoroutineDispatcher createDispatcher(List allFactories) {
            return DISPATCHER;
        }

        @Override
        public int getLoadPriority() {
            return 2;
        }
    }
}
