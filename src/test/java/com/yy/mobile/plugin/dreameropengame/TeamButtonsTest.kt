/*
 * Covers the overlay's team buttons: their look, the join sent to the host's server, the toast for
 * each failure, the login check, and parcelling of the fragment's team list. Each test starts from
 * a host whose game info holds a red and a blue button, with the channel joined and the overlay
 * open; tearDown stops it.
 */
package com.yy.mobile.plugin.dreameropengame

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcel
import android.widget.LinearLayout
import com.sun.net.httpserver.HttpServer
import com.yy.dreamer.opengame.GAME_INFO
import com.yy.dreamer.opengame.danmaku.model.GameTeam
import com.yy.dreamer.opengame.danmaku.model.TeamButton
import com.yy.dreamer.opengame.startHost
import com.yy.dreamer.opengame.useAppUrl
import com.yy.mobile.bizmodel.login.LoginUserHolder
import com.yy.mobile.plugin.dreameropengame.example.Host
import com.yy.mobile.plugin.dreameropengamex.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

/** The overlay of channel 1/2, whose game shows one team button (red). */
fun Host.teamButtons(): List<TeamButtonView> =
    (overlay()?.childFragmentManager?.findFragmentById(R.id.team_buttons_layout)?.view as? LinearLayout)
        ?.let { row -> (0 until row.childCount).map { row.getChildAt(it) as TeamButtonView } } ?: emptyList()

@RunWith(RobolectricTestRunner::class)
class TeamButtonsTest {
    private val host = startHost().apply {
        // Red carries text and both colours, while blue has only its text.
        server.putGameInfo(1, 2, GAME_INFO.replace("""[{"buttonId":"red"}]""",
            """[{"buttonId":"red","buttonText":"红队","buttonColor":"#FF0000","buttonTextColor":"#000000"},{"buttonId":"blue","buttonText":"蓝队"}]"""))
        channel.channelApi.join(1, 2)
        Host.idle { gameStates.any { it.first } }
        openOverlay()
    }

    @After
    fun tearDown() = host.stop()

    // Clearing earlier toasts first keeps an old toast from ending the wait; null comes back if no
    // toast appeared.
    private fun tapAndToast(button: TeamButtonView): String? {
        ShadowToast.reset()
        button.performClick()
        Host.idle { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun tappingATeamButtonJoinsThatTeam() {
        val buttons = host.teamButtons()
        assertEquals(listOf("红队", "蓝队"), buttons.map { it.text })
        // Blue, given no colours, is expected with white text and a 0xFF0000FF background.
        assertEquals(listOf(0xFF000000.toInt(), 0xFFFFFFFF.toInt()), buttons.map { it.currentTextColor })
        assertEquals(listOf(0xFFFF0000.toInt(), 0xFF0000FF.toInt()),
            buttons.map { (it.background as GradientDrawable).color!!.defaultColor })
        // Zero width with weight 1 shares the row equally between the buttons.
        assertTrue(buttons.all { (it.layoutParams as LinearLayout.LayoutParams).let { p -> p.width == 0 && p.weight == 1f } })

        assertEquals("加入组队成功", tapAndToast(buttons[1]))
        assertEquals("[Join(sid=1, ssid=2, buttonId=blue)]", host.server.joins.toString())
    }

    @Test
    fun theToastTellsWhyAJoinFailed() {
        val button = host.teamButtons()[0]
        // The quoted "r" in the server's game info becomes "next" after the buttons were built,
        // and the server's refusal text is expected as the toast.
        host.server.putGameInfo(1, 2, GAME_INFO.replace("\"r\"", "\"next\""))
        assertEquals("this game round is over", tapAndToast(button))

        // A throwaway server on a free port (port 0) answers every request with result 7 and no
        // message, so the toast falls back to the fixed text plus the code.
        val noMessage = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val body = """{"result":7}""".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        useAppUrl("http://127.0.0.1:${noMessage.address.port}/")
        assertEquals("加入组队失败:7", tapAndToast(button))
        noMessage.stop(0)
        // Once that server is stopped the request fails, and the network error toast is shown.
        assertEquals("网络异常，请稍候重试", tapAndToast(button))
        assertTrue(host.server.joins.isEmpty())
    }

    @Test
    fun loggedOutTapShowsTheLoginDialogAndSendsNothing() {
        LoginUserHolder.logout()
        host.teamButtons()[0].performClick()
        Host.idle(300)
        assertEquals(1, host.loginDialog.showCount)
        assertTrue(host.server.joins.isEmpty())
    }

    @Test
    fun teamsSurviveTheParcelOfTheFragmentArguments() {
        val teams = listOf(GameTeam("s", "r", TeamButton("red", "红队", "#FF0000", null)), GameTeam(null, null, null))
        val parcel = Parcel.obtain()
        // The arguments go through a real Parcel, read back from position 0 with GameTeam's class
        // loader; the all-null team must survive too.
        parcel.writeBundle(TeamButtonFragment.newInstance(teams).arguments)
        parcel.setDataPosition(0)
        val arguments = parcel.readBundle(GameTeam::class.java.classLoader) as Bundle
        assertEquals(teams, arguments.getParcelableArray("team_list")!!.toList())
    }
}
