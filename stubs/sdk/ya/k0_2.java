package ya;

import kotlin.jvm.internal.DefaultReflectionFactory;

/**
 * Stand-in for kotlin-reflect's full reflection factory under the name kotlin.jvm.internal.ReflectionFacade tries first
 * (kotlin-reflect is not on the class path): it answers as the plain factory it extends.
 */
public class k0_2 extends DefaultReflectionFactory {
}
