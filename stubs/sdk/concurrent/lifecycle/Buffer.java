package concurrent.lifecycle;

/**
 * Stand-in for the buffer type ExecutionPolicy names; nothing in the tree reads it.
 */
public class Buffer {
}
