// Stand-in for the host's screen helper: the screen height in px from the app context.
package com.yy.mobile.util

import com.yy.mobile.config.BasicConfig

class ScreenUtils private constructor() {
    val height: Int get() = BasicConfig.getInstance().appContext.resources.displayMetrics.heightPixels

    companion object {
        val instance = ScreenUtils()
    }
}
