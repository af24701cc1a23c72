/*
 * Builds, under Robolectric, the host side the plug-in talks to. This includes a local danmaku web
 * server, a channel service, a set of services handed out through DartsApi, and a FragmentActivity
 * whose fragment shows the container the plug-in draws into. start must run before
 * openGameService, overlay, openOverlay, mainEntry or stop, because those use the activity, the
 * container or services that start registers. stop removes the listener, leaves the channel,
 * terminates the plug-in and stops the server. gameStates gathers every GameStateListener callback
 * so callers can inspect it. The companion idle is how the callers shown here let posted
 * main-looper work run.
 */
package com.yy.mobile.plugin.dreameropengame.example

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.template.watch.MixPlayService
import com.solvario.giftlib.core.data.GiftRepository
import com.solvario.giftlib.core.data.MiniGameQuaviDexEvent
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.core.auth.IAuthCore
import com.yy.core.room.utils.RoomWindowUtils
import com.yy.dreamer.api.registry.ServiceRegistry
import com.yy.dreamer.stub.DanmakuWebServer
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.dreamer.baseapi.common.CommonApi
import com.yy.mobile.dreamer.util.TaskQueue
import com.yy.mobile.plugin.dreameropengame.OpenGameContainerFragment
import com.yy.mobile.plugin.dreameropengame.PluginEntryPoint
import com.yy.mobile.plugin.fennero.core.api.IGalraTraApi
import com.yy.mobile.plugin.fennero.ui.service.GameStateListener
import com.yy.mobile.plugin.fennero.ui.service.OpenGameServiceApi
import com.yy.mobile.plugin.fennero.ui.service.RoomDetailProvider
import com.yy.mobile.plugin.fennero.ui.service.SyriRelQueueManager
import com.yy.mobile.ylink.bridge.CoreApiManager
import login.LoginDialogService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import statistic.StatisticService
import tv.athena.live.channel.IChannelService
import usercache.UserInfoCache
import voicechanger.VoiceChangerService
import java.time.Duration

/**
 * The host app's part, as far as the plug-in needs it: the host services (stand-ins from stubs/)
 * registered where the plug-in looks them up, the danmaku server stand-in on this machine, and a
 * FragmentActivity whose host fragment holds the container view handed to mainEntry.
 */
class Host {
    /**
     * Starts as soon as a Host is built. It is declared before services, whose AppUrlProvider
     * reads server.baseUrl during construction. Only stop shuts it down.
     */
    val server = DanmakuWebServer().apply { start() }
    val channel = IChannelService()
    val taskQueue = TaskQueue()
    val statistics = StatisticService()
    val roomDetail = RoomDetailProvider()
    val giftRepository = GiftRepository()
    val miniGame = MiniGameQuaviDexEvent()
    val userInfo = UserInfoCache()
    val mixPlay = MixPlayService()
    val loginDialog = LoginDialogService()
    val micQueue = SyriRelQueueManager()
    val liveInfo = IGalraTraApi()
    /**
     * An empty implementation, passed both to initialize and to terminate.
     */
    val pluginManager = object : IPluginManager {}
    /**
     * Holds one (isRunning, gameDetail) pair per callback, in arrival order. Repeats are kept.
     */
    val gameStates = mutableListOf<Pair<Boolean, String?>>()
    val gameStateListener = object : GameStateListener {
        override fun onGameStateChange(isRunning: Boolean, gameDetail: String?) {
            gameStates.add(isRunning to gameDetail)
        }
    }
    /**
     * Both fields are set only in start, so reading them earlier throws.
     */
    lateinit var activity: FragmentActivity
    lateinit var container: FrameLayout

    /**
     * These are served to the plug-in through the factory installed in start. Each Darts hands
     * back this same instance on every lookup, so tests that read these fields see what the
     * plug-in changed.
     */
    private val services: Map<Class<*>, Any> = mapOf(
        TaskQueue::class.java to taskQueue,
        StatisticService::class.java to statistics,
        RoomDetailProvider::class.java to roomDetail,
        GiftRepository::class.java to giftRepository,
        MiniGameQuaviDexEvent::class.java to miniGame,
        UserInfoCache::class.java to userInfo,
        MixPlayService::class.java to mixPlay,
        LoginDialogService::class.java to loginDialog,
        IAuthCore::class.java to IAuthCore(),
        VoiceChangerService::class.java to VoiceChangerService(),
        SyriRelQueueManager::class.java to micQueue,
        CommonApi.AppUrlProvider::class.java to CommonApi.AppUrlProvider(server.baseUrl)
    )

