/*
 * Hosts an open game overlay in a live room and keeps the room's chat area positioned around it.
 * Once the view is created, it finds the quick send bar and the chat alignment layout, adds the
 * audio child fragment, and registers with OpenGameLib, the event proxy, the room's more-action
 * menu and the video count listener; onDestroyView undoes these registrations. Game callbacks show
 * or hide the team buttons and the quick send bar. Keyboard, activity bar and margin events change
 * the shared fields keyboardShown, keyboardHeight and teamAdded. updateChat and updateQuickSend
 * then turn those fields into chat margins on SyriRelQueueManager and a bottom margin on the
 * alignment layout.
 */
package com.yy.mobile.plugin.dreameropengame

import menu.BaseMenuAction
import emotion.ChannelChatEmotionStateEvent
import gift.ChannelGiftListEvent
import game.guide.GameGuideTask
import liveroom.LiveRoomHolder
import video.VideoPlayingProvider
import menuaction.VideoQualityMenuAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.solvario.giftlib.core.bean.GiftType
import com.solvario.giftlib.core.bean.isDanmuGift
import com.solvario.giftlib.core.data.GiftRepository
import com.solvario.giftlib.core.data.MiniGameQuaviDexEvent
import com.duowan.mobile.basemedia.watchlive.template.watch.MixPlayService
import com.duowan.mobile.dispatcher.model.RoomType
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.dreamer.bottomsheet.interceptor.VoiceChangerService
import com.yy.dreamer.bottomsheet.model.MenuInfo
import com.yy.dreamer.opengame.GameStateListener
import com.yy.dreamer.opengame.OpenGameLib
import com.yy.dreamer.opengame.danmaku.model.GameDetail
import com.yy.dreamer.opengame.danmaku.model.GameTeam
import com.yy.mobile.EventCenter
import com.yy.mobile.dreamer.util.TaskQueue
import com.yy.mobile.plugin.fennero.ui.api.SyriRelQueueManager
import com.yy.mobile.plugin.fennero.ui.dlc.FragmentUtils
import com.yy.mobile.plugin.fennero.ui.service.RoomDetailProvider
import com.yy.mobile.plugin.dreameropengame.quicksend.QuickSendView
import com.yy.mobile.plugin.dreameropengamex.R
import com.yy.mobile.ui.activitybar.ActViewVisibleEvent
import com.yy.mobile.util.ScreenUtils
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.visibleIf
import com.yy.peiwan.util.KtExtentionsUtil.dp
import com.yy.peiwan.util.StatusBarUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import tv.athena.gift.core.giftapi.bean.GiftInfo
import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.api.liveinfo.listener.VideoCountChangeListener
import java.util.concurrent.TimeUnit

/**
 * Hosts the open game overlay: audio and team child fragments, the quick send bar and the chat
 * alignment area. It also feeds chat margins to SyriRelQueueManager.
 */
