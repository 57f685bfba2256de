package app.datasource;

/**
 * Stand-in for the data-source factory contract that FactoryHolder implements; it declares nothing that the tree
 * calls.
 */
public interface DataSourceFactory {
}
