package app.dispatch;

import core.DebugStrings;

public abstract class AbstractProcessor {
    @Override
    public String toString() {
        // Renders as simple class name, '@', then hex address.
        return DebugStrings.getClassSimpleName((Object)this) + '@' + DebugStrings.getHexAddress((Object)this);
    }

    public abstract Object process(Object input);
}
