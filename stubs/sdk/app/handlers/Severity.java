package app.handlers;

/**
 * Stand-in for the severity an ErrorHandler report carries; the tree names no level.
 */
public enum Severity {
}
