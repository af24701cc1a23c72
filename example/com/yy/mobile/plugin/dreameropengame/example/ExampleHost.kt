/*
 * Runs the plug-in once from a JSON description and prints what its overlay shows, without
 * asserting anything. The input seeds the host: a login or a logout, game info on the danmaku
 * server, gift lists, a compere and a video count. Then Host.start initializes the plug-in, and
 * joining sid/ssid brings up the game state. After that the overlay is opened and printed, closed
 * with OPEN_GAME_END, and Host.stop ends everything. All seeding is done before start, and the
 * join comes after it.
 */
package com.yy.mobile.plugin.dreameropengame.example

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.duowan.mobile.dispatcher.model.RoomType
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yy.core.room.bean.RoomSmallLiveInfo
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.bizmodel.login.LoginUserHolder
import com.yy.mobile.plugin.dreameropengame.OpenGameContainerFragment
import com.yy.mobile.plugin.dreameropengame.TeamButtonView
import com.yy.mobile.plugin.dreameropengame.quicksend.QuickSendView
import com.yy.mobile.plugin.dreameropengamex.R
import com.yy.mobile.plugin.fennero.ui.api.SyriRelQueueManager
import liveroom.LiveRoomHolder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.athena.gift.core.giftapi.bean.GiftInfo
import tv.athena.live.api.IYYViewerComponentApi
import java.io.File

