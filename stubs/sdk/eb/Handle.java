package eb;

/**
 * Stand-in for the handle type (a renamed name) that adapter.contract.AdapterHandle extends; it declares nothing
 * that the tree calls.
 */
public interface Handle {
}
