/*
 * Connects the plugin's open-game service interface to OpenGameLib and to the host layout.
 * setOpenGameContainer adds a new OpenGameContainerFragment into the given ViewGroup. It uses the
 * child fragment manager of the fragment that owns that view, and defers the add while a fragment
 * still occupies the container. The container is recorded in OpenGameContainerState on every
 * branch. Game-state listeners are wrapped so that OpenGameLib callbacks reach them as a running
 * flag plus a JSON string, and listenerMap keeps each wrapper so the same instance can later be
 * unregistered.
 */
package com.yy.mobile.plugin.dreameropengame

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.yy.dreamer.opengame.OpenGameLib
import com.yy.dreamer.opengame.GameStateListener as OpenGameStateListener
import com.yy.dreamer.opengame.danmaku.model.GameDetail
import com.yy.dreamer.opengame.danmaku.model.GameTeam
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.fennero.ui.dlc.FragmentUtils
import com.yy.mobile.plugin.fennero.ui.service.GameStateListener
import com.yy.mobile.plugin.fennero.ui.service.OpenGameService
import com.yy.mobile.plugin.fennero.ui.service.OpenGameServiceApi
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor

private const val TAG = "[open game] OpenGameServiceImpl"

/**
 * Hosts the open game container and forwards game state changes to registered listeners.
 */
class OpenGameServiceImpl : OpenGameServiceApi {


    /**
     * Adapts a plugin GameStateListener to OpenGameLib's listener type; only process-state changes
     * are forwarded, while the quick-gift and team UI callbacks are ignored.
     */
    class GameStateListenerWrapper(private val listener: GameStateListener) : OpenGameStateListener {

        override fun onGameProcessState(isRunning: Boolean, gameDetail: GameDetail?) {
            // A null gameDetail reaches the listener as a null JSON string, so listeners must
            // accept null.
            listener.onGameStateChange(isRunning, gameDetail?.toJson())
        }

        override fun onQuickGiftUIState(visible: Boolean, barColor: String?) {
            // do nothing
        }

        override fun onTeamUIState(visible: Boolean, teams: List<GameTeam>?) {
            // do nothing
        }
    }

    /**
     * Maps each caller's listener to the wrapper registered with OpenGameLib, because
     * unregistering needs that same wrapper instance, which the caller never holds.
     */
    private val listenerMap = mutableMapOf<GameStateListener, OpenGameStateListener>()
    /**
     * Holds the deferred add scheduled by the previous call, if any, so a later call can cancel
     * it.
     */
    private var pendingRunnable :Runnable?=null
    override fun setOpenGameContainer(vg: ViewGroup?) {
        // Cancelling first means only the latest container can receive a delayed fragment; a quick
        // second call, even with null, drops the earlier pending add.
        pendingRunnable?.let {
            YYTaskExecutor.cancel(it)
            pendingRunnable=null
        }
        if (vg != null) {
            val manager = findFragmentManager(vg)
            if (manager != null) {
                // A fragment is still attached to the container, so the new one is added after a delay
                if (FragmentUtils.findFragmentById(manager, vg.id) != null) {
                    pendingRunnable=Runnable {
                        addContainerFragmentDelayed(
                            manager,
                            vg
                        )
                    }
                    // The runnable reuses the manager and view captured now; 500 is the delay
                    // handed to YYTaskExecutor.postDelayed.
                    YYTaskExecutor.postDelayed(pendingRunnable!!,500)
                }else{
                    FragmentUtils.addFragment(
                        manager,
                        OpenGameContainerFragment.newInstance(),
                        vg.id,
                        true
                    )
                }
            } else {
                // With no owning fragment nothing is added, but the container is still recorded
                // below.
                Logger.error(TAG, "setOpenGameContainer")
            }
        }else{
            // For a null container no fragment work happens; an OpenGamePlaceholder event is
            // posted instead.
            EventCenter.getInstance().post(OpenGamePlaceholder())
        }
        // Runs on every path, including null and failed lookups, so the shared state always holds
        // the latest argument.
        OpenGameContainerState.instance.setOpenGameContainer(vg)
    }

    private fun findFragmentManager(vg: ViewGroup): FragmentManager? {
        return try {
            // findFragment throws when the view is not inside a fragment, and that is turned into
            // null here; the child manager places the container fragment under the owning
            // fragment.
            FragmentManager.findFragment<Fragment>(vg).childFragmentManager
        } catch (e: Exception) {
            Logger.error(TAG, "setOpenGameContainer findFragmentByView null")
            null
        }
    }


    /**
     * Performs the same add as the immediate branch, with an info log so the deferred path can be
     * told apart.
     */
    private fun addContainerFragmentDelayed(
        manager: FragmentManager,
        vg: ViewGroup
    ) {
        Logger.info(TAG, "add OpenGameContainerFragment delay")
        FragmentUtils.addFragment(
            manager,
            OpenGameContainerFragment.newInstance(),
            vg.id,
            true
        )
    }

    override fun getOpenGameVisible(): Boolean = OpenGameService.isOpenGameVisible()

    override fun registerGameStateChange(listener: GameStateListener) {
        val wrapper = GameStateListenerWrapper(listener)
        listenerMap[listener] = wrapper
        OpenGameLib.register(wrapper)
    }

    override fun unregisterGameStateChange(listener: GameStateListener) {
        // For an unknown listener remove returns null and nothing is unregistered.
        val wrapper = listenerMap.remove(listener)
        if (wrapper != null) {
            OpenGameLib.unregister(wrapper)
        }
    }
}
