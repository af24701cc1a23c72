/*
 * Tracks whether the logged-in user is in a channel and pushes each change to registered
 * listeners. register() attaches the tracker as an event handler on the channel service, seeds the
 * joined flag from hasJoined(), and subscribes to sub-channel switch results on the main thread.
 * Join results, kicks, leaves and multi-kicks then funnel into notifyState, which updates the flag
 * and calls every listener. unregister() detaches the handler and clears the flag, the listeners
 * and the subscription, so register() must run again before further events are tracked.
 */
package channel

import subchannel.ChangeSubChannelEventArgs
import channelevent.KickToSubChannelEvent
import channelevent.KickoffEvent
import channelevent.MultiKickEvent
import channelevent.SubChannelInfoEvent
import channelevent.TuoRenEvent
import com.yy.dreamer.api.registry.ServiceRegistry
import channelhandler.ChannelEventHandler
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.EventCenter
import com.yy.mobile.bizmodel.login.LoginUserHolder
import com.yy.mobile.util.RxUtil
import com.yy.mobile.util.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.JoinResult

/**
 * Desc: 进出房状态监测
 *
 */
internal class ChannelStateTracker : ChannelEventHandler() {

    private val TAG = "[open game] ChannelStateListener"
    /**
     * A set, so adding an equal listener twice still yields one callback per change; callbacks
     * follow insertion order.
     */
    private val listeners = mutableSetOf<ChannelStateListener>()
    /**
     * Read by isJoined(); only register(), unregister() and notifyState write it.
     */
    private var joined = false
    /**
     * Holds the sub-channel subscription made in register() so unregister() can dispose of it.
     */
    private val disposables = CompositeDisposable()

    fun addChannelStateListener(listener: ChannelStateListener) {
        LogInjectManager.info(
            "Inject_ChannelStateListener",
            arrayOf("addChannelStateListener", listener)
        )
        listeners.add(listener)
        Logger.info(TAG, "addChannelStateListener $listener")
    }

    fun isJoined(): Boolean {
        LogInjectManager.info(
            "Inject_ChannelStateListener",
            arrayOf("isJoined")
        )
        return joined
    }

    fun register() {
        LogInjectManager.info("Inject_ChannelStateListener", arrayOf("register"))
        val channelService = ServiceRegistry.getService(IChannelService::class.java)
        // If the service or its channel API is missing, only an error is logged: no handler is
        // attached and joined keeps its previous value.
        channelService?.channelApi?.run {
            this.addEventHandler(this@ChannelStateTracker)
            // Seeds the flag from the current channel state without notifying listeners.
            joined = hasJoined()
        } ?: Logger.error(TAG, "IChannelService when register")

        // Each register() call adds another subscription, so calling it twice without unregister()
        // delivers each sub-channel result twice.
        val disposable = EventCenter.getInstance()
            .observe(ChangeSubChannelEventArgs::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                LogInjectManager.info(
                    "Inject_ChannelStateListener",
                    arrayOf("register\$lambda-1", this, it)
                )
                Logger.info(TAG, "ChangeSubChannelEventArgs ${it.resultCode}")
                // Only result code 200 counts; other codes are logged and leave the state
                // untouched.
                if (it.resultCode == 200) {
                    notifyState(true)
                }
            }, RxUtil.errorConsumer("ChangeSubChannelEventArgs"))

        disposables.add(disposable)
    }

    fun unregister() {
        LogInjectManager.info("Inject_ChannelStateListener", arrayOf("unregister"))
        val channelService = ServiceRegistry.getService(IChannelService::class.java)
        channelService?.channelApi?.run {
            this.removeEventHandler(this@ChannelStateTracker)
        } ?: Logger.error(TAG, "IChannelService when unregister")
        joined = false
        // Listeners are dropped as well and must be added again after the next register().
        listeners.clear()
        disposables.clear()
    }

    private fun notifyState(change: Boolean) {
        LogInjectManager.info(
            "Inject_ChannelStateListener",
            arrayOf("onChangeState", change)
        )
        joined = change
        // Listeners are called on every event even when the value is unchanged; for example, two
        // leave events produce two false callbacks.
        listeners.forEach { it.onChannelStateChange(change) }
    }

    override fun onJoinChannelResultEvent(result: JoinResult) {
        LogInjectManager.info(
            "Inject_ChannelStateListener",
            arrayOf("onJoinChannelResultEvent", result)
        )
        super.onJoinChannelResultEvent(result)
        Logger.info(TAG, "onJoinChannelResultEvent:$result")
        // A null joinRes counts as failure and reports false.
        notifyState(result.joinRes?.isSuccess() == true)
    }

    override fun onKickoffEvent(event: KickoffEvent) {
        LogInjectManager.info("Inject_ChannelStateListener", arrayOf("onKickoffEvent", event))
        super.onKickoffEvent(event)
        Logger.info(TAG, "onKickoffEvent:$event")
        // Kicks aimed at other users are ignored; only the logged-in uid drops the state to false.
        if (event.uid == LoginUserHolder.getUid()) {
            notifyState(false)
        }
    }

    override fun onKickToSubChannelEvent(event: KickToSubChannelEvent) {
        LogInjectManager.info(
            "Inject_ChannelStateListener",
            arrayOf("onKickToSubChannelEvent", event)
        )
        super.onKickToSubChannelEvent(event)
        Logger.info(TAG, "onKickToSubChannelEvent:$event")
        // The same uid check as a kickoff applies, so moving another user leaves the state alone.
        if (event.uid == LoginUserHolder.getUid()) {
            notifyState(false)
        }
    }

    override fun onLeaveChannelResultEvent(sid: Long) {
        LogInjectManager.info(
            "Inject_ChannelStateListener",
            arrayOf("onLeaveChannelResultEvent", sid)
        )
        super.onLeaveChannelResultEvent(sid)
        Logger.info(TAG, "onLeaveChannelResultEvent sid:$sid")
        notifyState(false)
    }

    override fun onMultiKickEvent(event: MultiKickEvent) {
        LogInjectManager.info("Inject_ChannelStateListener", arrayOf("onMultiKickEvent", event))
        super.onMultiKickEvent(event)
        Logger.info(TAG, "onMultiKickEvent:$event")
        // Unlike the single kicks, there is no uid check here, so every multi-kick event reports
        // false.
        notifyState(false)
    }

    override fun onSubChannelInfoEvent(event: SubChannelInfoEvent) {
        LogInjectManager.info("Inject_ChannelStateListener", arrayOf("onSubChannelInfoEvent", event))
        // Only delegates; the state is not changed.
        super.onSubChannelInfoEvent(event)
    }

    override fun onTuoRenEvent(event: TuoRenEvent) {
        LogInjectManager.info("Inject_ChannelStateListener", arrayOf("onTuoRenEvent", event))
        super.onTuoRenEvent(event)
        // Listeners hear true without going through notifyState, so the joined flag keeps its
        // previous value.
        listeners.forEach { it.onChannelStateChange(true) }
    }
}
