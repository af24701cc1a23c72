/*
 * Team state message carrying a status code, game serial, round and the full button list. isShow
 * is true only for status 1, and getTeamList pairs each button with this serial and round.
 */
package com.yy.dreamer.opengame.danmaku.model

import androidx.annotation.Keep

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.room.protocol.BaseEntity

@Keep
data class TeamStateData(
    val teamStatus: Int, //状态1：显示组队按钮 2：移除组队按钮
    val gameSerial: String? = null, //游戏序列号
    val gameRound: String? = null, //当前游戏轮次
    val buttonList: List<TeamButton>? = null //按钮列表，全量，每次都更新
) : BaseEntity(){

     fun getTeamList(): List<GameTeam>? {
          LogInjectManager.info("Inject_TeamStateData", "getTeamList")
          // A null button list yields null rather than an empty list.
          return buttonList?.map { button ->
               GameTeam(gameSerial, gameRound, button)
          }
     }

     fun isShow(): Boolean {
          LogInjectManager.info("Inject_TeamStateData", "isShow")
          return (teamStatus == 1)
     }

}
