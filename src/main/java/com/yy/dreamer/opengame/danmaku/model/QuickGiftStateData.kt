/*
 * Holds the quick-gift status code and an optional bar color, and answers whether the quick gift
 * should be shown.
 */
package com.yy.dreamer.opengame.danmaku.model

import androidx.annotation.Keep

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.room.protocol.BaseEntity

/**
 * 快捷礼物状态
 */
@Keep
data class QuickGiftStateData(
    /**
     * 快捷礼物状态：1开启 0关闭.
     */
    val quickGiftStatus: Int,

    val barColor: String? = null
) : BaseEntity(){
    /**
     * Shown only for status 1; every other value hides it.
     */
    val isShow: Boolean get() {
            LogInjectManager.info("Inject_QuickGiftStateData",arrayOf("isShow"))
            return quickGiftStatus == 1
        }
}
