/*
 * Sits in front of nextListener and remembers the last open flag, game detail, quick gift state
 * and team state. Each state call is compared with what is held, and only a change is stored and
 * passed on. Quick gift and team visibility are stored as false while the game is closed.
 * replayLastState sends the held state straight to one listener without going through
 * nextListener, and listener registration is passed through unchanged.
 */
package com.yy.dreamer.opengame.state

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.dreamer.opengame.GameStateListener
import com.yy.dreamer.opengame.OpenGameCallback
import com.yy.dreamer.opengame.danmaku.model.GameDetail
import com.yy.dreamer.opengame.danmaku.model.GameTeam
import com.yy.mobile.util.log.Logger

/**
 * Keeps the last game state, forwards only changes and replays the state to newly added listeners
 */
class LastSnapshotGameInfo(
    private val nextListener: OpenGameCallback
) : OpenGameCallback {

    private var gameOpen: Boolean = false
    private var gameDetail: GameDetail? = null
    private var quickGiftVisible: Boolean = false
    private var quickGiftBarColor: String? = null
    private var teamVisible: Boolean = false
    private var teamList: List<GameTeam>? = null

    /**
     * Visibility is ANDed with gameOpen again here because closing the game does not reset the
     * stored flags. For example, quick gift is shown while the game is open, so true is stored;
     * after the game closes, a new listener still gets false.
     */
    fun replayLastState(listener: GameStateListener) {
        LogInjectManager.info("Inject_LastSnapshotGameInfo", "onLastGameInfoNotify", listener)
        listener.onGameProcessState(gameOpen, gameDetail)
        listener.onQuickGiftUIState(quickGiftVisible && gameOpen, quickGiftBarColor)
        listener.onTeamUIState(teamVisible && gameOpen, teamList)
    }

    override fun addListener(listener: GameStateListener) {
        LogInjectManager.info("Inject_LastSnapshotGameInfo", "addListener", listener)
        nextListener.addListener(listener)
    }

    override fun removeListener(listener: GameStateListener) {
        LogInjectManager.info("Inject_LastSnapshotGameInfo", "removeListener", listener)
        nextListener.removeListener(listener)
    }

    override fun onGameInfoClear() {
        LogInjectManager.info("Inject_LastSnapshotGameInfo", "onGameInfoClear")
        // Resets the flags, color and list to their initial values before passing the clear on, so
        // the next open or show is seen as a change. gameDetail is left as it was.
        gameOpen = false
        quickGiftVisible = false
        quickGiftBarColor = null
        teamVisible = false
        teamList = null
        nextListener.onGameInfoClear()
    }

    override fun onGameProcessState(isOpen: Boolean, gameDetail: GameDetail?) {
        LogInjectManager.info("Inject_LastSnapshotGameInfo", "onGameProcessState", isOpen, gameDetail)
        // Only the open flag is compared. A call with the same flag but a new detail, such as open
        // with A and then open with B, is not forwarded, and A stays stored.
        if (gameOpen != isOpen) {
            gameOpen = isOpen
            this.gameDetail = gameDetail
            nextListener.onGameProcessState(isOpen, gameDetail)
        } else {
            Logger.info("[open game] LastSnapshotGameInfo", "onGameProcessState no change $isOpen")
        }
    }

    override fun onQuickGiftUIState(quickGiftUIIsShow: Boolean, quickGiftBarColor: String?) {
        LogInjectManager.info("Inject_LastSnapshotGameInfo", "onQuickGiftUIState", quickGiftUIIsShow, quickGiftBarColor)
        // The incoming flag is compared with the stored one, which was stored ANDed with gameOpen.
        // For example, with the game closed, (true, c) stores and forwards false, and repeating
        // (true, c) compares true with false and forwards false again.
        if (this.quickGiftVisible != quickGiftUIIsShow || this.quickGiftBarColor != quickGiftBarColor) {
            this.quickGiftVisible = quickGiftUIIsShow && gameOpen
            this.quickGiftBarColor = quickGiftBarColor
            nextListener.onQuickGiftUIState(quickGiftVisible, quickGiftBarColor)
        } else {
            Logger.info("[open game] LastSnapshotGameInfo", "onQuickGiftUIState no change $quickGiftUIIsShow $quickGiftBarColor")
        }
    }

    override fun onTeamUIState(teamIsShow: Boolean, teams: List<GameTeam>?) {
        LogInjectManager.info("Inject_LastSnapshotGameInfo", "onTeamUIState", teamIsShow, teams)
        // A null stored list always counts as a change, and lists are compared with equals. A null
        // teams argument is therefore forwarded on every call.
        if (this.teamVisible != teamIsShow || this.teamList == null || this.teamList != teams) {
            this.teamVisible = teamIsShow && gameOpen
            this.teamList = teams
            nextListener.onTeamUIState(teamVisible, teams)
        } else {
            Logger.info("[open game] LastSnapshotGameInfo", "onGameProcessState no change $teamIsShow ${teams}")
        }
    }
}
