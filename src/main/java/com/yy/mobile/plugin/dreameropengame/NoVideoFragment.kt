/*
 * Shows a fallback panel in a live room while no video is on, and hides the whole fragment as soon
 * as the room's video count rises above zero. The panel shows the current compere, or an
 * empty-state view when there is none. A compere uid can come from three places: the room's small
 * live info (via fetchCompere), debounced channel-state events, or channel changes reported
 * through EventBus. Each uid goes through applyCompereView, which stores it as a view tag and
 * looks up the user to fill the panel. The audio-volume stream reads that tag to start or stop the
 * wave animation. onActivityCreated registers every listener and onDestroyView releases them in
 * turn.
 */
package com.yy.mobile.plugin.dreameropengame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import channelevent.ChannelEventListener
import channelevent.EventBus
import channelstate.ChannelStateEvent
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.Image.StoreHolder
import com.yy.core.room.bean.RoomSmallLiveInfo
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.fennero.core.api.IGalraTraApi
import com.yy.mobile.plugin.fennero.ui.service.SyriRelQueueManager
import com.yy.mobile.plugin.dreameropengamex.R
import com.yy.mobile.util.log.Logger
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.peiwan.util.KtExtentionsUtil.loadImage
import com.yy.peiwan.widget.WaveView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import liveroom.LiveRoomHolder
import mediaevent.MediaAudioVolumeEvent
import com.yy.dreamer.api.registry.ServiceRegistry
import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.api.liveinfo.listener.AbsVideoCountChangeListener
import tv.athena.live.channel.IChannelService
import usercache.UserInfoCache
import voicechanger.VoiceChangerService
import com.opensource.svgaplayer.SVGAImageView

/**
 * 直播间没有视频的容器
 */
class NoVideoFragment : Fragment(), ChannelEventListener {

    /**
     * Holds the channel-state and audio-volume subscriptions; it stays null until initRxBusEvent
     * runs and is disposed in onDestroyView.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * The in-flight user-info lookup. It is disposed before each new lookup so a late reply for an
     * earlier uid cannot overwrite the panel.
     */
    private var compereDisposable: Disposable? = null

    private var noCompereContainer: View? = null
    private var compereContainer: View? = null
    private var compereNick: TextView? = null
    private var compereTag: TextView? = null
    private var compereAvatar: ImageView? = null
    private var compereWave: WaveView? = null

    /**
     * Any count above zero hides this fragment's view, and zero shows it again.
     */
    private val videoChangeListener = object : AbsVideoCountChangeListener() {
        override fun onVideoCountChange(count: Int) {
            Logger.debug(TAG, "onVideoCountChange:$count")

            toggleView(count > 0)
        }
    }


    // 延时拉取主播信息的任务
    private val fetchCompereTask = Runnable { fetchCompere() }


    /**
     * Both containers start GONE, so neither the compere panel nor the empty state appears until a
     * uid has been applied.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dog_layout_no_video_container, container, false)
        noCompereContainer = view.findViewById<View>(R.id.no_compere_container)?.apply { visibility = View.GONE }
        compereContainer = view.findViewById<View>(R.id.compere_container)?.apply { visibility = View.GONE }
        compereNick = view.findViewById(R.id.compere_nick)
        compereTag = view.findViewById(R.id.compere_tag)
        compereAvatar = view.findViewById(R.id.img_compere)
        compereWave = view.findViewById(R.id.compere_wave)

        val frame = view.findViewById<SVGAImageView>(R.id.cydemex_guest_avatar_frame)
        // The SVGA frame is handed over only when SyriRelQueueManager is registered; onDestroyView
        // releases it the same way.
        DartsApi.getDartsNullable(SyriRelQueueManager::class.java)?.init(frame)

        return view
    }

    /**
     * onCreateView has already run, so view is non-null here and the posted fetch below can be
     * scheduled.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        EventBus.register(this)
        initRxBusEvent()

        // 监听视频上麦
        val liveInfoApi = LiveRoomHolder.getRoom().getLiveRoomComponentApi(IYYViewerComponentApi::class.java).liveInfoApi
        liveInfoApi.addVideoCountChangeListener(videoChangeListener)
        Logger.info(TAG, "video count:" + liveInfoApi.videoCount)

        // 切换可见性
        toggleView(liveInfoApi.hasVideo())

        // 延时拉取主播信息进行展示
        showCompereDelayIfPossible()
    }

    /**
     * Teardown mirrors onActivityCreated; removing the delayed task stops a pending fetch from
     * touching views after they are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        EventBus.unregister(this)

        compereWave?.setWaveStart(false)
        view?.removeCallbacks(fetchCompereTask)

        LiveRoomHolder.getRoom()
                .getLiveRoomComponentApi(IYYViewerComponentApi::class.java)
                .liveInfoApi
                .removeVideoCountChangeListener(videoChangeListener)

        disposables?.dispose()
        compereDisposable?.dispose()

        DartsApi.getDartsNullable(SyriRelQueueManager::class.java)?.release()
    }

    /**
     * Posting runs fetchCompere on the main thread through the view's queue; with no view, nothing
     * happens.
     */
    override fun onChannelStateChange(topSid: Long, subSid: Long) {
        Logger.debug(TAG, "onChannelStateChange sid:$topSid ssid:$subSid")
        view?.post { fetchCompere() }
    }

