/*
 * Base for processors that map an input object to a result; toString prints
 * simple-name@hex-address.
 */
package app.dispatch;

import kotlinx.coroutines.DebugStringsKt;

public abstract class AbstractProcessor {
    @Override
    public String toString() {
        return DebugStringsKt.getClassSimpleName(this) + '@' + DebugStringsKt.getHexAddress(this);
    }

    public abstract Object process(Object input);
}
