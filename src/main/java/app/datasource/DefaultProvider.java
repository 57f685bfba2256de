/*
 * Exposes one shared DefaultDataSource as the DEFAULT constant, created when the interface
 * initializes.
 */
package app.datasource;

public interface DefaultProvider {
    DefaultProvider DEFAULT = new DefaultDataSource();
}
