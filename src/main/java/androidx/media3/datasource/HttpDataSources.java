package androidx.media3.datasource;

/**
 * Helper methods for common {@link HttpDataSource} use cases.
 */
public abstract class HttpDataSources {

    /**
     * Creates a DataSource from the given HttpDataSource.Factory.
     *
     * @param factory           The HttpDataSource.Factory used to instantiate the HttpDataSource.
     * @throws NullPointerException if the factory is null.
     */
    public static DataSource createDataSource(
            HttpDataSource.Factory factory) {
        // Only the shown factory call is made; no extra headers or settings are added, so the
        // returned source is exactly what the factory builds.
        return factory.createDataSource();
    }

}
