/*
 * Registry that maps service interfaces to singleton implementations for this plugin. The
 * constructor runs init, which fills mDartsMap with two entries: VideoPlayingProvider resolves to
 * a DreamerFunApiImpl and OpenGameServiceApi to an OpenGameServiceImpl. Each entry's InnerClass
 * returns the instance held by a static holder class. That object is built on first lookup, and
 * the same one is returned on every later lookup. getDartsMap hands out the live map field itself.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class dreameropengame$$$DartsFactory$$$proxy implements DartsFactory {
    private Map<Class, Darts> mDartsMap;
    private List<Darts> mDartsList;
    public static com.yy.mobile.plugin.dreameropengame.DreamerFunApiImpl getDreamerFunApiInstance() {
        return DreamerFunApiDartsInnerInstance.instance;
    }

    public static com.yy.mobile.plugin.dreameropengame.OpenGameServiceImpl getOpenGameServiceImplInstance() {
        return OpenGameServiceImplDartsInnerInstance.instance;
    }

    public dreameropengame$$$DartsFactory$$$proxy(){
        init();
    }

    private void init() {
        mDartsMap = new HashMap<>();
        // The key is the interface class, so a lookup by VideoPlayingProvider.class gets the
        // DreamerFunApiImpl singleton.
        mDartsMap.put(video.VideoPlayingProvider.class,new Darts(true,new Darts.InnerClass(){
            @Override
            public Object getImplInstance() {
                return getDreamerFunApiInstance();
            }
        }));
        mDartsMap.put(com.yy.mobile.plugin.fennero.ui.service.OpenGameServiceApi.class,new Darts(true,new Darts.InnerClass(){
            @Override
            public Object getImplInstance() {
                return getOpenGameServiceImplInstance();
            }
        }));
    }

    /**
     * The JVM initializes this holder only when getDreamerFunApiInstance first reads it, which
     * makes creation lazy and thread-safe.
     */
    private static class DreamerFunApiDartsInnerInstance {
        private static final com.yy.mobile.plugin.dreameropengame.DreamerFunApiImpl instance = new com.yy.mobile.plugin.dreameropengame.DreamerFunApiImpl();
    }

    private static class OpenGameServiceImplDartsInnerInstance {
        private static final com.yy.mobile.plugin.dreameropengame.OpenGameServiceImpl instance = new com.yy.mobile.plugin.dreameropengame.OpenGameServiceImpl();
    }

    public String getDartsFactoryName() {
        return "dreameropengame$$$DartsFactory$$$proxy";
    }

    public Map<Class, Darts> getDartsMap() {
        return this.mDartsMap;
    }
}
