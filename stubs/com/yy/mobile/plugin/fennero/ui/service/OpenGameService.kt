// Stand-in for the host's open game visibility check: visible while a game container is attached.
package com.yy.mobile.plugin.fennero.ui.service

import com.yy.mobile.plugin.dreameropengame.OpenGameContainerState

object OpenGameService {
    @JvmStatic fun isOpenGameVisible(): Boolean = OpenGameContainerState.instance.isAttached()
}
