/*
 * Pairs the interactive game's open/closed status code with its optional detail, and answers
 * whether the game is open.
 */
package com.yy.dreamer.opengame.danmaku.model

import androidx.annotation.Keep

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.room.protocol.BaseEntity

/**
 * 互动游戏开启状态
 */
@Keep
data class GameStateData(
    /**
     * 互动游戏状态：1开启 0关闭.
     */
    val gameStatus: Int,

    /**
     * 互动游戏信息.
     */
    val gameDetail: GameDetail? = null
) : BaseEntity(){

    /**
     * True only for status 1; 0 and any other code count as closed.
     */
    val isOpenGame: Boolean get() {
            LogInjectManager.info("Inject_GameStateData",arrayOf("isOpenGame"))
            return gameStatus == 1
        }
}
