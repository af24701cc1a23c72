// Stand-in for the host's room detail service (registered in Darts): the bottom bar view and the
// "more" menu listeners.
package com.yy.mobile.plugin.fennero.ui.service

import android.view.View
import com.yy.dreamer.bottomsheet.interceptor.VoiceChangerService
import menu.BaseMenuAction
import java.util.concurrent.CopyOnWriteArrayList

class RoomDetailProvider {
    // Host side: set to the room's bottom bar.
    var bottomContainer: View? = null
    private val listeners = CopyOnWriteArrayList<VoiceChangerService>()

    fun addMoreActionListener(l: VoiceChangerService) {
        listeners.addIfAbsent(l)
    }

    fun removeMoreActionListener(l: VoiceChangerService) {
        listeners.remove(l)
    }

    // Host side: build the "more" menu of the given type from every listener.
    fun collectMoreActions(type: Int): List<BaseMenuAction> =
        mutableListOf<BaseMenuAction>().also { actions -> listeners.forEach { it.handleMoreAction(type, actions) } }
}
