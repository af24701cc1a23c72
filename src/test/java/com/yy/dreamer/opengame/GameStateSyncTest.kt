/*
 * Follows game state from the danmaku server and from SmartClient pushes through to the host's
 * GameStateListener and to an OpenGameLib callback. The payload of each push decides whether game,
 * team or quick-gift state changes. A second test checks the host's video-playing answer and the
 * open-game visibility.
 */
package com.yy.dreamer.opengame

import com.yy.core.yyp.smart.SmartClient
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.plugin.dreameropengame.example.Host
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandlerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import video.VideoPlayingProvider

@RunWith(RobolectricTestRunner::class)
class GameStateSyncTest {
    @Test
    fun gameStateReachesHostListenersFromTheServerAndFromBroadcasts() {
        val host = startHost()
        host.channel.channelApi.join(1, 2)
        // The join brings two callbacks. The first is an initial not-running one. The second is
        // the running one from the server's game info, whose detail arrives as the raw DETAIL
        // JSON.
        assertTrue(Host.idle { host.gameStates.size == 2 })
        assertEquals(listOf(false, true), host.gameStates.map { it.first })
        assertEquals(DETAIL, host.gameStates[1].second)

        val recorder = GameStateRecorder()
        OpenGameLib.register(recorder)
        // Registering replays the current state at once, in process, gift, team order.
        assertEquals(listOf("process true g1", "gift true #FF0000", "team true [red]"), recorder.calls)
        SmartClient.push(1, 2902, 6188, """{"teamStatus":1,"gameSerial":"s","gameRound":"r","buttonList":[{"buttonId":"blue"}]}""")
        assertTrue(Host.idle { recorder.calls.last() == "team true [blue]" })
        SmartClient.push(1, 2903, 6188, """{"quickGiftStatus":0}""")
        assertTrue(Host.idle { recorder.calls.last() == "gift false null" })
        SmartClient.push(1, 2901, 6188, """{"gameStatus":0}""")
        assertTrue(Host.idle { host.gameStates.size == 3 })
        assertEquals(false to null, host.gameStates[2])

        // With the host listener removed, game pushes still reach the recorder, but gameStates
        // stays at three entries.
        host.openGameService().unregisterGameStateChange(host.gameStateListener)
        val seen = recorder.calls.size
        SmartClient.push(1, 2901, 6188, """{"gameStatus":1,"gameDetail":$DETAIL}""")
        assertTrue(Host.idle { recorder.calls.size > seen })
        assertEquals(3, host.gameStates.size)
        OpenGameLib.unregister(recorder)
        host.stop()
    }

    @Test
    fun videoPlayingAndOpenGameVisibleAnswerFromTheHost() {
        val host = startHost()
        val provider = DartsApi.getDartsNullable(VideoPlayingProvider::class.java)
        VideoPlayStatusEventHandlerImpl.getInstance().setVideoPlaying(true)
        assertEquals(true, provider.hasVideoPlaying())
        VideoPlayStatusEventHandlerImpl.getInstance().setVideoPlaying(false)
        assertEquals(false, provider.hasVideoPlaying())

        // The game counts as visible only between OPEN_GAME_START and OPEN_GAME_END.
        assertFalse(host.openGameService().getOpenGameVisible())
        host.openOverlay()
        assertTrue(host.openGameService().getOpenGameVisible())
        host.mainEntry("OPEN_GAME_END")
        assertFalse(host.openGameService().getOpenGameVisible())
        host.stop()
    }
}
