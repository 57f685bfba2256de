package model;

/**
 * Stand-in for a kotlin-reflect descriptor type under the name app.descriptors uses; it declares nothing that
 * the tree calls.
 */
public interface Symbol {
}
