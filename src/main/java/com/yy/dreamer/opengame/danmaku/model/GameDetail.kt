/*
 * Carries the app id, name, H5 address and size used to open an interactive game, and serializes
 * itself to JSON.
 */
package com.yy.dreamer.opengame.danmaku.model

import androidx.annotation.Keep

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.util.json.JsonParser

/**
 *
 * 打开互动游戏的H5信息
 */
@Keep
data class GameDetail(
    val appId:String?,    //APP ID
    val gameName:String?, //游戏名称
    val jumpUrl:String?,    //打开互动游戏的H5地址
    val h5Width:Int?,
    val h5Height:Int?
){
    /**
     * Logs the call first, then hands the whole object to JsonParser.
     */
    fun toJson(): String {
        LogInjectManager.info("Inject_GameDetail",arrayOf("toJson"))
        return JsonParser.toJson(this)
    }
}
