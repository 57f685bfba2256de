/*
 * Provider contract for a main coroutine dispatcher: the loader ranks factories by
 * getLoadPriority, calls createDispatcher on the winner and passes hintOnError on failure.
 */
package app.dispatch;

import kotlinx.coroutines.MainCoroutineDispatcher;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public abstract interface MainDispatcherFactory {
    public abstract MainCoroutineDispatcher createDispatcher(List allFactories) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

    public abstract String hintOnError();

    public abstract int getLoadPriority();
}
