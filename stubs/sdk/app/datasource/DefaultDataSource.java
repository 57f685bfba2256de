package app.datasource;

/**
 * Stand-in for the default data source that DefaultProvider.DEFAULT holds.
 */
public class DefaultDataSource implements DefaultProvider {
}
