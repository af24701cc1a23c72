/*
 * Runs as a Task that shows a game guide page in a half-bottom popup window and finishes when that
 * window closes. onReady reports readiness at once. onRun builds the page URL from the game's jump
 * URL plus a guide scene and the login web token, and opens the window with the game's aspect
 * ratio. On a later main-loop pass it looks up the popup fragment by that URL, hooks its dismissal
 * to finish(), and after 2 seconds adds a full-screen finger mask to the dialog. Tapping the
 * mask's button removes it, and both showing and tapping the mask send a statistics event.
 */
package game.guide

import statistic.StatisticService
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.room.bean.WinType
import com.yy.core.room.utils.RoomWindowUtils
import com.yy.dreamer.opengame.danmaku.model.GameDetail
import com.yy.mobile.dreamer.util.Task
import com.yy.mobile.plugin.dreameropengamex.R
import com.yy.mobile.sdkwrapper.login.LoginSdk
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.KtExtentionsUtil
import com.yy.peiwan.util.RatioParser
import tv.athena.util.common.ScreenUtil

class GameGuideTask(
    private val activity: FragmentActivity?,
    private val gameDetail: GameDetail,
    private val guideText: String? = null,
    private val ratioText: String? = null,
    private val userType: String? = null
) : Task("game guide") {

    override fun onReady(): Boolean {
        LogInjectManager.info(
            "Inject_GameGuideTask",
            arrayOf("onReady")
        )
        // Signals readiness immediately, so onRun is not gated on any condition.
        notifyReady()
        return true
    }

    override fun onRun() {
        LogInjectManager.info(
            "Inject_GameGuideTask",
            arrayOf("onRun")
        )
        val jumpUrl = gameDetail.jumpUrl
        // A null or blank URL ends the task with nothing shown.
        if (jumpUrl.isNullOrBlank()) {
            finish()
            return
        }

        val w = gameDetail.h5Width
        val h = gameDetail.h5Height
        // Missing sizes fall back to 7 and 10; for example, width 375 with no height gives 375 /
        // 10 = 37.5, and with both missing the ratio is 0.7.
        val ratio = 1.0f * (w ?: 7) / (h ?: 10)
        val suffix = "scene=guide&ticket=${LoginSdk.loginInfo().webToken}"
        // Appends with & when the URL already has a query, so a.html?id=1 becomes
        // a.html?id=1&scene=guide&ticket=…; otherwise the query starts with ?.
        val url = if (jumpUrl.contains("?")) {
            "$jumpUrl&$suffix"
        } else {
            "$jumpUrl?$suffix"
        }
        Logger.info(TAG, "game info:$jumpUrl ratio:$ratio")
        RoomWindowUtils.showWindow(url, WinType.HalfBottom.type, ratio, 0.3f)
        // The elvis below also fires when the content view has no first child, because the post
        // result is then null; in either case the task finishes without hooking the popup.
        activity?.run {
            val container = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)

            // Posting defers the fragment lookup to a later main-loop pass, after showWindow has
            // returned.
            container?.post {
                LogInjectManager.info(
                    "Inject_GameGuideTask",
                    arrayOf("onRun\$lambda-4", this@GameGuideTask, jumpUrl)
                )
                val popUp =
                    supportFragmentManager.findFragmentByTag(url) as? PopupComponent
                // Without the window no dismiss will finish the task, so it ends here.
                if (popUp == null) this@GameGuideTask.finish()
                popUp?.let {
                    it.setOnDismissListener {
                        LogInjectManager.info(
                            "Inject_GameGuideTask",
                            arrayOf("onRun\$lambda-4\$lambda-3\$lambda-0", this@GameGuideTask, it)
                        )
                        Logger.info(TAG, "dismiss dialog")
                        this@GameGuideTask.finish()
                    }
                    // Full-size params, so the mask covers the whole dialog window.
                    val layoutParams = WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT
                    )
                    // A popup without a context gets no mask, but its dismissal still finishes the
                    // task.
                    createMask(it.context)?.let { mView ->
                        (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                            ?.postDelayed({
                                LogInjectManager.info(
                                    "Inject_GameGuideTask",
                                    arrayOf(
                                        "onRun\$lambda-4\$lambda-3\$lambda-2\$lambda-1",
                                        it,
                                        mView,
                                        layoutParams,
                                        this@GameGuideTask
                                    )
                                )
                                it.dialog?.window?.addContentView(mView, layoutParams)
                                reportExposeMask()
                            }, 2000)
                    }
                } ?: Logger.warn(TAG, "I can't find dialog")
            }
        } ?: finish()
    }

    private fun createMask(context: Context?): View? {
        LogInjectManager.info(
            "Inject_GameGuideTask",
            arrayOf("createMask", context)
        )
        if (context == null) {
            return null
        }
        return LayoutInflater.from(context).inflate(R.layout.dog_blue_clouds_guide, null, false)
            .apply {
                // Blank text or a parsed 0 falls back to 0.65. For example, a ratio of 0.5 on a
                // 2000 px screen puts the finger 1000 px above the bottom.
                val ratio = if (ratioText.isNullOrBlank()) {
                    0.65f
                } else {
                    val ratio = RatioParser.parseRatio(ratioText)
                    if (ratio != 0.0f) {
                        ratio
                    } else {
                        0.65f
                    }
                }
                // The params are changed in place; the margin applies only if the finger's parent
                // uses MarginLayoutParams.
                val params = findViewById<View>(R.id.img_finger).layoutParams
                (params as? ViewGroup.MarginLayoutParams)?.let { p ->
                    p.bottomMargin = (ScreenUtil.getScreenHeight() * ratio).toInt()
                }
                // A null guideText keeps the layout's own text, while an empty string replaces it.
                if (guideText != null) {
                    findViewById<TextView>(R.id.guide_txt).text = guideText
                }
                findViewById<View>(R.id.btn_click).setOnClickListener {
                    LogInjectManager.info(
                        "Inject_GameGuideTask",
                        arrayOf("createMask\$lambda-7\$lambda-6", this, this@GameGuideTask, it)
                    )
                    // Removes only the mask; the dialog stays open, so the task runs on until
                    // dismissal.
                    KtExtentionsUtil.removeView(this)
                    reportClickMask()
                }
            }
    }

    private fun reportClickMask() {
        LogInjectManager.info("Inject_GameGuideTask", arrayOf("reportClickMask"))
        // user_type or game_id may be null in the map, and nothing is sent when no
        // StatisticService is available.
        mapOf("user_type" to userType, "game_id" to gameDetail.appId).let { params ->
            DartsApi.getDartsNullable(StatisticService::class.java)?.sendEventStatistic(
                "60137735",
                "n2212",
                params
            )
        }
    }

    private fun reportExposeMask() {
        // Uses the same parameters as the click event, under a different event id.
        LogInjectManager.info("Inject_GameGuideTask", arrayOf("reportExposeMask"))
        mapOf("user_type" to userType, "game_id" to gameDetail.appId).let { params ->
            DartsApi.getDartsNullable(StatisticService::class.java)?.sendEventStatistic(
                "60137733",
                "n2212",
                params
            )
        }
    }

    companion object {
        private const val TAG = "GameGuideTask"
    }
}