class OpenGameContainerFragment : Fragment(), GameStateListener, VoiceChangerService,
    VideoCountChangeListener {

    /**
     * Set while the team child fragment is attached. It decides whether a later team update
     * creates a fragment or refreshes the existing one, and it gives the chat a 38dp bottom margin
     * when the quick send bar is hidden.
     */
    private var teamAdded = false

    private var quickSendView: QuickSendView? = null
    private var alignChatLayout: FrameLayout? = null

    private val disposables = CompositeDisposable()

    /**
     * Keyboard state from the last emotion event. These fields live on the fragment, not the view,
     * so onViewCreated can reapply them after the view is recreated.
     */
    private var keyboardShown = false
    private var keyboardHeight = 0

    private var teamFragment: TeamButtonFragment? = null
    /**
     * Created once, then bound in each onViewCreated and unbound in each onDestroyView.
     */
    private var eventBinder: EventBinder? = null

    companion object {
        private const val TAG = "[open game] OpenGameContainerFragment"

        fun newInstance(): OpenGameContainerFragment =
            OpenGameContainerFragment()
    }

    /**
     * Recomputes chat margins only when the alignment layout's height actually changes. This
     * avoids running on every global layout pass.
     */
    private val layoutListener=object :ViewTreeObserver.OnGlobalLayoutListener{
        // Starts at 0, so the first layout with a nonzero height triggers updateChat.
        private var lastHeight: Int? = 0

        override fun onGlobalLayout() {
            if (lastHeight !=  alignChatLayout?.height){
                updateChat()
            }
            lastHeight =  alignChatLayout?.height
        }
    }

    private fun addAudioComponent() {
        Logger.info(TAG, "addAudioComponent")
        FragmentUtils.addFragment(childFragmentManager, NoVideoFragment(), R.id.audio_layout, true)
    }

    private fun addDebugFragment() {
    }

    /**
     * The first visible team state adds TeamButtonFragment to the team container. Later calls
     * while it is attached only pass the new team list to updateButtons.
     */
    private fun addTeamComponent(teams: List<GameTeam>) {
        Logger.info(TAG, "addTeamView=$teamAdded")
        if (!teamAdded) {
            teamAdded = true
            val fragment = TeamButtonFragment.newInstance(teams)
            FragmentUtils.addFragment(
                childFragmentManager,
                fragment,
                R.id.team_buttons_layout,
                true
            )
            teamFragment = fragment
        } else {
            teamFragment?.updateButtons(teams)
        }
    }

    /**
     * Keeps gifts that match the DAMUGAME filter type and are danmu gifts, then appends gifts
     * looked up by the mini game's danmu gift ids in the ROOM_LOVE room type. Ids with no gift
     * info are skipped. distinctBy keeps the first entry per propsId, so entries from the input
     * list win. Example: input propsIds 5 and 7 with mini game ids 7 and 9 give 5, 7, 9, where 7
     * is the input's entry.
     */
    private fun filterGifts(list: List<GiftInfo>): MutableList<GiftInfo> {
        val retList = list.filter {
            it.type == GiftType.DAMUGAME.filterType && it.isDanmuGift()
        }.toMutableList()
        val fromMiniGame = mutableListOf<GiftInfo>()
        DartsApi.getDartsNullable(MiniGameQuaviDexEvent::class.java)?.danmuGiftIds?.forEach {
            DartsApi.getDartsNullable(GiftRepository::class.java)
                ?.getGiftInfo(roomType = RoomType.ROOM_LOVE, giftId = it.toInt())
                ?.also { fromMiniGame.add(it) }
        }
        retList.addAll(fromMiniGame)
        return retList.distinctBy { it.propsId }.toMutableList()
    }

    /**
     * Runs from onViewCreated after the view references are set. listenVideoStream and the other
     * steps read alignChatLayout.
     */
    private fun initData() {
        addAudioComponent()
        addDebugFragment()
        listenRemoveEvent()
        listenOpenGamePlatform()
        listenVideoStream()
    }

    private fun listenOpenGamePlatform() {
        OpenGameLib.register(this)
    }

    /**
     * If the container state is attached, the fragment stays until an OpenGamePlaceholder event
     * arrives on the main thread and then removes itself. Otherwise it removes itself from the
     * parent at once. The subscription is cleared with the other disposables in onDestroyView.
     */
    private fun listenRemoveEvent() {
        if (OpenGameContainerState.instance.isAttached) {
            EventCenter.getInstance()
                .observeEvent(OpenGamePlaceholder::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    FragmentUtils.removeFragment(parentFragmentManager, this)
                    Logger.info(TAG, "got RemoveOpenGameViewEvent")
                }, {
                    Logger.error(TAG, "listenerRemoveEvent", it)
                }).apply {
                    disposables.add(this)
                }
        } else {
            Logger.info(TAG, "remove self immediately")
            FragmentUtils.removeFragment(parentFragmentManager, this)
        }
    }

    /**
     * Sets the chat layout's initial visibility from whether the room has video. The listener
     * added afterwards keeps it in step through onVideoCountChange.
     */
    private fun listenVideoStream() {
        val liveInfo = LiveRoomHolder.getRoom()
                .getLiveRoomComponentApi(IYYViewerComponentApi::class.java)
                .liveInfoApi
        alignChatLayout?.run {
            visibleIf(liveInfo.hasVideo()) {
                this.visibility = View.VISIBLE
            } ?: {
                this.visibility = View.GONE
            }()
        }
        liveInfo.addVideoCountChangeListener(this)

    }

    /**
     * Zeroes both chat margins on teardown so the shared manager does not keep this overlay's
     * offsets.
     */
    private fun resetChat() {
        SyriRelQueueManager.instance.chatMarginTop = 0
        SyriRelQueueManager.instance.chatMarginBottom = 0
    }

    private fun showGuideMask(gameDetail: GameDetail?) {
        Logger.info(TAG, "showGuideMask")
        // Guide text, bottom ratio and user type come from the host activity's intent. The user
        // type defaults to "0" when absent.
        val txt = activity?.intent?.getStringExtra("guide_game_txt")
        val bottomRatio = activity?.intent?.getStringExtra("guide_game_bottom_ratio")
        val userType = activity?.intent?.getStringExtra("danmaku_user_type") ?: "0"
        DartsApi.getDartsNullable(TaskQueue::class.java)
            .addTask(GameGuideTask(activity, gameDetail!!, txt, bottomRatio, userType))
    }

    private fun unlistenOpenGamePlatform() {
        OpenGameLib.unregister(this)
    }

    /**
     * The top margin is 0 while the keyboard is shown. Otherwise it is the screen height minus the
     * fixed areas. Example: 2000px screen at density 3 with a 75px status bar gives 2000 - 330 -
     * 750 - 75 = 845. The bottom margin takes the first match: a visible quick send bar gives
     * 90dp, an attached team fragment gives 38dp, else 0.
     */
    private fun updateChat() {
        val chatMarginTop = if (keyboardShown){
            0
        }else{
            // screen height minus fixed 110dp and 250dp areas and the status bar
            ScreenUtils.instance.height - 110.dp.toInt() - 250.dp.toInt() - StatusBarUtil.getStatusBarHeight(context)
        }
        val chatMarginBottom =  when {
            quickSendView?.visibility == View.VISIBLE -> 90.dp.toInt()
            teamAdded -> 38.dp.toInt()
            else -> 0
        }
        SyriRelQueueManager.instance.chatMarginTop = chatMarginTop
        SyriRelQueueManager.instance.chatMarginBottom = chatMarginBottom
        Logger.info(TAG, "setChatAndExtraMargin chatMarginTop: $chatMarginTop,chatMarginBottom: $chatMarginBottom")
    }

    /**
     * Sets the alignment layout's bottom margin from the room's bottom container height, plus the
     * keyboard height when shown, plus extraTop minus extraBottom. Example: container 150,
     * keyboard 800, extraTop 20, extraBottom 10 gives 960. If RoomDetailProvider is unavailable,
     * the margin is left unchanged but a layout is still requested.
     */
    fun updateQuickSend() {
        alignChatLayout?.run {
            val bottomContainer =
                DartsApi.getDartsNullable(RoomDetailProvider::class.java)?.bottomContainer ?: return@run

            var bMargin:Int

            (layoutParams as? FrameLayout.LayoutParams)?.apply {
                bMargin = if (keyboardShown) {
                    bottomContainer.height + keyboardHeight
                } else
                    bottomContainer.height

                bMargin = bMargin + SyriRelQueueManager.instance.extraTop - SyriRelQueueManager.instance.extraBottom

                bottomMargin = bMargin
            }
        }
        alignChatLayout?.requestLayout()

    }

    /**
     * Widens the chat's right margin to 115dp while the activity bar is visible and narrows it to
     * 88dp when the bar is hidden.
     */
    @Suppress("UNUSED")
    fun onActViewVisibleChange(args: ActViewVisibleEvent) {
        Logger.debug(TAG, "onActViewVisibleChange visible=${args.visible}")
        val isVisible = args.visible

        val layoutParams = alignChatLayout?.layoutParams as? FrameLayout.LayoutParams
        if (isVisible){
            layoutParams?.rightMargin = 115.dp.toInt()
        }else{
            layoutParams?.rightMargin = 88.dp.toInt()
        }

        alignChatLayout?.requestLayout()
    }

    @Suppress("UNUSED")
    fun onChannelChatEmotionStateChange(args: ChannelChatEmotionStateEvent) {
        Logger.info(TAG, "onChannelChatEmotionStateChangeEvent show: ${args.show}, keyboardHeight: ${args.keyboardHeight}")
        // The state must be stored before the two updates, because both read these fields.
        keyboardShown = args.show
        keyboardHeight = args.keyboardHeight
        updateQuickSend()
        updateChat()
    }

    @Suppress("UNUSED")
    fun onChannelGiftListUpdate(event: ChannelGiftListEvent) {
        Logger.debug(TAG, "refreshQuickSend $event")
        event.loadAllGiftResult?.giftList?.also {
            quickSendView?.setData(filterGifts(it))
        }
    }

    override fun handleMoreAction(type: Int, actions: MutableList<BaseMenuAction>) {
        // Missing services count as false, so the video quality entry is added only for menu type
        // 1 during mix play with video playing.
        val isMixPlay = DartsApi.getDartsNullable(MixPlayService::class.java)?.isMixPlay ?: false
        val hasVideoPlaying = DartsApi.getDartsNullable(VideoPlayingProvider::class.java)?.hasVideoPlaying() ?: false
        Logger.info(TAG, "handleMoreAction type: $type, isMixPlay: $isMixPlay, hasVideoPlaying: $hasVideoPlaying")
        if (type == 1 && isMixPlay && hasVideoPlaying) {
            actions.add(VideoQualityMenuAction().apply {
                setData(MenuInfo("画质", R.drawable.dog_more_video_quality))
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dog_layout_fragment_container, container, false)
    }

    /**
     * Reverses what onViewCreated and initData registered. Clearing disposables stops the removal
     * and margin subscriptions, and resetChat clears the shared margins.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        DartsApi.getDartsNullable(RoomDetailProvider::class.java)?.removeMoreActionListener(this)
        quickSendView = null
        disposables.clear()
        unlistenOpenGamePlatform()
        resetChat()
        LiveRoomHolder.getRoom()
                .getLiveRoomComponentApi(IYYViewerComponentApi::class.java)
                .liveInfoApi.removeVideoCountChangeListener(this)
        eventBinder?.unBindEvent()
    }

    /**
     * The guide depends only on the app id, not on isOpen. It is shown when the intent's guide app
     * id is non-blank and equals the game's. The extra is then removed so later state callbacks do
     * not show it again.
     */
    override fun onGameProcessState(isOpen: Boolean, gameDetail: GameDetail?) {
        val appId = activity?.intent?.getStringExtra("guide_game_appid")
        Logger.info(TAG, "onGameProcessState isOpen:$isOpen appId=${gameDetail?.appId}  $appId")
        if (!appId.isNullOrBlank() && appId == gameDetail?.appId) {
            showGuideMask(gameDetail)
            activity?.intent?.removeExtra("guide_game_appid")
        }
    }

    /**
     * Showing the bar refills it from the mini game's gift cache, with a default bar color when
     * none is given. Hiding it only changes visibility.
     */
    override fun onQuickGiftUIState(isVisible: Boolean, barColor: String?) {
        Logger.info(TAG, "onQuickGiftUIState isVisible:$isVisible")
        if (isVisible) {
            quickSendView?.visibility = View.VISIBLE
            DartsApi.getDartsNullable(MiniGameQuaviDexEvent::class.java)
                ?.giftCacheList?.also {
                    quickSendView?.setData(filterGifts(it), barColor ?: "#60000000")
                }
        } else {
            quickSendView?.visibility = View.GONE
        }
    }

    /**
     * A visible state with a null or empty team list does nothing, so existing buttons stay. A
     * hidden state removes the team fragment.
     */
    override fun onTeamUIState(isVisible: Boolean, teams: List<GameTeam>?) {
        Logger.info(
            TAG,
            "onTeamUIState isVisible:$isVisible team size:${teams?.size}"
        )
        if (isVisible) {
            if (!teams.isNullOrEmpty()) {
                addTeamComponent(teams)
            }
        } else {
            removeTeamComponent()
        }
    }

    /**
     * Clearing teamAdded means the next visible team state adds a new fragment and the chat bottom
     * margin drops to 0 when quick send is hidden.
     */
    private fun removeTeamComponent() {
        Logger.info(TAG, "removeTeamComponent=$teamAdded")
        if (teamAdded) {
            teamAdded = false
            FragmentUtils.removeFragmentById(childFragmentManager, R.id.team_buttons_layout)
        }
    }

    /**
     * Shows the chat alignment layout only while the video count is above 0.
     */
    override fun onVideoCountChange(videoCount: Int) {
        alignChatLayout?.run {
            visibleIf(videoCount>0) {
                this.visibility = View.VISIBLE

            } ?: {
                this.visibility = View.GONE
            }()
        }

    }

    /**
     * The event binder is bound first, then the view references are looked up. updateChat,
     * initData and the margin updates that follow all read those references.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (eventBinder == null) {
            eventBinder = OpenGameEventProxy()
        }
        eventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        DartsApi.getDartsNullable(RoomDetailProvider::class.java)?.addMoreActionListener(this)
        quickSendView = view.findViewById(R.id.quick_send)

        alignChatLayout = view.findViewById<FrameLayout>(R.id.ly_align_chat_screen)
        alignChatLayout?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        alignChatLayout?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(v: View?) {
            }

            // The global layout listener is removed when the layout leaves the window, so it does
            // not keep running against a detached view.
            override fun onViewDetachedFromWindow(v: View?) {
                alignChatLayout?.removeOnAttachStateChangeListener(this )
                alignChatLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
            }
        })

        updateChat()
        initData()

        // Replays the stored keyboard state through the normal handler so both margin calculations
        // run once for the new view.
        onChannelChatEmotionStateChange(ChannelChatEmotionStateEvent(keyboardShown, keyboardHeight))


        // Debouncing for 20ms collapses bursts of margin changes into one updateQuickSend on the
        // main thread. The subscription is disposed in onDestroyView.
        SyriRelQueueManager.instance.chatScreenMarginSubject
            .debounce(20, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateQuickSend()
            }, {
                LogInjectManager.info("Inject_OpenGameContainerFragment", arrayOf("onViewCreated\$lambda-1", it))
                Logger.error(TAG, "chatScreenMarginChangeSubject", it)
            }).apply {
                disposables.add(this)
            }
    }


}