    /**
     * Fetch compere after a short delay.
     */
    private fun showCompereDelayIfPossible() {
        // Any applyCompereView call within these 500 ms cancels this task, so the delayed fetch
        // runs only if nothing else applied a uid first.
        view?.postDelayed(fetchCompereTask, 500)
    }

    /**
     * Show compere view for the given uid.
     *
     * @param uid uid of compere. if it equals to 0, hide compere view.
     */
    private fun applyCompereView(uid: Long) {
        Logger.debug(TAG, "applyCompereView uid:$uid")

        // A uid is being applied now, so a pending delayed fetch would only repeat the work.
        view?.removeCallbacks(fetchCompereTask)

        compereDisposable?.dispose()

        // The uid is tagged even when it is 0, so listenAudioVolume stops treating anyone as the
        // compere.
        compereContainer?.setTag(R.id.compere_container, uid)

        if (uid == 0L) {
            noCompereContainer?.visibility = View.VISIBLE
            compereContainer?.visibility = View.GONE
        } else {
            val userInfoCache = DartsApi.getDartsNullable(UserInfoCache::class.java)
            // When UserInfoCache is not registered, no lookup starts and both containers keep
            // their current visibility.
            compereDisposable = userInfoCache?.getUserInfo(uid)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({ compereInfo ->
                        Logger.debug(TAG, "getUserInfo:$uid $compereInfo")
                        showCompereView(compereInfo)
                    }, { e ->
                        Logger.warn(TAG, "getUserInfo:$uid $e")
                        // A failed lookup falls back to the empty-state view.
                        noCompereContainer?.visibility = View.VISIBLE
                        compereContainer?.visibility = View.GONE
                    })
        }
    }

    private fun showCompereView(user: ZyUserInfo) {
        // Visibility depends on volumeUid re-read here, not on the user passed in. A zero here
        // shows the empty state even though user info arrived.
        val loveRoomSmallLiveInfo = CoreApiManager.getInstance().getApi(IGalraTraApi::class.java).loveRoomSmallLiveInfo
        val currentCompereUid = loveRoomSmallLiveInfo?.volumeUid ?: 0L
        if (currentCompereUid != 0L) {
            Logger.debug(TAG, "showCompereView user:${user.nick}")
            // A mismatch is only logged; the fetched user's avatar and nick are still shown.
            if (user.uid != currentCompereUid) {
                Logger.warn(TAG, "currentCompereUid:$currentCompereUid but user info:${user.uid}")
            }
            noCompereContainer?.visibility = View.GONE
            compereContainer?.visibility = View.VISIBLE

            compereAvatar?.loadImage(user.avatar, StoreHolder.getOptions(), R.drawable.default_round_head_icon)
            compereNick?.text = user.nick

            val colorRes = DartsApi.getDartsNullable(VoiceChangerService::class.java)?.getGenderWaveColorRes(user.gender)
            // A colour is set only when the service gives a resource and the fragment still has a
            // context.
            colorRes?.let { res -> context?.let { ContextCompat.getColor(it, res) } }?.let { compereWave?.setWaveCenterColor(it) }
            // The gender value selects the drawable level of the tag background.
            compereTag?.background?.level = user.gender
        } else {
            noCompereContainer?.visibility = View.VISIBLE
            compereContainer?.visibility = View.GONE
        }

        // Called on both branches, so a 0 uid is passed on as well.
        DartsApi.getDartsNullable(SyriRelQueueManager::class.java)?.setUid(currentCompereUid)
    }

