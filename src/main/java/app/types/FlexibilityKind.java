/*
 * Three kinds: inflexible, or the upper or lower bound of a flexible type.
 */
package app.types;

public enum FlexibilityKind {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND
}
