/*
 * Checks that neither an error answer for channel 1/2 nor a stopped server yields a running-game
 * callback; only the initial not-running state arrives.
 */
package com.yy.dreamer.opengame

import com.yy.mobile.plugin.dreameropengame.PluginEntryPoint
import com.yy.mobile.plugin.dreameropengame.example.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestFailureTest {
    @Test
    fun nothingIsPushedWithoutAChannelOrWhenTheRequestFails() {
        val host = startHost(putGame = false)
        Host.idle(300)
        host.channel.channelApi.join(1, 2) // the server answers an error body for this channel
        Host.idle(500)
        // The server is stopped directly here, so the test ends with leave and terminate rather
        // than host.stop, which would stop the server again.
        host.server.stop()
        host.channel.channelApi.join(3, 4) // the server is down
        Host.idle(500)
        assertEquals(listOf(false), host.gameStates.map { it.first })
        host.channel.channelApi.leave()
        PluginEntryPoint.INSTANCE.terminate(host.pluginManager)
    }
}
