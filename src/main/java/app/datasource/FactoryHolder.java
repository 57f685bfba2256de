/*
 * Adapts a media3 DataSource.Factory to this package's DataSourceFactory type by keeping it in a
 * final field.
 */
package app.datasource;

public final class FactoryHolder implements DataSourceFactory {
    private final androidx.media3.datasource.DataSource.Factory factory;

    public FactoryHolder(androidx.media3.datasource.DataSource.Factory factory) {
        this.factory = factory;
    }

}
