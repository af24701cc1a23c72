/*
 * Keeps open-game UI state in step with channel membership. load() watches a channel-state
 * tracker, and on each join listenInChannel launches a job that subscribes to three broadcast
 * streams (game process, team info, quick gift) and then fetches a one-off snapshot. Every update
 * is switched to the main dispatcher and passed through the OpenGameCallback overrides to a
 * ComposeGameListener, which forwards it to the registered GameStateListeners. Leaving the channel
 * cancels that job and clears state. channelJob is the only var here, and load must run before any
 * join or leave is seen.
 */
package com.yy.dreamer.opengame

import com.yy.core.yyp.smart.SmartFlyper
import com.yy.dreamer.api.registry.ServiceRegistry
import channel.ChannelStateListener
import channel.ChannelStateTracker
import com.yy.core.room.protocol.BaseEntity
import com.yy.dreamer.opengame.danmaku.model.GameDetail
import com.yy.dreamer.opengame.danmaku.model.GameTeam
import danmaku.network.BroadcastRegistry
import danmaku.network.GameOperationImpl
import gameservice.GameOperationApi
import com.yy.dreamer.opengame.state.ComposeGameListener
import com.yy.mobile.util.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.live.channel.IChannelService

object OpenGameLib : OpenGameCallback {

    /**
     * Lazy, so GameOperationImpl is built on the first request rather than when the object
     * initialises.
     */
    private val operationApi by lazy {
        GameOperationImpl()
    }
    private val stateHolder = ChannelStateTracker()
    private val composeListener = ComposeGameListener()
    /**
     * Job for the current channel's subscriptions and snapshot. It is replaced on each join and
     * cancelled on leave, but never reset to null.
     */
    private var channelJob: Job? = null

    /**
     * Returns early when not joined. When the channel service or current channel is missing, sid
     * and ssid fall back to 0 and the request is still sent with those zeros.
     */
    private suspend fun loadGameStateIfNeeds() {
        if (!stateHolder.isJoined()) {
            return
        }

        val channelService = ServiceRegistry.getService(IChannelService::class.java)?.channelApi
        val sid = channelService?.currentChannel?.topSid ?: 0
        val ssid = channelService?.currentChannel?.subSid ?: 0
        Logger.info("[open game] OpenGameLib", "loadGameStateIfNeeds sid:$sid ssid:$ssid")

        val result = getOperationApi().requestGameInfo(sid, ssid)
        Logger.info("[open game] OpenGameLib", "loadGameStateIfNeeds get result:${result?.data}")
        // Only a successful result is applied, so a failed or null result leaves whatever the
        // broadcasts pushed. All callbacks run inside one Main block in a fixed order: process
        // state, then team, then quick gift. Team and gift are skipped when their info is null.
        if (result?.isSuccess == true) {
            withContext(Dispatchers.Main) {
                with(result.data) {
                    this@OpenGameLib.onGameProcessState(
                        gameData.isOpenGame,
                        gameData.gameDetail
                    )
                    teamInfo?.let { this@OpenGameLib.onTeamUIState(it.isShow(), it.getTeamList()) }
                    quickGiftInfo?.let {
                        this@OpenGameLib.onQuickGiftUIState(
                            it.isShow,
                            it.barColor
                        )
                    }
                }
            }
        }
    }

    private fun clearAllState() {
        Logger.info("[open game] OpenGameLib", "clearAllState")
        // The three consumers are children of this job, so cancelling it stops them and any
        // pending snapshot request. Listeners are told to clear afterwards.
        channelJob?.cancel("[open game] OpenGameLib leave channel")
        onGameInfoClear()
    }

    override fun addListener(listener: GameStateListener) {
        composeListener.addListener(listener)
    }

    override fun removeListener(listener: GameStateListener) {
        composeListener.removeListener(listener)
    }

    override fun onQuickGiftUIState(isShow: Boolean, barColor: String?) {
        composeListener.onQuickGiftUIState(isShow, barColor)
    }

    override fun onTeamUIState(isShow: Boolean, teamList: List<GameTeam>?) {
        composeListener.onTeamUIState(isShow, teamList)
    }

    override fun onGameProcessState(isOpenGame: Boolean, gameDetail: GameDetail?) {
        composeListener.onGameProcessState(isOpenGame, gameDetail)
    }

    override fun onGameInfoClear() {
        composeListener.onGameInfoClear()
    }

    private fun getOperationApi(): GameOperationApi {
        return operationApi
    }

