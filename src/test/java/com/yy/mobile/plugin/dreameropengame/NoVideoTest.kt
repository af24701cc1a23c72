/*
 * Checks the audio layout used when the room has no video. It shows the compere from the user
 * cache only when the live info names a cached uid for the joined channel. It colours the wave
 * from the voice changer, drives the wave from volume events, and hides once video appears.
 * openNoVideo builds a host, can drop VoiceChangerService, seeds user 7788 and the live info,
 * joins 1/2, and opens the overlay. It returns the view of the fragment in audio_layout.
 */
package com.yy.mobile.plugin.dreameropengame

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.yy.core.room.bean.RoomSmallLiveInfo
import com.yy.core.user.bean.ZyUserInfo
import com.yy.dreamer.opengame.provide
import com.yy.dreamer.opengame.startHost
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreameropengame.example.Host
import com.yy.mobile.plugin.dreameropengamex.R
import com.yy.peiwan.widget.WaveView
import channelstate.ChannelStateEvent
import liveroom.LiveRoomHolder
import mediaevent.MediaAudioVolumeEvent
import mediaevent.MediaAudioVolumeEvent.AudioVolumeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.athena.live.api.IYYViewerComponentApi
import voicechanger.VoiceChangerService

@RunWith(RobolectricTestRunner::class)
class NoVideoTest {
    private val liveInfo = LiveRoomHolder.getRoom().getLiveRoomComponentApi(IYYViewerComponentApi::class.java).liveInfoApi

    /**
     * sid goes only into the live info, while the join is always to 1/2. Passing another sid
     * therefore describes a compere from a different channel.
     */
    private fun openNoVideo(compere: Long, sid: Long = 1, voiceChanger: Boolean = true): Pair<Host, View> {
        val host = startHost()
        if (!voiceChanger) provide(VoiceChangerService::class.java, null)
        host.userInfo.put(ZyUserInfo(7788, "小林", "", 2))
        host.liveInfo.loveRoomSmallLiveInfo = RoomSmallLiveInfo(compere, sid, 2)
        host.channel.channelApi.join(1, 2)
        val view = host.openOverlay()!!.childFragmentManager.findFragmentById(R.id.audio_layout)!!.requireView()
        // A further 600 ms of looper time pass before the view is returned.
        Host.idle(600)
        return host to view
    }

    /**
     * Counts as showing the compere only when the compere container is visible and the no-compere
     * container is gone.
     */
    private fun View.showsCompere() = findViewById<View>(R.id.compere_container).visibility == View.VISIBLE &&
        findViewById<View>(R.id.no_compere_container).visibility == View.GONE

    @Test
    fun theHostViewShowsTheCompereWithoutVideoAndItsWave() {
        liveInfo.setVideoCount(0)
        val (host, view) = openNoVideo(7788)
        assertTrue(view.showsCompere())
        assertEquals("小林", view.findViewById<TextView>(R.id.compere_nick).text)
        // The tag background's level matches the 2 passed to ZyUserInfo above.
        assertEquals(2, view.findViewById<View>(R.id.compere_tag).background.level)
        val wave = view.findViewById<WaveView>(R.id.compere_wave)
        // With VoiceChangerService present, the wave's centre colour is holo_red_light.
        assertEquals(ContextCompat.getColor(view.context, android.R.color.holo_red_light), wave.waveCenterColor)
        assertNotNull(host.micQueue.frame)
        assertEquals(7788L, host.micQueue.compereUid)

        liveInfo.setVideoCount(1)
        assertEquals(View.GONE, view.visibility)
        liveInfo.setVideoCount(0)
        assertEquals(View.VISIBLE, view.visibility)

        fun volume(uid: Long, speaking: Int) {
            EventCenter.getInstance().post(MediaAudioVolumeEvent(listOf(AudioVolumeInfo(uid, speaking))))
            Host.idle()
        }
        // Only a speaking volume for the compere's uid starts the wave. An event for another uid,
        // or speaking 0, stops it.
        volume(7788, 1)
        assertTrue(wave.isWaveStarted)
        volume(5, 1)
        assertFalse(wave.isWaveStarted)
        volume(7788, 1)
        volume(7788, 0)
        assertFalse(wave.isWaveStarted)
        volume(7788, 1)

        // The wave is left running so the test can confirm that OPEN_GAME_END stops it once the
        // mic queue is released.
        host.mainEntry("OPEN_GAME_END")
        Host.idle { host.micQueue.released }
        assertFalse(wave.isWaveStarted)
        host.stop()
    }

    @Test
    fun onlyAKnownCompereOfTheCurrentChannelIsShown() {
        liveInfo.setVideoCount(0)
        for ((compere, sid) in listOf(0L to 1L, 7788L to 9L, 5L to 1L)) { // uid 0, another channel, unknown user
            val (host, view) = openNoVideo(compere, sid)
            assertFalse(view.showsCompere())
            host.stop()
        }

        val (host, view) = openNoVideo(7788)
        assertTrue(view.showsCompere())
        // A channel-state event with uid 0 hides the compere, and one naming 7788 in 1/2 shows it
        // again. Joining 3/4 then hides it.
        EventCenter.getInstance().post(ChannelStateEvent(RoomSmallLiveInfo(0, 1, 2)))
        assertTrue(Host.idle { !view.showsCompere() })
        EventCenter.getInstance().post(ChannelStateEvent(RoomSmallLiveInfo(7788, 1, 2)))
        assertTrue(Host.idle { view.showsCompere() })
        host.channel.channelApi.join(3, 4)
        Host.idle()
        assertFalse(view.showsCompere())
        host.stop()

        // Without VoiceChangerService the compere is still shown and its tag level is still set.
        val (withoutWaveColour, noWaveView) = openNoVideo(7788, voiceChanger = false)
        assertTrue(noWaveView.showsCompere())
        assertEquals(2, noWaveView.findViewById<View>(R.id.compere_tag).background.level) // bound to the end
        withoutWaveColour.stop()
    }
}
