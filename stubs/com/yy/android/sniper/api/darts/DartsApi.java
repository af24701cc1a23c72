// Stand-in for the host's Darts service registry: looks a service type up in every registered
// factory, newest first.
package com.yy.android.sniper.api.darts;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DartsApi {
    private static final CopyOnWriteArrayList<DartsFactory> factories = new CopyOnWriteArrayList<>();

    public static void init(DartsFactory factory) {
        factories.add(0, factory);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getDartsNullable(Class<T> cls) {
        for (DartsFactory factory : factories) {
            Darts darts = factory.getDartsMap().get(cls);
            if (darts != null) {
                return (T) darts.getInstance();
            }
        }
        return null;
    }
}
