/*
 * Wraps another OpenGameCallback, forwarding each callback to it while remembering the latest
 * quick-gift and team UI state. Whenever the process state changes, both remembered UI states are
 * re-sent, shown only while the game is processing, so they hide outside a game and come back when
 * it resumes. Clearing resets everything remembered before forwarding.
 */
package com.yy.dreamer.opengame.state

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.dreamer.opengame.GameStateListener
import com.yy.dreamer.opengame.OpenGameCallback
import com.yy.dreamer.opengame.danmaku.model.GameDetail
import com.yy.dreamer.opengame.danmaku.model.GameTeam

/**
 * 用于缓冲游戏UI状态
 */
class OriginGameInfoCache(private val listener: OpenGameCallback) : OpenGameCallback {

  /**
   * 游戏是否进行中
   */
  private var gameProcessing = false

  /**
   * 快速礼物状态缓冲
   */
  private var quickGiftVisible = false
  /**
   * Last bar colour, re-sent alongside visibility on every process-state change.
   */
  private var quickGiftBarColor: String? = null

  /**
   * 组队状态缓冲
   */
  private var teamVisible = false
  private var teamList: List<GameTeam>? = null

  /**
   * 注册回调，转交给被包装的回调
   */
  override fun addListener(listener: GameStateListener) {
    LogInjectManager.info("Inject_OriginGameInfoCache", arrayOf("addListener", listener))
    // The qualified this picks the wrapped callback field, which the parameter of the same name
    // would otherwise shadow.
    this@OriginGameInfoCache.listener.addListener(listener)
  }

  override fun onGameInfoClear() {
    LogInjectManager.info("Inject_OriginGameInfoCache", arrayOf("onGameInfoClear"))
    // Reset so a later process-state event cannot re-show stale team or gift UI.
    gameProcessing = false
    quickGiftVisible = false
    quickGiftBarColor = null
    teamVisible = false
    teamList = null
    listener.onGameInfoClear()
  }

  override fun onGameProcessState(isProcessing: Boolean, gameDetail: GameDetail?) {
    LogInjectManager.info(
        "Inject_OriginGameInfoCache",
        arrayOf("onGameProcessState", isProcessing, gameDetail)
    )
    gameProcessing = isProcessing
    listener.onGameProcessState(isProcessing, gameDetail)
    // The process state goes out first, then the gated UI states; for example teamVisible true
    // with isProcessing false sends onTeamUIState(false, teamList), hiding the team UI but keeping
    // its list.
    listener.onTeamUIState(teamVisible && isProcessing, teamList)
    listener.onQuickGiftUIState(quickGiftVisible && isProcessing, quickGiftBarColor)
  }

  override fun onQuickGiftUIState(visible: Boolean, barColor: String?) {
    LogInjectManager.info("Inject_OriginGameInfoCache", arrayOf("onQuickGiftUIState", visible, barColor))
    // Stored as given even outside a game, and forwarded without gating.
    quickGiftVisible = visible
    quickGiftBarColor = barColor
    listener.onQuickGiftUIState(visible, barColor)
  }

  override fun onTeamUIState(visible: Boolean, list: List<GameTeam>?) {
    LogInjectManager.info("Inject_OriginGameInfoCache", arrayOf("onTeamUIState", visible, list))
    teamVisible = visible
    teamList = list
    listener.onTeamUIState(visible, list)
  }

  /**
   * 注销回调，转交给被包装的回调
   */
  override fun removeListener(listener: GameStateListener) {
    LogInjectManager.info("Inject_OriginGameInfoCache", arrayOf("removeListener", listener))
    this@OriginGameInfoCache.listener.removeListener(listener)
  }

}
