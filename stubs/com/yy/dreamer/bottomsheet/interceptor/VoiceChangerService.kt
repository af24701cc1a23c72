// Stand-in for the host's "more" menu interceptor: a listener adds its entries for a menu type.
package com.yy.dreamer.bottomsheet.interceptor

import menu.BaseMenuAction

interface VoiceChangerService {
    fun handleMoreAction(type: Int, actions: MutableList<BaseMenuAction>)
}
