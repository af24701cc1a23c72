/*
 * Enum singleton holding one EventCenter bus named plugin_dreameropengame for this plugin. get
 * logs each call and returns that same bus every time.
 */
package com.yy.mobile.plugin.dreameropengame;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.EventCenter;

/**
 * 插件总线
 */
public enum PluginBus {
    INSTANCE;

    // 插件总线名字
    public static final String PLUGIN_BUS_NAME = "plugin_dreameropengame";

    // 实际持有的消息总线
    private final EventCenter mActualPluginBus = EventCenter.create(0, PLUGIN_BUS_NAME);

    public EventCenter get() {
        LogInjectManager.info("Inject_PluginBus", new Object[]{"get"});
        return mActualPluginBus;
    }
}