    private fun listenInChannel(scope: CoroutineScope) {
        Logger.info("[open game] OpenGameLib", "loadInternal")
        // The snapshot request runs in the parent body after the three child launches, so pushed
        // states and the snapshot can interleave. Whichever reaches Main last is what listeners
        // keep.
        val newJob = scope.launch {
            val broadcastRegistry = SmartFlyper.obtains<BroadcastRegistry>()
            launch {
                Logger.info("[open game] OpenGameLib", "registerGameState")
                val stateChannel = broadcastRegistry.registerGameState()
                // A null stream only logs a warning. The other two subscriptions and the snapshot
                // still run.
                if (stateChannel == null) {
                    Logger.warn("[open game] OpenGameLib", "registerGameState null")
                } else {
                    // Suspends and drains updates until the stream closes or the job is cancelled.
                    // Each update is delivered on Main.
                    stateChannel.consumeEach { state ->
                        Logger.info("[open game] OpenGameLib", "on registerGameState:$state")
                        withContext(Dispatchers.Main) {
                            onGameProcessState(
                                state.isOpenGame,
                                state.gameDetail
                            )
                        }
                    }
                }
            }
            launch {
                Logger.info("[open game] OpenGameLib", "registerTeamInfo")
                val stateChannel = broadcastRegistry.registerTeamInfo()
                if (stateChannel == null) {
                    Logger.warn("[open game] OpenGameLib", "registerTeamInfo null")
                } else {
                    stateChannel.consumeEach { state ->
                        Logger.info("[open game] OpenGameLib", "on registerTeamInfo:$state")
                        withContext(Dispatchers.Main) {
                            onTeamUIState(
                                state.isShow(),
                                state.getTeamList()
                            )
                        }
                    }
                }
            }
            launch {
                Logger.info("[open game] OpenGameLib", "registerQuickGiftState")
                val stateChannel = broadcastRegistry.registerQuickGiftState()
                if (stateChannel == null) {
                    Logger.warn("[open game] OpenGameLib", "registerQuickGiftState null")
                } else {
                    stateChannel.consumeEach { state ->
                        Logger.info("[open game] OpenGameLib", "on registerQuickGiftState:$state")
                        withContext(Dispatchers.Main) {
                            onQuickGiftUIState(
                                state.isShow,
                                state.barColor
                            )
                        }
                    }
                }
            }
            loadGameStateIfNeeds()
        }
        // The old job is cancelled only after the new one is launched. A repeated join therefore
        // replaces the previous subscriptions instead of stacking them.
        if (channelJob?.isActive == true) {
            channelJob?.cancel("[open game] OpenGameLib leave last channel job")
        }
        channelJob = newJob
    }


    /**
     * Missing serial, round or button id are sent as empty strings.
     */
    suspend fun joinTeam(sid: Long, ssid: Long, team: GameTeam): BaseEntity {
        Logger.info("[open game] OpenGameLib", "joinTeam: sid:$sid ssid:$ssid team:$team")
        return getOperationApi().joinTeam(
            sid,
            ssid,
            team.gameSerial ?: "",
            team.gameRound ?: "",
            team.button?.buttonId ?: ""
        )!! // GameOperationImpl never answers null: a failure is result -1 with a msg
    }

    /**
     * Each call registers the tracker and adds one more state listener. When already joined at
     * load time, listening starts right away instead of waiting for a state change.
     */
    fun load(scope: CoroutineScope) {
        stateHolder.register()
        stateHolder.addChannelStateListener(object : ChannelStateListener {
            override fun onChannelStateChange(joined: Boolean) {
                Logger.info("[open game] OpenGameLib", "onChannelStateChange $joined")
                if (joined) {
                    listenInChannel(scope)
                } else {
                    clearAllState()
                }
            }
        })
        if (stateHolder.isJoined()) {
            listenInChannel(scope)
        }
    }

    /**
     * Logging wrapper over addListener. unregister mirrors it with removeListener.
     */
    fun register(listener: GameStateListener) {
        Logger.info("[open game] OpenGameLib", "register:$listener")
        addListener(listener)
    }

    /**
     * Only the tracker is unregistered. A running channelJob and the registered listeners are left
     * as they are.
     */
    fun unload() {
        Logger.info("[open game] OpenGameLib", "unload")
        stateHolder.unregister()
    }

    fun unregister(listener: GameStateListener) {
        Logger.info("[open game] OpenGameLib", "unregister:$listener")
        removeListener(listener)
    }
}
