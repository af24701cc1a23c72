/*
 * Tests the game guide that opens a game window over the room and, after a delay, lays a tappable
 * mask over it. The first test starts it from activity intent extras. The second queues
 * GameGuideTask directly to check URL building, defaults and the cases that queue nothing.
 */
package game.guide

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.core.room.utils.RoomWindowUtils
import com.yy.dreamer.opengame.danmaku.model.GameDetail
import com.yy.dreamer.opengame.startHost
import com.yy.mobile.plugin.dreameropengame.example.Host
import com.yy.mobile.plugin.dreameropengamex.R
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import statistic.StatisticService

@RunWith(RobolectricTestRunner::class)
class GameGuideTest {

    /**
     * The window is found by its tag, which is the game URL it opened.
     */
    private fun Host.window(url: String) = activity.supportFragmentManager.findFragmentByTag(url) as PopupComponent?

    private fun PopupComponent.mask(): View? = dialog!!.window!!.decorView.findViewById(R.id.btn_click)

    @Test
    fun theGuideShowsOnceOverTheGameWindowAndReports() {
        val host = startHost()
        host.activity.intent = Intent().putExtra("guide_game_appid", "g1").putExtra("guide_game_txt", "来玩")
            .putExtra("guide_game_bottom_ratio", "1/2").putExtra("danmaku_user_type", "2")
        host.channel.channelApi.join(1, 2)
        Host.idle { host.gameStates.any { it.first } }
        host.openOverlay()
        val window = host.window("game://g1?scene=guide&ticket=t")!!
        assertEquals(listOf(0.7f, 0.3f), listOf(window.requireArguments().getFloat("ratio"), window.requireArguments().getFloat("dim")))
        // The guide extras are removed from the intent once used, so the guide is not started
        // again from them.
        assertFalse(host.activity.intent.hasExtra("guide_game_appid"))
        assertNull(window.mask())

        Host.idle(2000)
        val mask = window.mask()!!.parent as ViewGroup
        assertEquals("来玩", mask.findViewById<TextView>(R.id.guide_txt).text)
        val finger = mask.findViewById<View>(R.id.img_finger).layoutParams as ViewGroup.MarginLayoutParams
        // A bottom ratio of "1/2" gives the finger a bottom margin of half the screen height.
        assertEquals(host.activity.resources.displayMetrics.heightPixels / 2, finger.bottomMargin)
        val params = mapOf("user_type" to "2", "game_id" to "g1")
        assertEquals(listOf(StatisticService.Event("60137733", "n2212", params)), host.statistics.events)

        window.mask()!!.performClick()
        assertNull(window.mask())
        // Tapping the mask removes it and reports a second event with the same parameters.
        assertEquals(StatisticService.Event("60137735", "n2212", params), host.statistics.events[1])
        // The guide task stays queued until the window is dismissed.
        assertEquals(1, host.taskQueue.size())
        window.dismiss()
        Host.idle(100)
        assertEquals(0, host.taskQueue.size())
        host.stop()
    }

    @Test
    fun theUrlTheRatioAndABlankUrl() {
        val host = startHost()
        host.taskQueue.addTask(GameGuideTask(host.activity, GameDetail("g2", null, "https://h5/x?a=1", 8, null), null, "oops", "1"))
        Host.idle(2100)
        // A URL that already has a query gets the guide parameters after "&"; the ratio is 0.8
        // here.
        val window = host.window("https://h5/x?a=1&scene=guide&ticket=t")!!
        assertEquals(0.8f, window.requireArguments().getFloat("ratio"))
        val mask = window.mask()!!.parent as ViewGroup
        assertEquals("点击参与游戏", mask.findViewById<TextView>(R.id.guide_txt).text)
        val finger = mask.findViewById<View>(R.id.img_finger).layoutParams as ViewGroup.MarginLayoutParams
        // With no guide text and "oops" as an unusable ratio, the default text and a margin of
        // 0.65 of the screen height apply.
        assertEquals((host.activity.resources.displayMetrics.heightPixels * 0.65f).toInt(), finger.bottomMargin)
        window.dismiss()
        Host.idle(100)

        host.taskQueue.addTask(GameGuideTask(host.activity, GameDetail("g3", null, " ", null, null)))
        // A blank URL or a null activity leaves nothing in the queue right after adding.
        assertEquals(0, host.taskQueue.size())
        host.taskQueue.addTask(GameGuideTask(null, GameDetail("g4", null, "game://g4", null, null)))
        assertEquals(0, host.taskQueue.size())
        RoomWindowUtils.activity = null // the window does not open
        host.taskQueue.addTask(GameGuideTask(host.activity, GameDetail("g5", null, "game://g5", null, null)))
        Host.idle()
        // The task leaves the queue once idle.
        assertEquals(0, host.taskQueue.size())
        host.stop()
    }
}