/**
 * Starts the plug-in in its example host and prints what the overlay shows. Input: the JSON file
 * named by -Dexample.input (default example/input.json).
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {

    @Test
    fun run() {
        // If the -Dexample.input property is missing or blank, the run falls back to
        // example/input.json, resolved against the working directory.
        val file = File(System.getProperty("example.input")?.takeIf { it.isNotBlank() } ?: "example/input.json")
        println("example host: input ${file.absolutePath}")
        val input = Gson().fromJson(file.readText(), JsonObject::class.java)
        // sid and ssid are required. A missing key makes input[...] null, and asLong then throws.
        val sid = input["sid"].asLong
        val ssid = input["ssid"].asLong
        val host = Host()
        // A login object must carry both uid and webToken. Without one, the holder is logged out
        // explicitly rather than left as it was.
        input.getAsJsonObject("login")?.let { LoginUserHolder.login(it["uid"].asLong, it["webToken"].asString) }
            ?: LoginUserHolder.logout()
        // The gameInfo object is stored as raw JSON under this sid/ssid. The server returns it
        // when the plug-in asks after the join.
        input.getAsJsonObject("gameInfo")?.let { host.server.putGameInfo(sid, ssid, it.toString()) }
        // Parses the array under the given key into GiftInfo objects. An absent key yields null
        // rather than an empty list, so the target field stays null.
        val gifts = { key: String -> input.getAsJsonArray(key)?.map { Gson().fromJson(it, GiftInfo::class.java) } }
        host.miniGame.giftCacheList = gifts("gifts")
        host.miniGame.danmuGiftIds = input.getAsJsonArray("danmuGiftIds")?.map { it.asLong }
        gifts("repositoryGifts")?.forEach { host.giftRepository.putGiftInfo(RoomType.ROOM_LOVE, it) }
        // The compere object is used twice. It becomes the ZyUserInfo in the user cache, and its
        // uid fills the love-room live info for this sid/ssid. NoVideoTest shows that the compere
        // is displayed only when both of these match.
        input.getAsJsonObject("compere")?.let {
            host.userInfo.put(Gson().fromJson(it, ZyUserInfo::class.java))
            host.liveInfo.loveRoomSmallLiveInfo = RoomSmallLiveInfo(it["uid"].asLong, sid, ssid)
        }
        // A missing videoCount counts as 0. The tests show the audio layout visible only at 0, and
        // the chat align layout visible only above 0.
        liveInfoApi().setVideoCount(input["videoCount"]?.asInt ?: 0)

        host.start()
        println("plug-in initialized; joining channel $sid/$ssid (logged in: ${LoginUserHolder.isLoggedIn()})")
        host.channel.channelApi.join(sid, ssid)
        // Waits until the listener has seen a running game, or until 5 s of real time pass. The
        // result is ignored, so without gameInfo the run continues after the timeout.
        Host.idle { host.gameStates.any { it.first } }
        val fragment = host.openOverlay()
        // This prints "none" when no overlay fragment got a view within openOverlay's wait.
        if (fragment == null) println("overlay: none") else printOverlay(host, fragment)
        println("host GameStateListener received: ${host.gameStates}")
        println("open game visible: ${host.openGameService().getOpenGameVisible()}")

        // After OPEN_GAME_END, 600 ms of looper time give the overlay a chance to be removed
        // before it is checked.
        host.mainEntry("OPEN_GAME_END")
        Host.idle(600)
        println("after OPEN_GAME_END: overlay ${if (host.overlay() == null) "gone" else "still there"}, " +
                "visible=${host.openGameService().getOpenGameVisible()}")
        // stop leaves the channel and terminates the plug-in, so the margins printed next are
        // whatever termination left behind.
        host.stop()
        println("after terminate: chat margins top=${SyriRelQueueManager.instance.chatMarginTop} " +
                "bottom=${SyriRelQueueManager.instance.chatMarginBottom}")
    }

    private fun liveInfoApi() =
        LiveRoomHolder.getRoom().getLiveRoomComponentApi(IYYViewerComponentApi::class.java).liveInfoApi

    /**
     * Prints the following: each child fragment with the view holding it, the visibility of the
     * four listed views, the compere, the team button labels, the quick-send rows with their bar
     * colour, and the chat margins. The four ids, quick_send and team_buttons_layout are looked up
     * without null checks, so the overlay layout must contain them.
     */
    private fun printOverlay(host: Host, fragment: OpenGameContainerFragment) {
        val root = fragment.requireView()
        println("overlay: ${fragment.javaClass.simpleName}")
        fragment.childFragmentManager.fragments.forEach { child: Fragment ->
            val parent = child.view?.parent as? View
            println("  child fragment ${child.javaClass.simpleName} in ${name(host, parent)}, visible=${child.view?.visibility == View.VISIBLE}")
        }
        listOf(R.id.audio_layout, R.id.team_buttons_layout, R.id.quick_send, R.id.ly_align_chat_screen).forEach {
            println("  view ${name(host, root.findViewById(it))}: ${if (root.findViewById<View>(it).visibility == View.VISIBLE) "visible" else "hidden"}")
        }
        // The compere line is printed only when the layout has a compere_container.
        root.findViewById<View>(R.id.compere_container)?.let { compere ->
            val nick = root.findViewById<TextView>(R.id.compere_nick).text
            println("  compere: ${if (compere.visibility == View.VISIBLE) "shown, nick=$nick" else "no compere shown"}")
        }
        // Walks the whole subtree under team_buttons_layout, so TeamButtonViews are found at any
        // depth.
        val buttons = (root.findViewById<ViewGroup>(R.id.team_buttons_layout)).allViews().filterIsInstance<TeamButtonView>()
        println("  team buttons: ${buttons.map { it.text }}")
        val quickSend = root.findViewById<QuickSendView>(R.id.quick_send)
        val rows = quickSend.quickSendData.map { "${it.name} ${it.price} (propsId ${it.propsId})" }
        println("  quick-send rows: $rows, bar colour ${quickSend.getBarColor()}")
        println("  chat margins: top=${SyriRelQueueManager.instance.chatMarginTop} bottom=${SyriRelQueueManager.instance.chatMarginBottom}")
    }

    /**
     * Lists the tree depth-first: the view itself comes first, then each child's subtree in index
     * order.
     */
    private fun View.allViews(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    /**
     * A resource entry name is looked up only for ids whose top byte is 0x7F. A null view, NO_ID
     * or any other id, such as the container's generated id, prints "container".
     */
    private fun name(host: Host, view: View?) =
        view?.id?.takeIf { it != View.NO_ID && it ushr 24 == 0x7F }?.let { host.activity.resources.getResourceEntryName(it) } ?: "container"
}
