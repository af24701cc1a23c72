// Stand-in for the host's open game service interface, implemented by the plug-in's OpenGameServiceImpl.
package com.yy.mobile.plugin.fennero.ui.service

import android.view.ViewGroup

interface OpenGameServiceApi {
    fun setOpenGameContainer(vg: ViewGroup?)
    fun getOpenGameVisible(): Boolean
    fun registerGameStateChange(listener: GameStateListener)
    fun unregisterGameStateChange(listener: GameStateListener)
}
