package app.api;

/**
 * Stand-in for the interface app.api.Marker extends; it declares nothing that the tree calls.
 */
public interface MarkerBase {
}
