package ub;

/**
 * Stand-in for the adapter request type (a renamed name) that adapter.contract passes; nothing in the tree reads
 * it.
 */
public interface AdapterRequest {
}
