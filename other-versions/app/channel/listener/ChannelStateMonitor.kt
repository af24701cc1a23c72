/*
 * Tracks whether the current user is in a channel and pushes every change to registered listeners.
 * register() attaches this handler to the channel API from ServiceLocator, seeds the flag from
 * hasJoined(), and subscribes on the main thread to sub-channel change events. Join results,
 * kicks, leaves and multi-kicks all go through updateJoinState, which stores the flag and notifies
 * each listener. unregister() detaches the handler, resets the flag, drops all listeners and
 * disposes the subscription, so listeners must be added again after a later register().
 */
package app.channel.listener

import eventbus.EventBus

import subchannel.ChangeSubChannelEventArgs

import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.util.RxErrors
import com.yy.mobile.util.log.Logger

import channelevent.ChannelEvent
import channelevent.KickToSubChannelEvent
import channelevent.KickoffEvent
import channelevent.MultiKickEvent
import channelevent.SubChannelEvent

import channelhandler.BaseChannelEventHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import servicelocator.ServiceLocator

import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.JoinResult

class ChannelStateMonitor : BaseChannelEventHandler() {

    private var joined = false
    /**
     * A set, so adding the same listener twice still notifies it once per change.
     */
    private val listeners = mutableSetOf<ChannelStateListener>()
    private val disposables = CompositeDisposable()

    /**
     * Stores the flag before notifying, so a listener that calls isJoined() inside its callback
     * sees the new value. Listeners are notified even when the value does not change; two leave
     * events in a row each send false.
     */
    private fun updateJoinState(isJoined: Boolean) {
        this.joined = isJoined
        listeners.forEach { it.onChannelStateChange(isJoined) }
    }

    fun addStateListener(listener: ChannelStateListener) {
        listeners.add(listener)
        Logger.info(TAG, "addChannelStateListener $listener")
    }

    fun isJoined(): Boolean {
        return joined
    }

    fun register() {
        val channelApi = ServiceLocator.instance.get(IChannelService::class.java)?.channelApi
        if (channelApi != null) {
            channelApi.addEventHandler(this)
            // When the service is missing, the flag keeps its previous value and no channel
            // callbacks arrive, but the sub-channel subscription below is still made.
            joined = channelApi.hasJoined()
        } else {
            Logger.error(TAG, "IChannelService when register")
        }
        val disposable = EventBus.getInstance().observe(ChangeSubChannelEventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { event ->
                            Logger.info(TAG, "ChangeSubChannelEventArgs ${event.resultCode}")
                            // Only code 200 marks the user as joined; any other code is logged and
                            // leaves the state as it was, never setting false.
                            if (event.resultCode == 200) {
                                updateJoinState(true)
                            }
                        },
                        RxErrors.consumer("ChangeSubChannelEventArgs")
                )
        // Held here so unregister can dispose it; each call to register adds one more subscription
        // to this container.
        disposables.add(disposable)
    }

    fun unregister() {
        val channelApi = ServiceLocator.instance.get(IChannelService::class.java)?.channelApi
        if (channelApi != null) {
            channelApi.removeEventHandler(this)
        } else {
            Logger.error(TAG, "IChannelService when unregister")
        }
        joined = false
        listeners.clear()
        // clear() disposes the held subscriptions but keeps the container usable, so register can
        // be called again afterwards.
        disposables.clear()
    }

    override fun onJoinChannelResultEvent(event: JoinResult) {
        super.onJoinChannelResultEvent(event)
        Logger.info(TAG, "onJoinChannelResultEvent:$event")
        // A null joinRes counts as a failure, so the state becomes false.
        updateJoinState(event.joinRes?.isSuccess ?: false)
    }

    override fun onKickToSubChannelEvent(event: KickToSubChannelEvent) {
        super.onKickToSubChannelEvent(event)
        Logger.info(TAG, "onKickToSubChannelEvent:$event")
        // Kicks aimed at other users are only logged; only the logged-in uid switches the state to
        // false.
        if (event.uid == LoginManager.getUid()) {
            updateJoinState(false)
        }
    }

    override fun onKickoffEvent(event: KickoffEvent) {
        super.onKickoffEvent(event)
        Logger.info(TAG, "onKickoffEvent:$event")
        if (event.uid == LoginManager.getUid()) {
            updateJoinState(false)
        }
    }

    override fun onLeaveChannelResultEvent(sid: Long) {
        super.onLeaveChannelResultEvent(sid)
        Logger.info(TAG, "onLeaveChannelResultEvent sid:$sid")
        updateJoinState(false)
    }

    override fun onChannelEvent(event: ChannelEvent) {
        super.onChannelEvent(event)
    }

    override fun onMultiKickEvent(event: MultiKickEvent) {
        super.onMultiKickEvent(event)
        Logger.info(TAG, "onMultiKickEvent:$event")
        // Unlike the other kick events there is no uid check, so any multi-kick sets the state to
        // false.
        updateJoinState(false)
    }

    override fun onSubChannelEvent(event: SubChannelEvent) {
        super.onSubChannelEvent(event)
        // Sends true straight to the listeners without going through updateJoinState, so the
        // joined field is left unchanged.
        listeners.forEach { it.onChannelStateChange(true) }
    }

    companion object {
        private const val TAG = "[open game] ChannelStateListener"
    }
}
