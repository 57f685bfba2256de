/*
 * Helpers for building the main dispatcher and for reporting why it could not be built. With
 * useStub false, createFailure never returns. It rethrows the given throwable, or raises the
 * missing-module IllegalStateException when none is given.
 */
package app.dispatch;

import kotlinx.coroutines.MainCoroutineDispatcher;

import java.util.List;

import kotlin.KotlinNothingValueException;

public abstract class MainDispatcherUtils {
    private static final boolean useStub = false;

    static final MissingDispatcher createFailure(Throwable throwable, String string) {
        try {
            if (useStub) {
                return new MissingDispatcher(throwable, string);
            }
            if (throwable == null) {
                MainDispatcherUtils.throwMissingMainDispatcher();
                throw new KotlinNothingValueException();
            }
            throw throwable;
        }
        catch (Throwable caught) {
            throw sneakyThrow(caught);
        }
    }

    public static final boolean isMissingDispatcher(MainCoroutineDispatcher dispatcher) {
        // Recognises a failure stub by the type of its immediate dispatcher.
        return dispatcher.getImmediate() instanceof MissingDispatcher;
    }

    public static final Void throwMissingMainDispatcher() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    public static final MainCoroutineDispatcher tryCreate(MainDispatcherFactory mainDispatcherFactory, List list) {
        MainCoroutineDispatcher dispatcher;
        try {
            dispatcher = mainDispatcherFactory.createDispatcher(list);
        }
        catch (Throwable e) {
            // A factory failure goes through createFailure, which rethrows it here; the hint
            // reaches only the stub branch.
            dispatcher = MainDispatcherUtils.createFailure(e, mainDispatcherFactory.hintOnError());
        }
        return dispatcher;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, and T is inferred as RuntimeException at the call site, so
        // checked throwables escape without a throws clause and nothing is ever returned.
        throw (T) thrown;
    }
}
