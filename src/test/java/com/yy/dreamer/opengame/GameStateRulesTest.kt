/*
 * Tests each stage between the server and the UI on its own: LastSnapshotGameInfo's dropping and
 * replay of states, OriginGameInfoCache's resending, ChannelStateTracker's online reports,
 * GameOperationImpl's failure results, and TeamStateData's mapping. Where a stage forwards calls,
 * a GameStateRecorder is the next stage, so the expected lists are the exact calls passed on, in
 * order.
 */
package com.yy.dreamer.opengame

import channel.ChannelStateListener
import channel.ChannelStateTracker
import com.yy.dreamer.opengame.danmaku.model.GameDetail
import com.yy.dreamer.opengame.danmaku.model.GameTeam
import com.yy.dreamer.opengame.danmaku.model.TeamButton
import com.yy.dreamer.opengame.danmaku.model.TeamStateData
import com.yy.dreamer.opengame.state.LastSnapshotGameInfo
import com.yy.dreamer.opengame.state.OriginGameInfoCache
import com.yy.dreamer.api.registry.ServiceRegistry
import com.yy.mobile.bizmodel.login.LoginUserHolder
import danmaku.network.GameOperationImpl
import gameservice.GameOperationApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.athena.live.channel.IChannelService

@RunWith(RobolectricTestRunner::class)
class GameStateRulesTest {

    @Test
    fun lastSnapshotForwardsOnlyChangesAndReplaysTheLastState() {
        val next = GameStateRecorder()
        val snapshot = LastSnapshotGameInfo(next)
        val game = GameDetail("g1", null, null, null, null)
        val teams = listOf(GameTeam("s", "r", TeamButton("red")))
        snapshot.onTeamUIState(true, teams) // the game is closed: hidden
        snapshot.onGameProcessState(true, game)
        // An identical repeat of the last state is dropped, so only the first call of each
        // repeated pair reaches next.
        snapshot.onGameProcessState(true, game)
        snapshot.onTeamUIState(true, teams)
        snapshot.onTeamUIState(true, teams)
        snapshot.onQuickGiftUIState(true, "#1")
        snapshot.onQuickGiftUIState(true, "#1")
        assertEquals(listOf("team false [red]", "process true g1", "team true [red]", "gift true #1"), next.calls)

        val late = GameStateRecorder()
        // Replay always goes in the order process, gift, team, whatever order the states arrived
        // in.
        snapshot.replayLastState(late)
        assertEquals(listOf("process true g1", "gift true #1", "team true [red]"), late.calls)
        // Stopping the game keeps the stored team and gift values, but they are replayed hidden.
        snapshot.onGameProcessState(false, null)
        late.calls.clear()
        snapshot.replayLastState(late)
        assertEquals(listOf("process false null", "gift false #1", "team false [red]"), late.calls)
    }

    @Test
    fun originCacheResendsTeamAndGiftStateOnAProcessState() {
        val next = GameStateRecorder()
        val cache = OriginGameInfoCache(next)
        cache.onTeamUIState(true, listOf(GameTeam("s", "r", TeamButton("red"))))
        cache.onQuickGiftUIState(true, "#1")
        next.calls.clear()
        // Each process state resends the cached team and gift values, shown only while the game is
        // running.
        cache.onGameProcessState(false, null)
        cache.onGameProcessState(true, null)
        assertEquals(listOf("process false null", "team false [red]", "gift false #1",
                "process true null", "team true [red]", "gift true #1"), next.calls)
        // After a clear the cache holds nothing, so a running game resends team and gift hidden,
        // with null data.
        cache.onGameInfoClear()
        next.calls.clear()
        cache.onGameProcessState(true, null)
        assertEquals(listOf("process true null", "team false null", "gift false null"), next.calls)
    }

    @Test
    fun channelStateTrackerFollowsJoinsLeavesKicksAndTuoRen() {
        val service = IChannelService()
        ServiceRegistry.register(IChannelService::class.java, service)
        LoginUserHolder.login(42, "t")
        val states = mutableListOf<Boolean>()
        val tracker = ChannelStateTracker()
        tracker.register()
        tracker.addChannelStateListener(object : ChannelStateListener {
            override fun onChannelStateChange(online: Boolean) {
                states.add(online)
            }
        })
        val api = service.channelApi
        api.join(1, 2)
        assertTrue(tracker.isJoined())
        // A kick or sub-channel kick aimed at uid 7, which is not the logged-in 42, reports
        // nothing.
        api.kickoff(7)
        api.kickToSubChannel(7)
        assertEquals(listOf(true), states)
        api.kickToSubChannel(42)
        api.tuoRen()
        api.joinFailed()
        api.kickoff(42)
        api.multiKick()
        // Trace of the reports: the join gives true, the sub-channel kick of 42 gives false, and
        // tuoRen gives true. Then the join failure, the kick of 42 and the multi-kick each give
        // false, even though the state is already offline.
        assertEquals(listOf(true, false, true, false, false, false, false), states)
        assertFalse(tracker.isJoined())
        // Once unregistered, the tracker no longer follows joins, so isJoined stays false.
        tracker.unregister()
        api.join(1, 2)
        assertFalse(tracker.isJoined())
    }

    @Test
    fun gameOperationFailuresAreResultMinusOneWithAMessage() = runBlocking {
        val api: GameOperationApi = GameOperationImpl()
        useAppUrl(null)
        val noServer = api.joinTeam(1, 2, "s", "r", "b")!!
        assertEquals(-1 to "请稍候重试..", noServer.result to noServer.msg)
        useAppUrl("http://127.0.0.1:1/") // nothing listens there
        val unreachable = api.joinTeam(1, 2, "s", "r", "b")!!
        assertEquals(-1 to "网络异常，请稍候重试", unreachable.result to unreachable.msg)
        assertEquals(null, api.requestGameInfo(1, 2))
    }

    @Test
    fun teamStateDataPairsButtonsWithTheRoundAndShowsOnlyOnStatusOne() {
        val data = TeamStateData(1, "s", "r", listOf(TeamButton("red"), TeamButton("blue")))
        assertEquals(listOf(GameTeam("s", "r", TeamButton("red")), GameTeam("s", "r", TeamButton("blue"))), data.getTeamList())
        assertTrue(data.isShow())
        assertFalse(TeamStateData(2, "s", "r", null).isShow())
        assertEquals(null, TeamStateData(1).getTeamList())
    }
}
