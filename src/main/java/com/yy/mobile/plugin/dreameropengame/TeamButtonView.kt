/*
 * Builds a text view styled as a rounded, filled button from a GameTeam's text colour, background
 * colour and title. addToParent detaches the view from any earlier parent and adds it with shared
 * weighted layout params, so several buttons split a row equally. The margin, corner radius and
 * params are computed once in the companion, from the app's resources or else the system
 * resources.
 */
package com.yy.mobile.plugin.dreameropengame

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.dreamer.opengame.danmaku.model.GameTeam
import com.yy.mobile.config.BasicConfig
import com.yy.peiwan.util.KtExtentionsUtil

@SuppressLint("ViewConstructor")
class TeamButtonView(context: Context, teamData: GameTeam) : AppCompatTextView(context) {
    /**
     * The team is kept so the fragment's click handler can pass it to joinTeam.
     */
    val teamData: GameTeam = teamData
        get() {
            LogInjectManager.info("Inject_TeamButtonView", "getTeamData")
            return field
        }

    init {
        // 设置文字颜色、居中、背景和标题
        setTextColor(teamData.textColor())
        gravity = Gravity.CENTER
        background = buildButtonBackground(teamData)
        text = teamData.title()
    }

    private fun buildButtonBackground(teamData: GameTeam): Drawable {
        LogInjectManager.info("Inject_TeamButtonView", "getButtonBgDrawable", teamData)
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Qualified so that it names the companion value, not the drawable's own cornerRadius
            // property inside apply.
            cornerRadius = TeamButtonView.cornerRadius
            setColor(teamData.bgColor())
        }
    }

    companion object {
        /**
         * Density 2.0 gives 3.5 × 2 = 7 px, and density 3.0 gives 10.5, truncated to 10.
         */
        private val marginPx:Int = (3.5f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        private val cornerRadius = 16 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
        /**
         * One params object is shared by every button. Width 0 with weight 1 gives each child an
         * equal share only in a horizontal LinearLayout.
         */
        private val buttonLayoutParams = LinearLayout.LayoutParams(
            0,  // 宽度为0，方便平分剩余空间
            KtExtentionsUtil.dp(32).toInt(),  // 高度
            1.0f  // 权重为1，平均分配剩余空间
        ).apply {
            marginStart = marginPx
            marginEnd = marginPx
        }
    }

    fun addToParent(parent: ViewGroup) {
        LogInjectManager.info("Inject_TeamButtonView", "addToParent", parent)
        (this.parent as? ViewGroup)?.removeView(this)
        parent.addView(this, buttonLayoutParams)
    }
}
