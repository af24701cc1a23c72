package com.yy.dreamer.opengame

import com.yy.dreamer.opengame.danmaku.model.GameDetail
import com.yy.dreamer.opengame.danmaku.model.GameTeam
import com.yy.android.sniper.api.darts.Darts
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.mobile.bizmodel.login.LoginUserHolder
import com.yy.mobile.dreamer.baseapi.common.CommonApi
import com.yy.mobile.plugin.dreameropengame.example.Host

/** Records every game-state callback as a line, e.g. "process true blue-clouds". */
class GameStateRecorder : OpenGameCallback {
    val calls = mutableListOf<String>()

    override fun onGameProcessState(isPlaying: Boolean, detail: GameDetail?) {
        calls.add("process $isPlaying ${detail?.appId}")
    }

    override fun onTeamUIState(showTeamIcon: Boolean, teamList: List<GameTeam>?) {
        calls.add("team $showTeamIcon ${teamList?.map { it.button?.buttonId }}")
    }

    override fun onQuickGiftUIState(showGiftIcon: Boolean, barColor: String?) {
        calls.add("gift $showGiftIcon $barColor")
    }

    override fun addListener(listener: GameStateListener) {
        calls.add("add")
    }

    override fun removeListener(listener: GameStateListener) {
        calls.add("remove")
    }

    override fun onGameInfoClear() {
        calls.add("clear")
    }
}

const val DETAIL = """{"appId":"g1","gameName":"G","jumpUrl":"game://g1","h5Width":7,"h5Height":10}"""
const val GAME_INFO = """{"gameStatus":1,"gameDetail":$DETAIL,
    "teamInfo":{"teamStatus":1,"gameSerial":"s","gameRound":"r","buttonList":[{"buttonId":"red"}]},
    "quickGiftInfo":{"quickGiftStatus":1,"barColor":"#FF0000"}}"""

/** The example host, logged in as uid 42, whose danmaku server knows a game in channel 1/2. */
fun startHost(putGame: Boolean = true) = Host().apply {
    if (putGame) server.putGameInfo(1, 2, GAME_INFO)
    LoginUserHolder.login(42, "t")
    start()
}

/** Serves [service] as the host's [type] (null: the host has none), ahead of the host's own services. */
fun <T> provide(type: Class<T>, service: T?) = DartsApi.init(object : DartsFactory {
    override fun getDartsMap() = mapOf<Class<*>, Darts>(type to Darts(true) { service })

    override fun getDartsFactoryName() = "test"
})

/** Points the plug-in's web API at [url] (null: the host has no AppUrlProvider). */
fun useAppUrl(url: String?) = provide(CommonApi.AppUrlProvider::class.java, url?.let { CommonApi.AppUrlProvider(it) })
