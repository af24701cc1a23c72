/*
 * Singleton entry point driven by the plugin manager. initialize registers the Darts service
 * factory and an API registry, then loads the game library on the plugin's coroutine scope, all
 * inside one performance trace. mainEntry turns intent actions into attaching or detaching the
 * game container on the open-game service. terminate unloads the library and then cancels that
 * same scope.
 */
package com.yy.mobile.plugin.dreameropengame

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.PluginInitalizer
import com.alibaba.android.arouter.facade.template.IPluginInitalizer
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.annotation.sneak.DartsInitialize
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`dreameropengame$$$DartsFactory$$$proxy`
import api.registry.ApiRegistry
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.dreamer.opengame.OpenGameLib
import com.yy.mobile.host.plugin.coroutine.cancelPluginScope
import com.yy.mobile.host.plugin.coroutine.pluginScope
import com.yy.mobile.plugin.fennero.ui.service.OpenGameServiceApi
import com.yy.mobile.util.log.Logger
import kotlin.jvm.JvmField
import perf.PerfTrace

/**
 * A single enum constant gives one JVM-wide instance, reached as INSTANCE.
 */
enum class PluginEntryPoint : IPluginEntryPoint {
    INSTANCE;

    @JvmField
    @PluginInitalizer
    var initalizer: IPluginInitalizer? = null

    override fun initialize(manager: IPluginManager) {
        Logger.log(
            "dreameropengameEntry-[弹幕游戏]",
            "initialize() called with: manager = $manager"
        )
        PerfTrace.instance.begin("@PluginInitialize_dreameropengame")
        PluginBus.INSTANCE.get()
        dartsInitialize()
        initCore()
        // The library is bound to pluginScope(), so cancelling it in terminate stops the library's
        // coroutines.
        OpenGameLib.load(pluginScope())
        PerfTrace.instance.end("@PluginInitialize_dreameropengame")
    }

    @DartsInitialize
    fun dartsInitialize() {
        DartsApi.init(`dreameropengame$$$DartsFactory$$$proxy`())
        `dreameropengame$$$DartsFactory$$$proxy`().let { DartsApi.init(it) }
    }

    override fun mainEntry(intent: Intent, activity: Activity?, parentView: ViewGroup?) {
        // An intent without an action is ignored, and unknown actions fall through the when
        // without effect.
        val action = intent.action ?: return
        Logger.logFormat("dreameropengameEntry-[弹幕游戏]", "main entry action: %s", action)

        when (action) {
            "OPEN_GAME_START" -> {
                // The nullable lookup makes this a no-op if no OpenGameServiceApi is registered.
                val service = DartsApi.getDartsNullable(OpenGameServiceApi::class.java)
                service?.setOpenGameContainer(parentView)
            }

            "OPEN_GAME_END" -> {
                val service = DartsApi.getDartsNullable(OpenGameServiceApi::class.java)
                // Passing null drops the container view given on OPEN_GAME_START.
                service?.setOpenGameContainer(null)
            }
        }
    }

    override fun terminate(manager: IPluginManager) {
        // The library is unloaded while its scope is still active, before the scope is cancelled.
        OpenGameLib.unload()
        cancelPluginScope("dreameropengameEntry-[弹幕游戏] terminate")
    }

    private fun initCore() {
        SmartFlyper.FlyperHolder.getInstance()
            .registerFactory(ApiRegistry())
    }
}
