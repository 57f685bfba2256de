package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an obfuscated internal class of the AdColony SDK (its controller, AdColony.g()): the SDK's
 * services by name; j looks one up (null when there is none).
 */
public class f_2 {
    private final Map<String, Object> services = new HashMap<>();

    public Object j(String name) {
        return services.get(name);
    }
}
