/*
 * Shows a bottom-sheet dialog that lists the video qualities of the current stream line in a
 * two-column grid, and lets the viewer switch quality or jump to a different line. When the view
 * is created, the dialog registers with the quality manager and the line manager, and it
 * unregisters in onDestroyView. Both callbacks rebuild the list through updateData. A tap on an
 * item goes through switchQuality, which checks the network and login state before asking the
 * manager to switch. Either line view starts switchStreamLine.
 */
package com.yy.mobile.plugin.dreameropengame.dialog

import listener.VideoQualityChangeListener

import model.VideoLine
import model.VideoQuality

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yy.common.util.AppContextHolder
import com.yy.core.auth.LoginChecker
import com.yy.mobile.bizmodel.login.LoginUserHolder
import com.yy.mobile.plugin.dreameropengame.adapter.VideoQualityAdapter
import com.yy.mobile.plugin.dreameropengamex.R
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.VideoQualityManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.VideoLineListener
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.VideoLineManagerHolder
import com.yy.mobile.util.CollectionUtils
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.peiwan.baseui.DreamerBasePopupComponent
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.util.DensityUtils

import java.util.Random

/**
 * Acts as a listener for quality changes and line changes, so the grid can follow the stream state
 * while the dialog is open.
 */
class VideoQualityDialog : DreamerBasePopupComponent(),
    VideoQualityChangeListener,
    VideoLineListener {

    private var recyclerView: RecyclerView? = null;

    private var adapter: VideoQualityAdapter? = null

    /**
     * Listeners are added here and removed in onDestroyView, which keeps the registration tied to
     * the view's lifetime.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d(TAG, "onViewCreated")
        VideoQualityManager.getInstance().addVideoQualityChangeListener(this)
        VideoLineManagerHolder.getInstance().addListener(this)
        // initView must run before initData, because initData configures the recyclerView that
        // initView looks up. If the order were reversed, every recyclerView call would be skipped
        // by its null-safe operator.
        initView()
        initData()
    }

    private fun initData() {
        adapter = VideoQualityAdapter()
        // Two columns, so each row holds two qualities.
        val gridLayoutManager =  GridLayoutManager(context, 2)
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // The gap is chosen from the child's index in the parent. For example, child 0
                // gets 0 on the left and 18dp on the right, and child 1 gets 18dp on the left and
                // 0 on the right, which puts 36dp between the columns.
                val index = parent.indexOfChild(view)
                outRect.top = DensityUtils.dp2px(10).toInt()
                outRect.bottom = DensityUtils.dp2px(10).toInt()
                if (index % 2 == 0) {
                    outRect.left = 0;
                    outRect.right = DensityUtils.dp2px(18).toInt()
                } else {
                    outRect.left = DensityUtils.dp2px(18).toInt()
                    outRect.right = 0
                }
            }
        })
        // The position is resolved against the adapter's current data, so a list replaced by
        // updateData is read at click time.
        adapter?.setOnItemClickListener({ _, _, position ->
            adapter?.data?.get(position)?.let {
                switchQuality(videoQuality = it)
            }
        })
        updateData()
    }

    /**
     * Both the line text and the line icon start the same random line switch.
     */
    private fun initView() {
        view?.findViewById<View>(R.id.tv_line)?.setOnClickListener {
            switchStreamLine()
        }

        view?.findViewById<View>(R.id.iv_line)?.setOnClickListener {
            switchStreamLine()
        }

        recyclerView = view?.findViewById(R.id.rv_quality)
    }

    private fun switchQuality(videoQuality: VideoQuality) {
        Logger.i(TAG, "onclick switch quality, quality: %s", videoQuality)
        // Without a network the dialog stays open and only a toast is shown.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().appContext)) {
            Logger.d(TAG, "onclick switch quality, but network is not available")
            ToastUtil.show("网络不给力")
            return
        }

        // Level 4 needs a logged-in user. Otherwise the login check starts and the dialog closes
        // without switching.
        if (videoQuality.qualityLevel == 4 && !LoginUserHolder.isLoggedIn()) {
            Logger.d(TAG, "no login")
            LoginChecker.checkLogin {
            }
            YYTaskExecutor.postToMainThread {
                dismissAllowingStateLoss()
            }
            return
        }

        val currentVideoLine: Int = VideoQualityManager.getInstance().getCurrentVideoLine()
        val currentVideoSource: Int = VideoQualityManager.getInstance().getCurrentVideoSource()
        val curVideoQuality: VideoQuality = VideoQualityManager.getInstance().getSelectedVideoQuality()
        Logger.d(
            TAG, "switchQuality called, curLine = " + currentVideoLine
                    + ", curSource = " + currentVideoSource + ", curVideoQuality = "
                    + curVideoQuality.displayName + ", expectQuality = " + videoQuality.displayName
        )
        // Quality is compared by level only, so picking the level already selected does nothing
        // and leaves the dialog open.
        if (curVideoQuality.qualityLevel == videoQuality.qualityLevel) {
            Logger.d(TAG, "curVideoQuality and expectQuality equals, ignore")
            return
        }

        // The choice is cached before the switch request. The switch keeps the current line and
        // source and changes only the quality.
        VideoQualityManager.getInstance().saveCacheQuality(videoQuality)

        VideoQualityManager.getInstance().switchVideoQuality(
            videoQuality, currentVideoLine, currentVideoSource
        )
        // Dismissal is posted to the main thread, and the allowing-state-loss variant means it
        // does not throw if state has already been saved.
        YYTaskExecutor.postToMainThread {
            dismissAllowingStateLoss()
        }
    }


    /**
     * Keeps the selected quality and moves to a line and source drawn from the full-quality line
     * list. Nothing happens if that list is empty.
     */
    private fun switchStreamLine() {
        val linesQualities = VideoQualityManager.getInstance().getFullQualityVideoLines()
        if (CollectionUtils.isEmpty(linesQualities)) {
            Logger.e(TAG, "linesQualities is empty!!!")
            return
        }
        val arrayLen = linesQualities.size
        val curQuality = VideoQualityManager.getInstance().getSelectedVideoQuality()
        // pick a random line to switch to
        val videoLine: VideoLine = linesQualities[Random().nextInt(arrayLen)]
        val curLine = VideoQualityManager.getInstance().getCurrentVideoLine()
        val curSource = VideoQualityManager.getInstance().getCurrentVideoSource()
        Logger.d(
            TAG, "switchStreamLine called, quality = " + curQuality + ", curLine = "
                    + curLine + ", newLine = " + videoLine.line + ", curSource = "
                    + curSource + ", newSource = " + videoLine.source
        )
        // The random pick can land on the current line and source. In that case the same success
        // toast is shown without calling the manager.
        if (curLine == videoLine.line && curSource == videoLine.source) {
            Logger.d(TAG, "line and source equals, ignore!")
            ToastUtil.show("线路切换成功")
            return
        }
        VideoQualityManager.getInstance()
            .switchVideoQuality(curQuality, videoLine.line, videoLine.source)
        ToastUtil.show("线路切换成功")
    }


    /**
     * Rebuilds the grid from the manager's qualities for the current line. If the result is empty
     * or null, the adapter keeps its old data.
     */
    private fun updateData() {
        val qualities: MutableList<VideoQuality?>? = VideoQualityManager.getInstance().qualitiesForCurrentLine
        if (CollectionUtils.isEmpty(qualities)) {
            Logger.e(TAG, "qualities is null, bug!!!")
            return
        }
        // Sorts ascending by level, counting a null entry as 0. For example, levels [3, null, 1]
        // become [null, 1, 3].
        qualities?.sortWith { o1, o2 -> (o1?.qualityLevel ?: 0) - (o2?.qualityLevel ?: 0) }
        Logger.i(
            TAG, "currentLineName:%s, qualities:%s",
            VideoQualityManager.getInstance().getCurrentLineName(), qualities
        )

        // Nulls are dropped after sorting, so [null, 1, 3] is shown as the two items 1 and 3.
        adapter?.setList(qualities?.filterNotNull())
    }

    /**
     * A broken line can change which qualities are offered, so the list is rebuilt.
     */
    override fun onCurrentLineBroken(brokenLine: Int) {
        Logger.i(TAG, "onCurrentLineBroken brokenLine:%d", brokenLine)
        updateData()
    }

    /**
     * The list passed in is only logged. The grid is rebuilt from the manager's current data
     * instead.
     */
    override fun onUpdateAvaliableVideoQualities(videoQualities: MutableList<VideoQuality>?) {
        Logger.i(TAG, "onUpdateAvaliableVideoQualities videoQualities:%s", videoQualities)
        updateData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d(TAG, "onDestroyView")
        VideoQualityManager.getInstance().removeVideoQualityChangeListener(this)
        VideoLineManagerHolder.getInstance().removeListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The custom style is applied in onCreate, before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dreamer_dialog_from_bottom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Tapping outside the dialog or pressing back closes it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setDimAmount(0.2f)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setWindowAnimations(R.style.from_bottom_anim_style)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setBackgroundDrawableResource(2131100383)
        // The window spans the full screen width and sizes its height to the content. Together
        // with bottom gravity, this keeps the sheet anchored to the bottom edge.
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The layout inflated here must contain rv_quality, tv_line and iv_line for initView to
        // find them.
        return inflater.inflate(R.layout.dog_dialog_video_quality, container, false)
    }

    companion object {
        private const val TAG = "VideoQualityDialog"
    }
}
