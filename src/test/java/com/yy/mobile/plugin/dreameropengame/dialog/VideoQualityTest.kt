package com.yy.mobile.plugin.dreameropengame.dialog

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.yy.core.auth.LoginChecker
import com.yy.dreamer.opengame.startHost
import com.yy.mobile.bizmodel.login.LoginUserHolder
import com.yy.mobile.plugin.dreameropengame.example.Host
import com.yy.mobile.plugin.dreameropengamex.R
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.VideoQualityManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandlerImpl
import com.yy.mobile.util.NetworkUtils
import menu.MenuCallback
import menuaction.VideoQualityMenuAction
import model.VideoLine
import model.VideoQuality
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VideoQualityTest {
    private val low = VideoQuality(1, "标清", "标清")
    private val high = VideoQuality(3, "高清", "高清")
    private val best = VideoQuality(4, "蓝光", "蓝光")
    private val manager = VideoQualityManager.getInstance()
    private val host = startHost().apply {
        manager.addLine(VideoLine(1, 0), listOf(high, low, best))
        manager.addLine(VideoLine(2, 0), listOf(low, high))
        manager.switchVideoQuality(low, 1, 0)
        manager.saveCacheQuality(null)
        mixPlay.isMixPlay = true
        VideoPlayStatusEventHandlerImpl.getInstance().setVideoPlaying(true)
        channel.channelApi.join(1, 2)
        openOverlay()
    }

    private fun openDialog(): VideoQualityDialog {
        // The callback records success, so the action must report true after idling; the dialog is
        // then looked up by its tag.
        var finished: Boolean? = null
        host.roomDetail.collectMoreActions(1).single().onClick(host.activity, host.activity.supportFragmentManager,
            object : MenuCallback {
                override fun onClickFinished(success: Boolean) {
                    finished = success
                }
            })
        Host.idle()
        assertEquals(true, finished)
        return host.activity.supportFragmentManager.findFragmentByTag("VideoQualityDialog") as VideoQualityDialog
    }

    private fun VideoQualityDialog.rows(): List<TextView> {
        val list = requireDialog().findViewById<RecyclerView>(R.id.rv_quality)
        // Measuring and laying out in a 1000 by 1000 area makes the list create its rows.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.tv_text) }
    }

    /**
     * Compares identity with the fragment under the tag, so a dismissed dialog or a new one with
     * that tag counts as not shown.
     */
    private fun VideoQualityDialog.isShown() = this@VideoQualityTest.host.activity.supportFragmentManager.findFragmentByTag("VideoQualityDialog") === this

    @Test
    fun theMenuEntryOpensTheDialogAndATapSwitchesQuality() {
        val action = host.roomDetail.collectMoreActions(1).single() as VideoQualityMenuAction
        assertEquals("画质" to R.drawable.dog_more_video_quality, action.data.name to action.data.iconRes)
        val dialog = openDialog()
        assertEquals(0, (dialog.requireDialog().window!!.decorView.background as ColorDrawable).color)
        val rows = dialog.rows()
        assertEquals(listOf("标清", "高清", "蓝光"), rows.map { it.text })
        val context = host.activity
        // The selected low row gets the fff026 text colour and the fff026_10 background.
        assertEquals(ContextCompat.getColor(context, R.color.dog_color_fff026), rows[0].currentTextColor)
        assertEquals(ContextCompat.getColor(context, R.color.dog_color_fff026_10), ((rows[0].parent as android.view.View).background as GradientDrawable).color!!.defaultColor)
        assertEquals(context.getColor(0x7F0300BA), rows[1].currentTextColor)
        assertEquals(context.getColor(0x7F0300B3), ((rows[1].parent as android.view.View).background as GradientDrawable).color!!.defaultColor)

        (rows[1].parent as android.view.View).performClick()
        Host.idle()
        assertEquals(high, manager.selectedVideoQuality)
        assertEquals(high, manager.cachedQuality)
        assertEquals(1 to 0, manager.currentVideoLine to manager.currentVideoSource)
        assertTrue(!dialog.isShown())
        host.stop()
    }

    @Test
    fun switchRulesLinesAndRefreshes() {
        val dialog = openDialog()
        fun tap(label: String) {
            (dialog.rows().first { it.text == label }.parent as android.view.View).performClick()
            Host.idle()
        }
        tap("标清") // already selected
        // With no network the switch is refused with a toast: low stays selected, nothing is
        // cached and the dialog stays open.
        NetworkUtils.setNetworkAvailable(false)
        tap("高清")
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast())
        NetworkUtils.setNetworkAvailable(true)
        assertEquals(low, manager.selectedVideoQuality)
        assertNull(manager.cachedQuality)
        assertTrue(dialog.isShown())

        ShadowToast.reset()
        dialog.requireDialog().findViewById<TextView>(R.id.tv_line).performClick()
        assertEquals("线路切换成功", ShadowToast.getTextOfLatestToast())
        assertTrue(manager.currentVideoLine in 1..2)
        Host.idle()
        val line = if (manager.currentVideoLine == 1) listOf("标清", "高清", "蓝光") else listOf("标清", "高清")
        assertEquals(line, dialog.rows().map { it.text })
        // The current line's list is replaced with null and best, the unchecked cast letting the
        // null in; one row is left after idling.
        @Suppress("UNCHECKED_CAST")
        manager.addLine(VideoLine(manager.currentVideoLine, 0), listOf(null, best) as List<VideoQuality>)
        Host.idle()
        assertEquals(listOf("蓝光"), dialog.rows().map { it.text })

        // Logged out, a tap asks for login once, keeps low selected and closes the dialog.
        LoginUserHolder.logout()
        val loginRequests = LoginChecker.loginRequestCount
        tap("蓝光")
        assertEquals(loginRequests + 1, LoginChecker.loginRequestCount)
        assertEquals(low, manager.selectedVideoQuality)
        assertTrue(!dialog.isShown())

        // Without mix play, without playing video, or with 2 instead of 1 as the argument, the
        // menu offers no action.
        host.mixPlay.isMixPlay = false
        assertTrue(host.roomDetail.collectMoreActions(1).isEmpty())
        host.mixPlay.isMixPlay = true
        VideoPlayStatusEventHandlerImpl.getInstance().setVideoPlaying(false)
        assertTrue(host.roomDetail.collectMoreActions(1).isEmpty())
        VideoPlayStatusEventHandlerImpl.getInstance().setVideoPlaying(true)
        assertTrue(host.roomDetail.collectMoreActions(2).isEmpty())
        host.stop()
    }
}
