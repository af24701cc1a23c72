/*
 * Checks how the open overlay sets the chat margins in SyriRelQueueManager and the margins and
 * visibility of ly_align_chat_screen. These follow the emotion panel, the quick-send and team
 * bars, extraTop, the activity bar and the video count. The test also checks that closing the
 * overlay resets both chat margins to 0.
 */
package com.yy.mobile.plugin.dreameropengame

import android.view.View
import android.widget.FrameLayout
import com.yy.core.yyp.smart.SmartClient
import com.yy.dreamer.opengame.startHost
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreameropengame.example.Host
import com.yy.mobile.plugin.dreameropengamex.R
import com.yy.mobile.plugin.fennero.ui.api.SyriRelQueueManager
import com.yy.mobile.ui.activitybar.ActViewVisibleEvent
import com.yy.mobile.util.ScreenUtils
import com.yy.peiwan.util.StatusBarUtil
import emotion.ChannelChatEmotionStateEvent
import liveroom.LiveRoomHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.athena.live.api.IYYViewerComponentApi

@RunWith(RobolectricTestRunner::class)
class ChatAlignmentTest {

    @Test
    fun chatMarginsAndTheAlignLayoutFollowTheOverlay() {
        val host = startHost()
        val queue = SyriRelQueueManager.instance
        queue.extraTop = 20
        queue.extraBottom = 10
        host.channel.channelApi.join(1, 2)
        Host.idle { host.gameStates.any { it.first } }
        // Laid out before the overlay opens. The align layout's bottom margin then starts at 160,
        // and it rises by the same 20 that extraTop later rises by, to 180.
        host.roomDetail.bottomContainer!!.layout(0, 0, 100, 150)
        val root = host.openOverlay()!!.requireView()
        val align = root.findViewById<FrameLayout>(R.id.ly_align_chat_screen)
        val params = align.layoutParams as FrameLayout.LayoutParams
        val dp = root.resources.displayMetrics.density
        // The expected top margin is the screen height less 360 dp and the status bar height.
        val top = ScreenUtils.instance.height - (360 * dp).toInt() - StatusBarUtil.getStatusBarHeight(root.context)
        fun emotion(show: Boolean, height: Int) = EventCenter.getInstance().post(ChannelChatEmotionStateEvent(show, height))
        // With both the quick-send and team bars showing, the bottom chat margin is 90 dp. Without
        // quick-send it is 38 dp, and with the team bar also gone it is 0.
        assertEquals(top to (90 * dp).toInt(), queue.chatMarginTop to queue.chatMarginBottom)
        assertEquals(160, params.bottomMargin)

        emotion(true, 300)
        assertEquals(0, queue.chatMarginTop)
        // The emotion panel's height adds to the bottom margin: 160 + 300 = 460. While the panel
        // shows, the top chat margin is 0.
        assertEquals(460, params.bottomMargin)
        SmartClient.push(1, 2903, 6188, """{"quickGiftStatus":0}""")
        Host.idle { root.findViewById<View>(R.id.quick_send).visibility == View.GONE }
        emotion(false, 0)
        assertEquals(top to (38 * dp).toInt(), queue.chatMarginTop to queue.chatMarginBottom)
        assertEquals(160, params.bottomMargin)
        SmartClient.push(1, 2902, 6188, """{"teamStatus":2}""")
        Host.idle(100)
        emotion(false, 0)
        assertEquals(0, queue.chatMarginBottom)

        queue.extraTop = 40
        // The extraTop change is not applied synchronously, so the test polls until the layout
        // picks it up.
        Host.idle { params.bottomMargin == 180 }
        assertEquals(180, params.bottomMargin)

        EventCenter.getInstance().post(ActViewVisibleEvent(true))
        // The right margin is 115 dp while the activity bar is visible and 88 dp once it is
        // hidden.
        assertEquals((115 * dp).toInt(), params.rightMargin)
        EventCenter.getInstance().post(ActViewVisibleEvent(false))
        assertEquals((88 * dp).toInt(), params.rightMargin)

        val liveInfo = LiveRoomHolder.getRoom().getLiveRoomComponentApi(IYYViewerComponentApi::class.java).liveInfoApi
        liveInfo.setVideoCount(2)
        assertEquals(View.VISIBLE, align.visibility)
        liveInfo.setVideoCount(0)
        assertEquals(View.GONE, align.visibility)

        val overlay = host.overlay()!!
        // Detaching and reattaching recreates the overlay's view, and the margins must still
        // return to 0 when it closes.
        overlay.parentFragmentManager.beginTransaction().detach(overlay).commitNow()
        overlay.parentFragmentManager.beginTransaction().attach(overlay).commitNow()
        host.mainEntry("OPEN_GAME_END")
        Host.idle { host.overlay() == null }
        assertEquals(0 to 0, queue.chatMarginTop to queue.chatMarginBottom)
        host.stop()
    }
}
