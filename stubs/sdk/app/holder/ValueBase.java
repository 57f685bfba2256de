package app.holder;

/**
 * Stand-in for the value wrapper that app.holder's classes extend: holds the value it is given.
 */
public abstract class ValueBase {
    protected final Object value;

    protected ValueBase(Object value) {
        this.value = value;
    }
}
