/*
 * Pushes team lists through SmartClient and checks when the overlay's team-button fragment keeps,
 * rebuilds or drops its buttons. The steps run in order on one host: an unchanged list, a longer
 * one, a status-2 push, a fresh list, then a game-status 0 push.
 */
package com.yy.mobile.plugin.dreameropengame

import com.yy.core.yyp.smart.SmartClient
import com.yy.dreamer.opengame.startHost
import com.yy.mobile.plugin.dreameropengame.example.Host
import com.yy.mobile.plugin.dreameropengamex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TeamButtonRebuildTest {

    /**
     * Builds the team push; pushTeams(1, "red", "blue") gives buttonList [{"buttonId":"red"},
     * {"buttonId":"blue"}] with serial "s" and round "r".
     */
    private fun pushTeams(status: Int, vararg ids: String) = SmartClient.push(1, 2902, 6188,
        """{"teamStatus":$status,"gameSerial":"s","gameRound":"r","buttonList":[${ids.joinToString { """{"buttonId":"$it"}""" }}]}""")

    @Test
    fun aNewListRebuildsTheSameListKeepsAndStatusTwoRemoves() {
        val host = startHost()
        host.channel.channelApi.join(1, 2)
        Host.idle { host.gameStates.any { it.first } }
        val overlay = host.openOverlay()!!
        fun teamFragment() = overlay.childFragmentManager.findFragmentById(R.id.team_buttons_layout)
        val first = host.teamButtons().single()

        pushTeams(1, "red")
        Host.idle(200)
        // The same single red list keeps the very same view instance.
        assertSame(first, host.teamButtons().single())

        pushTeams(1, "red", "blue")
        Host.idle { host.teamButtons().size == 2 }
        assertEquals(listOf("red", "blue"), host.teamButtons().map { it.teamData.button?.buttonId })
        val fragment = teamFragment()

        pushTeams(2)
        Host.idle { teamFragment() == null }
        assertNull(teamFragment())
        pushTeams(1, "green")
        Host.idle { host.teamButtons().isNotEmpty() }
        assertEquals(listOf("green"), host.teamButtons().map { it.teamData.button?.buttonId })
        // A list after status 2 builds a new fragment instead of reviving the old one.
        assertNotSame(fragment, teamFragment())

        SmartClient.push(1, 2901, 6188, """{"gameStatus":0}""")
        Host.idle { teamFragment() == null }
        assertNull(teamFragment())
        host.stop()
    }
}