    /**
     * Just use loveRoomSmallLiveInfo to display compere info.
     */
    private fun fetchCompere() {
        val loveRoomSmallLiveInfo = CoreApiManager.getInstance().getApi(IGalraTraApi::class.java).loveRoomSmallLiveInfo
        // The uid counts only when the live info belongs to the joined channel. For example, info
        // for 100/200 while in 100/201 yields 0 and the empty state.
        val currentCompereUid = if (isCurrentChannel(loveRoomSmallLiveInfo)) {
            loveRoomSmallLiveInfo?.volumeUid
        } else {
            Logger.warn(TAG, "fetchCompere not in current channel ${loveRoomSmallLiveInfo?.mTopSid} ${loveRoomSmallLiveInfo?.mSubSid}")
            0L
        }
        applyCompereView(currentCompereUid ?: 0L)
    }

    /**
     * Listen to compere changes from the rxbus event.
     */
    private fun listenCompereState() {
        // The immediate fetch fills the panel before the first channel-state event arrives.
        fetchCompere()
        disposables?.add(EventCenter.getInstance().observe(ChannelStateEvent::class.java)
                .filter { isCurrentChannel(it.roomInfo) }
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    Logger.debug(TAG, "listenCompereState ${event.roomInfo}")
                    // The channel is checked again because the current channel can change during
                    // the debounce delay.
                    if (isCurrentChannel(event.roomInfo)) {
                        val currentCompereUid = event.roomInfo?.volumeUid ?: 0L
                        applyCompereView(currentCompereUid)
                    } else {
                        Logger.warn(TAG, "listenCompereState not in current channel ${event.roomInfo?.mTopSid} ${event.roomInfo?.mSubSid}")
                    }
                }, { e ->
                    Logger.warn(TAG, "listenCompereState $e")
                }))
    }

    private fun listenAudioVolume() {
        disposables?.add(EventCenter.getInstance().observe(MediaAudioVolumeEvent::class.java)
                .map { event ->
                    val compereUid = (compereContainer?.getTag(R.id.compere_container) as? Long) ?: 0L
                    var active = false
                    if (compereUid != 0L) {
                        // If the compere is missing from an event, that event counts as not
                        // speaking.
                        event.audioVolumeInfos.find { it.uid == compereUid }?.let { info ->
                            active = (info.speaking != 0)
                        }
                    }
                    // distinctUntilChanged passes only transitions. Speaking values 0, 3, 5, 0 map
                    // to false, true, true, false and emit false, true, false.
                    active
                }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isActive ->
                    Logger.info(TAG, "listenAudioVolume setWaveStart $isActive")
                    compereWave?.setWaveStart(isActive)
                }, { e ->
                    Logger.warn(TAG, "listenAudioVolume $e")
                    // An error ends the stream, so the wave is stopped and gets no further
                    // updates.
                    compereWave?.setWaveStart(false)
                }))
    }

    /**
     * Both sids must match; null live info, a missing channel service or no current channel all
     * give false.
     */
    private fun isCurrentChannel(liveInfo: RoomSmallLiveInfo?): Boolean {
        if (liveInfo == null) return false

        val channelInfo = ServiceRegistry.getService(IChannelService::class.java)?.channelApi?.currentChannel
        var isCurrentChannel = false
        if (channelInfo != null) {
            Logger.warn(TAG, "${liveInfo.mTopSid} == ${channelInfo.topSid} && ${liveInfo.mSubSid} == ${channelInfo.subSid}")
            if (liveInfo.mTopSid == channelInfo.topSid && liveInfo.mSubSid == channelInfo.subSid) {
                isCurrentChannel = true
            }
        }
        return isCurrentChannel
    }


    private fun initRxBusEvent() {
        // Disposing the previous set first keeps repeat calls from stacking duplicate
        // subscriptions.
        disposables?.dispose()
        disposables = CompositeDisposable()

        listenCompereState()

        listenAudioVolume()
    }

    private fun show() {
        view?.visibility = View.VISIBLE
    }

    private fun hide() {
        view?.visibility = View.GONE
    }

    /**
     * The panel is visible only while the room has no video.
     */
    private fun toggleView(hasVideo: Boolean) {
        Logger.debug(TAG, "toggleView hasVideo:$hasVideo")
        if (hasVideo) {
            hide()
        } else {
            show()
        }
    }


    companion object {

        /**
         * Prefix used for every log line from this fragment.
         */
        private const val TAG = "[open game] NoVideoFragment"

    }

}
