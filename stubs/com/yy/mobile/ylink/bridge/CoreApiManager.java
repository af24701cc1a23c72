// Stand-in for the host's core api registry: getApi returns what the host registered with registerApi.
package com.yy.mobile.ylink.bridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CoreApiManager {
    private static final CoreApiManager instance = new CoreApiManager();
    private final Map<Class<?>, Object> apis = new ConcurrentHashMap<>();

    public static CoreApiManager getInstance() {
        return instance;
    }

    public <T> T getApi(Class<T> cls) {
        return cls.cast(apis.get(cls));
    }

    public <T> void registerApi(Class<T> cls, T api) {
        apis.put(cls, api);
    }
}
