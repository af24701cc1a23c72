// Stand-in for the host's open game state callback: running state and the game detail as JSON.
package com.yy.mobile.plugin.fennero.ui.service

interface GameStateListener {
    fun onGameStateChange(isRunning: Boolean, gameDetail: String?)
}
