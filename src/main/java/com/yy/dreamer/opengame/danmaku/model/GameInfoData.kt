/*
 * Bundles a game status with team, quick-gift and game-detail data, and exposes the status and
 * detail together as a GameStateData.
 */
package com.yy.dreamer.opengame.danmaku.model

import androidx.annotation.Keep

import com.baidu.yy.mobile.pandora.base.LogInjectManager

@Keep
data class GameInfoData(
        private val gameStatus:Int,
        val teamInfo:TeamStateData?,
        val quickGiftInfo:QuickGiftStateData?,
        val gameDetail: GameDetail? = null
    ){
        /**
         * Builds a new GameStateData on every read from the private status and the detail, and
         * logs each access.
         */
        val gameData: GameStateData get() {
            LogInjectManager.info("Inject_GameInfoData",arrayOf("getGameData"))
            return GameStateData(gameStatus, gameDetail)
        }
}
