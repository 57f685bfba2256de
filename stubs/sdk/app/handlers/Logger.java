package app.handlers;

/**
 * Stand-in for the logger contract that SingletonLogger implements; it declares nothing that the tree calls.
 */
public interface Logger {
}