    /** Installs the host services and initializes the plug-in. */
    fun start(intent: Intent = Intent()): Host {
        // setup() takes the activity through create, start and resume, so the host fragment can be
        // committed with commitNow further down.
        activity = Robolectric.buildActivity(FragmentActivity::class.java, intent).setup().get()
        BasicConfig.getInstance().appContext = activity.applicationContext
        RoomWindowUtils.activity = activity
        // This view has zero size until someone lays it out. ChatAlignmentTest lays it out to
        // 100×150 before opening the overlay.
        roomDetail.bottomContainer = View(activity)
        ServiceRegistry.register(IChannelService::class.java, channel)
        CoreApiManager.getInstance().registerApi(IGalraTraApi::class.java, liveInfo)
        // Every key in services maps to a Darts returning that instance. Types not listed, such as
        // OpenGameServiceApi, are not served by this factory.
        DartsApi.init(object : DartsFactory {
            override fun getDartsMap(): Map<Class<*>, Darts> =
                services.mapValues { (_, service) -> Darts(true) { service } }

            override fun getDartsFactoryName() = "host"
        })
        // Initialize runs after the services and the channel are registered. The listener is added
        // only after that, because OpenGameServiceApi comes from outside this factory's map.
        PluginEntryPoint.INSTANCE.initialize(pluginManager)
        openGameService().registerGameStateChange(gameStateListener)
        // The generated id lets overlay() find, by container id, the fragment the plug-in adds to
        // this container.
        container = FrameLayout(activity).apply { id = View.generateViewId() }
        // commitNow attaches the host fragment, and with it the container, before start returns.
        // mainEntry can then add fragments into the container at once.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, HostFragment(container)).commitNow()
        return this
    }

    /**
     * The service is looked up again on each call rather than cached.
     */
    fun openGameService(): OpenGameServiceApi = DartsApi.getDartsNullable(OpenGameServiceApi::class.java)

    /** The overlay in the container, once its view is there. */
    fun overlay(): OpenGameContainerFragment? =
        (activity.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager
            ?.findFragmentById(container.id) as? OpenGameContainerFragment)?.takeIf { it.view != null }

    /** OPEN_GAME_START, then lets the overlay and its child fragments come up. */
    fun openOverlay(): OpenGameContainerFragment? {
        // First advances the looper clock by 1 s and polls up to 5 s of real time for the
        // fragment, then idles 100 ms more so its child fragments can come up. Returns null if no
        // overlay with a view appears.
        mainEntry("OPEN_GAME_START")
        idle(1000) { overlay() != null }
        idle(100)
        return overlay()
    }

    fun mainEntry(action: String) {
        // Each action goes out as a fresh Intent together with the container. The idle that
        // follows runs whatever the plug-in posted.
        PluginEntryPoint.INSTANCE.mainEntry(Intent(action), activity, container)
        idle()
    }

    /** Ends the plug-in and the server. */
    fun stop() {
        // The listener is removed before leaving, so a game-state change caused by the leave is
        // not added to gameStates.
        openGameService().unregisterGameStateChange(gameStateListener)
        // leave is called only when hasJoined reports a joined channel.
        if (channel.channelApi.hasJoined()) channel.channelApi.leave()
        PluginEntryPoint.INSTANCE.terminate(pluginManager)
        server.stop()
    }

    /**
     * Returns the container built in start as this fragment's view, which is how the container
     * gets into the activity's layout.
     */
    class HostFragment(private val container: FrameLayout) : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View = container
    }

    companion object {
        /** Lets the main looper run (advancing its clock by [millis]) until [done] or 5 s of real time. */
        fun idle(millis: Long = 0, done: () -> Boolean = { true }): Boolean {
            // The clock jumps by millis once, up front. After that, every 30 ms of real sleep the
            // looper runs its due tasks and done is checked, so done always sees at least one
            // pass. For example, idle(600) advances 600 ms, sleeps 30 ms, idles, and returns true
            // at once with the default done. After 5 s of real time it returns false.
            val looper = shadowOf(Looper.getMainLooper())
            val end = System.currentTimeMillis() + 5000
            looper.idleFor(Duration.ofMillis(millis))
            while (System.currentTimeMillis() < end) {
                Thread.sleep(30)
                looper.idle()
                if (done()) return true
            }
            return false
        }
    }
}
