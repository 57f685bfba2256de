/*
 * Abstract base that forwards its wrapped value unchanged to the ValueBase constructor.
 */
package app.holder;

public abstract class AbstractHolder extends ValueBase {

    protected AbstractHolder(Object value) {
        super(value);
    }
}
