// Stand-in for the host's colour helper: resolves a colour id via the app context; ids of the
// plug-in package byte the host assigns (0x3F) are mapped to this build's app package (0x7F).
package com.yy.mobile.plugin.fennero.ui.utils

import androidx.core.content.ContextCompat
import com.yy.mobile.config.BasicConfig

object ColorUtils {
    fun getColor(resId: Int): Int {
        val id = if (resId ushr 24 == 0x3F) (resId and 0xFFFFFF) or 0x7F000000 else resId
        return ContextCompat.getColor(BasicConfig.getInstance().appContext, id)
    }
}
