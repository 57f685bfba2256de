/*
 * Abstract base that forwards its wrapped value unchanged to the ValueBase constructor.
 */
package app.holder;

public abstract class AbstractValueWrapper extends ValueBase {

    protected AbstractValueWrapper(Object value) {
        super(value);
    }
}
