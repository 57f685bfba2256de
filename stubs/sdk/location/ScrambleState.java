package location;

/**
 * Stand-in for the location value LocationProvider answers; nothing in the tree reads it.
 */
public final class ScrambleState {
}
