/*
 * Checks three ways out of channel 1/2: leave, a kick of the logged-in uid 42, and a multi-kick.
 * Each must clear the game state, while a kick of uid 7 must not. replayed registers a fresh
 * recorder and unregisters it at once, so its calls are just the state the library replays to a
 * new callback. The same host runs all three rounds, and each round joins again first.
 */
package com.yy.dreamer.opengame

import com.yy.core.yyp.smart.SmartClient
import com.yy.mobile.plugin.dreameropengame.example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameStateClearTest {
    @Test
    fun leavingOrBeingKickedClearsTheStateAndAnotherUidsKickDoesNot() {
        val host = startHost()
        val api = host.channel.channelApi
        fun replayed() = GameStateRecorder().also { OpenGameLib.register(it); OpenGameLib.unregister(it) }.calls

        for (leave in listOf({ api.leave() }, { api.kickoff(42) }, { api.multiKick() })) {
            api.join(1, 2)
            assertTrue(Host.idle { replayed().first() == "process true g1" })
            api.kickoff(7)
            Host.idle(100)
            assertEquals("process true g1", replayed().first())
            leave()
            Host.idle(100)
            assertEquals(false to null, host.gameStates.last())
            assertEquals(listOf("process false g1", "gift false null", "team false null"), replayed())
            // After the clear, another running-game push for the same channel no longer changes
            // what is replayed.
            SmartClient.push(1, 2901, 6188, """{"gameStatus":1,"gameDetail":$DETAIL}""")
            Host.idle(100)
            assertEquals("process false g1", replayed().first())
        }
        host.stop()
    }
}
