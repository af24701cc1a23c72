/*
 * Menu item that, when clicked with a non-null activity, logs and opens VideoQualityDialog under
 * the "VideoQualityDialog" tag via ClickUtils, then reports completion to the callback.
 */
package videoquality

import menu.BaseMenuItem
import menu.ClickCallback
import androidx.fragment.app.FragmentActivity
import com.yy.mobile.plugin.dreameropengame.dialog.VideoQualityDialog
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.ClickUtils

class VideoQualityMenuAction : BaseMenuItem() {
    private val tag = "VideoQualityMenuAction"

    override fun onClick(activity: FragmentActivity?, callback: ClickCallback) {
        super.onClick(activity, callback)
        // A null activity skips the dialog without failing.
        activity?.also {
            Logger.x(tag, "onClick")
            ClickUtils.showDialog(it, it.supportFragmentManager, VideoQualityDialog::class.java, "VideoQualityDialog")
        }
        // Runs on both paths, so the callback always hears true.
        callback.onClickFinished(true)
    }
}
