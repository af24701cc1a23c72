/*
 * A menu entry that, when clicked with a non-null context, opens the video quality dialog through
 * PopupUtils and then reports completion to the callback.
 */
package app.opengame.menu

import menuaction.MenuAction
import menuaction.MenuCallback

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.yy.mobile.plugin.dreameropengame.dialog.VideoQualityDialog
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.PopupUtils

class VideoQualityMenuAction : MenuAction() {

    private val tag = "VideoQualityMenuAction"

    override fun onClick(
        context: Context?,
        fragmentManager: FragmentManager,
        callback: MenuCallback
    ) {
        super.onClick(context, fragmentManager, callback)
        context?.run {
            Logger.info(tag, "onClick")
            PopupUtils.showPopupComponent(
                context, if (this is FragmentActivity) {
                    supportFragmentManager
                } else {
                    fragmentManager
                }, VideoQualityDialog::class.java, "VideoQualityDialog")
        }
        // Runs even when the context is null, so the callback gets true whether or not the dialog
        // was shown.
        callback.onClickFinished(true)
    }

}
