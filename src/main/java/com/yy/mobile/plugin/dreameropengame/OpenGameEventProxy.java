/*
 * Sniper event proxy that wires three EventCenter event types into an OpenGameContainerFragment.
 * subscribeEvents sets the fragment as target and subscribes each event type to mProjectConsumer,
 * keeping the disposables in mSniperDisposableList. projectEventConsume then routes each event by
 * type to the matching fragment handler. The invoke flag gates both steps.
 */
package com.yy.mobile.plugin.dreameropengame;

import emotion.ChannelChatEmotionStateEvent;

import gift.ChannelGiftListEvent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.EventCenter;
import com.yy.mobile.ui.activitybar.ActViewVisibleEvent;

public class OpenGameEventProxy extends EventProxy {
    @Override
    public void bindEvent(Object target) {
        // The cast is unchecked, so binding anything other than an OpenGameContainerFragment
        // throws ClassCastException.
        subscribeEvents((OpenGameContainerFragment) target);
    }

    public void subscribeEvents(final OpenGameContainerFragment target) {
        // compareAndSet lets subscription happen once per proxy. A second bind returns early and
        // keeps the first target.
        if (!super.invoke.compareAndSet(false, true)) {
            return;
        }
        super.target = target;
        super.mSniperDisposableList.add(EventCenter.getDefault().observe(
                ChannelGiftListEvent.class, true)
                .subscribe(super.mProjectConsumer));
        super.mSniperDisposableList.add(EventCenter.getDefault().observe(
                ActViewVisibleEvent.class, true)
                .subscribe(super.mProjectConsumer));
        super.mSniperDisposableList.add(EventCenter.getDefault().observe(
                ChannelChatEmotionStateEvent.class, true)
                .subscribe(super.mProjectConsumer));
    }

    public void projectEventConsume(final Object event) {
        // Events arriving before subscribeEvents has set invoke are ignored.
        if (super.invoke.get()) {
            if (event instanceof ChannelGiftListEvent) {
                ((OpenGameContainerFragment) target).onChannelGiftListUpdate((ChannelGiftListEvent) event);
            }
            if (event instanceof ActViewVisibleEvent) {
                ((OpenGameContainerFragment) target).onActViewVisibleChange((ActViewVisibleEvent) event);
            }
            if (event instanceof ChannelChatEmotionStateEvent) {
                ((OpenGameContainerFragment) target).onChannelChatEmotionStateChange((ChannelChatEmotionStateEvent) event);
            }
        }
    }
}
