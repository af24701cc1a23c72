// Stand-in for the host's service registry (channel service and other host services): the host
// registers an instance per type, the plug-in looks it up.
package com.yy.dreamer.api.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceRegistry {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> cls) {
        return cls.cast(services.get(cls));
    }

    public static <T> void register(Class<T> cls, T impl) {
        services.put(cls, impl);
    }
}
