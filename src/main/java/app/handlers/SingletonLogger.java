/*
 * A lazily created single Logger that adds nothing beyond getInstance, which is synchronized so
 * concurrent first calls get the same object.
 */
package app.handlers;

public class SingletonLogger implements Logger {

    private static SingletonLogger instance;


    private SingletonLogger() {
        // do nothing here.
    }


    public static synchronized SingletonLogger getInstance() {
        if (instance == null) {
            instance = new SingletonLogger();
        }
        return instance;
    }

}
