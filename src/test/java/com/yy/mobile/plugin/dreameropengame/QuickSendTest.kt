/*
 * Tests the overlay's quick-send gift bar in one ordered run: gifts are seeded in the mini-game
 * holder and the gift repository, the channel is joined, and the bar's list, selection, sent
 * QuickSendEvents and visibility are checked. Later steps rely on state left by earlier ones, such
 * as the selection and the seeded repository.
 */
package com.yy.mobile.plugin.dreameropengame

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.duowan.mobile.dispatcher.model.RoomType
import com.yy.core.yyp.smart.SmartClient
import com.yy.dreamer.opengame.startHost
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreameropengame.example.Host
import com.yy.mobile.plugin.dreameropengame.quicksend.QuickSendView
import com.yy.mobile.plugin.dreameropengamex.R
import event.QuickSendEvent
import gift.ChannelGiftListEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.athena.gift.core.giftapi.bean.GiftInfo

@RunWith(RobolectricTestRunner::class)
class QuickSendTest {

    /**
     * Gift named "gift" plus its id and priced ten times the id, so gift(4) is gift4 at 40; type
     * 11 and danmu are the defaults.
     */
    private fun gift(id: Int, type: Int = 11, danmu: Boolean = true, single: Boolean = false) =
        GiftInfo(id, "gift$id", type, id * 10, "", danmu, single)

    @Test
    fun theBarShowsTheDanmuGiftsAndSendsTheSelectedOne() {
        val host = startHost()
        host.miniGame.giftCacheList = listOf(gift(1), gift(2, type = 3), gift(3, danmu = false), gift(4, single = true))
        host.miniGame.danmuGiftIds = listOf(5, 1, 99)
        host.giftRepository.putGiftInfo(RoomType.ROOM_LOVE, gift(5))
        host.giftRepository.putGiftInfo(RoomType.ROOM_LOVE, gift(1).apply { name = "repeat" })
        host.channel.channelApi.join(1, 2)
        Host.idle { host.gameStates.any { it.first } }
        val bar = host.openOverlay()!!.requireView().findViewById<QuickSendView>(R.id.quick_send)
        assertEquals(View.VISIBLE, bar.visibility)
        // Cached gifts of another type (gift2) or without danmu (gift3) are left out and
        // single-send gift4 stays. gift5 comes from the repository by its id, and id 99 adds
        // nothing.
        assertEquals(listOf("gift1", "gift4", "gift5"), bar.quickSendData.map { it.name })
        assertEquals(listOf("10", "40", "50"), bar.quickSendData.map { it.price })
        assertTrue(bar.quickSendData.all { it.sendBtnColor == "#FF0000" })

        val sent = mutableListOf<QuickSendEvent>()
        val subscription = EventCenter.getInstance().observe(QuickSendEvent::class.java).subscribe { sent.add(it) }
        val list = bar.findViewById<RecyclerView>(R.id.rv_quick_send)
        // Measuring and laying out before each lookup makes the list bind rows for its current
        // data.
        fun row(i: Int): View { list.measure(0, 0); list.layout(0, 0, 1000, 200); return list.getChildAt(i) }
        assertEquals("gift4", row(1).findViewById<TextView>(R.id.tv_gift_name).text)
        row(1).performClick()
        row(2).performClick()
        assertEquals(listOf(false, false, true), bar.quickSendData.map { it.isSelected })
        assertEquals(View.VISIBLE, row(2).findViewById<View>(R.id.fl_root).visibility)
        assertEquals(0xFFFF0000.toInt(), (row(2).findViewById<ImageView>(R.id.iv_btn_bg).drawable as ColorDrawable).color)
        row(2).findViewById<View>(R.id.fl_root).performClick()
        // Selection is moved in the data and the adapter refreshed, so gift4's row sends next.
        bar.quickSendData[2].isSelected = false
        bar.quickSendData[1].isSelected = true
        list.adapter!!.notifyDataSetChanged()
        row(1).findViewById<View>(R.id.fl_root).performClick()
        // Each event carries type 11 and the gift id; its last value is 1 for gift5 and 0 for the
        // single-send gift4.
        assertEquals(listOf(QuickSendEvent(11, 5, 1), QuickSendEvent(11, 4, 0)), sent)
        subscription.dispose()

        EventCenter.getInstance().post(ChannelGiftListEvent(ChannelGiftListEvent.LoadAllGiftResult(listOf(gift(6)))))
        // With a new gift list, gift6 leads, and ids 5 and 1 come from the repository.
        assertEquals(listOf("gift6", "gift5", "repeat"), bar.quickSendData.map { it.name })

        // quickGiftStatus 0 hides the bar, and 1 shows it again with a 0x60000000 send colour.
        SmartClient.push(1, 2903, 6188, """{"quickGiftStatus":0}""")
        Host.idle { bar.visibility == View.GONE }
        assertEquals(View.GONE, bar.visibility)
        SmartClient.push(1, 2903, 6188, """{"quickGiftStatus":1}""")
        Host.idle { bar.visibility == View.VISIBLE }
        assertEquals(0x60000000, Color.parseColor(bar.quickSendData[0].sendBtnColor))
        SmartClient.push(1, 2901, 6188, """{"gameStatus":0}""")
        Host.idle { bar.visibility == View.GONE }
        assertEquals(View.GONE, bar.visibility)
        host.stop()
    }
}
