/*
 * Handles the video-quality menu item's click by showing the quality dialog, then reports the
 * click as finished to the menu callback.
 */
package menuaction

import menu.BaseMenuAction
import menu.MenuCallback

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreameropengame.dialog.VideoQualityDialog
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.DialogLauncher

/**
 * 清晰度菜单项定义
 *
 */
class VideoQualityMenuAction : BaseMenuAction() {
    /**
     * Used as the tag for Logger.
     */
    private val menuName = "VideoQualityMenuAction"

    override fun onClick(context: Context?, fragmentManager: FragmentManager, callback: MenuCallback) {
        LogInjectManager.info("Inject_VideoQualityMenuAction",arrayOf("onClick",context, fragmentManager, callback))
        super.onClick(context, fragmentManager, callback)
        // With a null context no dialog opens, yet the callback still reports completion.
        context?.run {
            Logger.info(menuName, "onClick")
            // Uses the activity's own fragment manager when the context is a FragmentActivity, and
            // otherwise the one passed in.
            DialogLauncher.show(
                this,
                if (this is FragmentActivity) supportFragmentManager else fragmentManager,
                VideoQualityDialog::class.java,
                "VideoQualityDialog"
            )
        }
        // Always reports true, whether or not a dialog was shown.
        callback.onClickFinished(true)
    }
}
