/*
 * Chains three stages that each take the next as a constructor argument. Incoming state calls go
 * to the OriginGameInfoCache forwarder, which wraps the LastSnapshotGameInfo snapshot, which in
 * turn wraps GameListeners. GameListeners is the set of registered GameStateListeners and fans
 * each call out in insertion order. Registration skips the chain: addListener puts the listener
 * straight into the set and then replays the snapshot, so a new listener gets the current state at
 * once.
 */
package com.yy.dreamer.opengame.state

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.dreamer.opengame.GameStateListener
import com.yy.dreamer.opengame.OpenGameCallback
import com.yy.dreamer.opengame.danmaku.model.GameDetail
import com.yy.dreamer.opengame.danmaku.model.GameTeam
import com.yy.mobile.util.log.Logger

/**
 * Forwards game state through the snapshot cache to the registered GameStateListeners
 */
internal class ComposeGameListener : OpenGameCallback {

    /**
     * Initializers run top to bottom, so each stage exists before the stage that wraps it is
     * built.
     */
    private val listeners = GameListeners()
    private val lastSnapshot = LastSnapshotGameInfo(listeners)
    private val forwarder = OriginGameInfoCache(lastSnapshot)

    override fun addListener(listener: GameStateListener) {
        LogInjectManager.info("Inject_ComposeGameListener", "addListener", listener)
        // LinkedHashSet.add returns false for a listener already present, and that case is only
        // logged.
        if (!listeners.add(listener)) {
            Logger.info("[open game] ComposeGameListener", "addListener $listener already exists")
        }
        // Runs even for a duplicate add, so an already registered listener receives the current
        // state a second time.
        lastSnapshot.replayLastState(listener)
    }

    override fun removeListener(listener: GameStateListener) {
        LogInjectManager.info("Inject_ComposeGameListener", "removeListener", listener)
        // Removing an absent listener returns false and only logs.
        if (!listeners.remove(listener)) {
            Logger.info("[open game] ComposeGameListener", "removeListener $listener not exists")
        }
    }

    override fun onGameInfoClear() {
        LogInjectManager.info("Inject_ComposeGameListener", "onGameInfoClear")
        forwarder.onGameInfoClear()
    }

    override fun onGameProcessState(isOpen: Boolean, gameDetail: GameDetail?) {
        LogInjectManager.info("Inject_ComposeGameListener", "onGameProcessState", isOpen, gameDetail)
        Logger.info("[open game] ComposeGameListener", "onGameProcessState $isOpen $gameDetail")
        forwarder.onGameProcessState(isOpen, gameDetail)
    }

    override fun onQuickGiftUIState(quickGiftUIIsShow: Boolean, quickGiftBarColor: String?) {
        LogInjectManager.info("Inject_ComposeGameListener", "onQuickGiftUIState", quickGiftUIIsShow, quickGiftBarColor)
        Logger.info("[open game] ComposeGameListener", "onQuickGiftUIState $quickGiftUIIsShow")
        forwarder.onQuickGiftUIState(quickGiftUIIsShow, quickGiftBarColor)
    }

    override fun onTeamUIState(teamIsShow: Boolean, teams: List<GameTeam>?) {
        LogInjectManager.info("Inject_ComposeGameListener", "onTeamUIState", teamIsShow, teams)
        Logger.info("[open game] ComposeGameListener", "onTeamUIState $teamIsShow")
        forwarder.onTeamUIState(teamIsShow, teams)
    }

    /**
     * Both the listener set and the last stage of the chain. Its addListener and removeListener
     * override the callback interface, not the set's add and remove, so calling them does not
     * change the contents; ComposeGameListener changes membership through add and remove directly.
     */
    private class GameListeners : LinkedHashSet<GameStateListener>(), OpenGameCallback {

        /**
         * Receives the management and clear calls, which only log there.
         */
        private val emptyListener = EmptyGameListener()

        override fun addListener(listener: GameStateListener) {
            LogInjectManager.info("Inject_ComposeGameListener\$GameListeners", "addListener", listener)
            emptyListener.addListener(listener)
        }

        override fun removeListener(listener: GameStateListener) {
            LogInjectManager.info("Inject_ComposeGameListener\$GameListeners", "removeListener", listener)
            emptyListener.removeListener(listener)
        }

        /**
         * Listeners have no clear callback, so each is told the cleared state: game closed, quick
         * gift and team hidden.
         */
        override fun onGameInfoClear() {
            LogInjectManager.info("Inject_ComposeGameListener\$GameListeners", "onGameInfoClear")
            emptyListener.onGameInfoClear()
            // Each listener gets the three calls in this fixed order: process, quick gift, then
            // team.
            forEach {
                it.onGameProcessState(false, null)
                it.onQuickGiftUIState(false, null)
                it.onTeamUIState(false, null)
            }
        }

        override fun onGameProcessState(isOpen: Boolean, gameDetail: GameDetail?) {
            LogInjectManager.info("Inject_ComposeGameListener\$GameListeners", "onGameProcessState", isOpen, gameDetail)
            // Iteration follows insertion order, so earlier registered listeners are notified
            // first.
            forEach {
                it.onGameProcessState(isOpen, gameDetail)
            }
        }

        override fun onQuickGiftUIState(quickGiftUIIsShow: Boolean, quickGiftBarColor: String?) {
            LogInjectManager.info("Inject_ComposeGameListener\$GameListeners", "onQuickGiftUIState", quickGiftUIIsShow, quickGiftBarColor)
            forEach {
                it.onQuickGiftUIState(quickGiftUIIsShow, quickGiftBarColor)
            }
        }

        override fun onTeamUIState(teamIsShow: Boolean, teams: List<GameTeam>?) {
            LogInjectManager.info("Inject_ComposeGameListener\$GameListeners", "onTeamUIState", teamIsShow, teams)
            forEach {
                it.onTeamUIState(teamIsShow, teams)
            }
        }

    }
}
