/*
 * Implements every OpenGameCallback method as a single log call with no other effect and no stored
 * state. GameListeners hands it listener registration and clear calls, so those reach it only as a
 * record that they happened. The set itself decides who is notified.
 */
package com.yy.dreamer.opengame.state

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.dreamer.opengame.GameStateListener
import com.yy.dreamer.opengame.OpenGameCallback
import com.yy.dreamer.opengame.danmaku.model.GameDetail
import com.yy.dreamer.opengame.danmaku.model.GameTeam

/**
 * No-op callback, used as the delegate for listener management in GameListeners
 */
internal class EmptyGameListener : OpenGameCallback {

    /**
     * Does not keep the listener, so registering here changes nobody's callbacks.
     */
    override fun addListener(listener: GameStateListener) {
        LogInjectManager.info("Inject_EmptyGameInternalListener", "addListener", listener)
    }

    override fun removeListener(listener: GameStateListener) {
        LogInjectManager.info("Inject_EmptyGameInternalListener", "removeListener", listener)
    }

    /**
     * There is no state to reset; clearing only logs.
     */
    override fun onGameInfoClear() {
        LogInjectManager.info("Inject_EmptyGameInternalListener", "onGameInfoClear")
    }

    /**
     * State calls are logged and dropped; nothing reaches any GameStateListener from here.
     */
    override fun onGameProcessState(isOpen: Boolean, gameDetail: GameDetail?) {
        LogInjectManager.info("Inject_EmptyGameInternalListener", "onGameProcessState", isOpen, gameDetail)
    }

    override fun onQuickGiftUIState(quickGiftUIIsShow: Boolean, quickGiftBarColor: String?) {
        LogInjectManager.info("Inject_EmptyGameInternalListener", "onQuickGiftUIState", quickGiftUIIsShow, quickGiftBarColor)
    }

    override fun onTeamUIState(teamIsShow: Boolean, teams: List<GameTeam>?) {
        LogInjectManager.info("Inject_EmptyGameInternalListener", "onTeamUIState", teamIsShow, teams)
    }
}
