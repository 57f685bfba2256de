package app.holder;

/**
 * Stand-in for the value wrapper that app.holder's classes extend; nothing in the tree reads the value.
 */
public abstract class ValueBase {
    protected ValueBase(Object value) {
    }
}
