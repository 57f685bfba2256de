package app.dispatch;

import kotlinx.coroutines.DebugStringsKt;

public abstract class AbstractProcessor {
    @Override
    public String toString() {
        // Renders as simple class name, '@', then hex address.
        return DebugStringsKt.getClassSimpleName((Object)this) + '@' + DebugStringsKt.getHexAddress((Object)this);
    }

    public abstract Object process(Object input);
}
